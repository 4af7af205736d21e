package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * One point of a point cloud, in millimetres from the camera; (0,0,0) for a pixel without a valid
 * distance.
 */
public class PerPointCloudDataTypeDef extends Structure {
    /**
     * Floats. sqrt(x² + y² + z²) is the measured ray length, so comparisons need a tolerance.
     */
    public float x;
    public float y;
    public float z;

    public PerPointCloudDataTypeDef() {
    }

    @Override
    protected List<?> getFieldOrder() {
        return Arrays.asList("x", "y", "z");
    }

    public PerPointCloudDataTypeDef(Pointer peer) {
        super(peer);
    }

    public static class ByReference extends PerPointCloudDataTypeDef implements Structure.ByReference {}
    public static class ByValue extends PerPointCloudDataTypeDef implements Structure.ByValue {}
}
