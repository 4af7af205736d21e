package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Depth data of one frame: statistics of the valid distances (mm) and, in a full packet, every
 * distance row by row (index y * RES_WIDTH + x).
 */
public class DepthDataTypeDef extends Structure {
    /**
     * The statistics are C unsigned shorts; read them with & 0xFFFF.
     */
    public short distance_average;
    public short distance_min;
    public short distance_max;
    public short amplitude_average;
    public short low_amplitude_count;
    public short saturation_count;
    public short frame_cnt;
    /**
     * The size is fixed at MAX_PIX_NUM to match the native array. In a simple packet every element
     * stays 0.
     */
    public short[] distance = new short[Libhps3d64Library.MAX_PIX_NUM];

    public DepthDataTypeDef() {
    }

    @Override
    protected List<?> getFieldOrder() {
        return Arrays.asList("distance_average", "distance_min", "distance_max", "amplitude_average", "low_amplitude_count", "saturation_count", "frame_cnt", "distance");
    }

    public DepthDataTypeDef(Pointer peer) {
        super(peer);
    }

    public static class ByReference extends DepthDataTypeDef implements Structure.ByReference {}
    public static class ByValue extends DepthDataTypeDef implements Structure.ByValue {}
}
