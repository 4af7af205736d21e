/*
 * Describes a native point-cloud record for JNA: a pointer to per-point data followed by width,
 * height and a point count, with the field order fixing the native layout.
 */
package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PointCloudDataTypeDef extends Structure
{
    /**
     * Declared as ByReference, so the native field holds a pointer to the per-point structure
     * rather than an embedded copy.
     */
    public PerPointCloudDataTypeDef.ByReference point_data;
    public short width;
    public short height;
    public int points;

    public PointCloudDataTypeDef() {
    }

    @Override
    protected List<?> getFieldOrder() {
        return Arrays.asList("point_data", "width", "height", "points");
    }

    public PointCloudDataTypeDef(PerPointCloudDataTypeDef.ByReference point_data, short width, short height, int points) {
        this.point_data = point_data;
        this.width = width;
        this.height = height;
        this.points = points;
    }

    public PointCloudDataTypeDef(Pointer peer) {
        super(peer);
    }

    public static class ByReference extends PointCloudDataTypeDef implements Structure.ByReference {}
    public static class ByValue extends PointCloudDataTypeDef implements Structure.ByValue {}
}
