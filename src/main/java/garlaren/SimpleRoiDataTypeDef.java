/*
 * Maps a native per-ROI result record for JNA, holding amplitude figures, the average, maximum and
 * minimum distance with the coordinates of the extremes, a saturation count, a threshold state and
 * a frame count.
 */
package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class SimpleRoiDataTypeDef extends Structure {
    public byte group_id;
    public byte id;
    public short amplitude;
    public short valid_amplitude;
    public short distance_average;
    public short distance_max;
    public short distance_min;
    public short dist_max_x;
    public short dist_max_y;
    public short dist_min_x;
    public short dist_min_y;
    public short saturation_count;
    /**
     * Java byte and short are signed, so a stored 200 here reads back as -56; mask with 0xFF when
     * treating it as unsigned.
     */
    public byte threshold_state;
    /**
     * Fixed at three shorts; this length sets the native size.
     */
    public short[] out_of_threshold_pix_num = new short[3];
    public short frame_cnt;

    public SimpleRoiDataTypeDef() {
    }

    @Override
    protected List<?> getFieldOrder() {
        return Arrays.asList("group_id", "id", "amplitude", "valid_amplitude",
                "distance_average", "distance_max", "distance_min",
                "dist_max_x", "dist_max_y", "dist_min_x",
                "dist_min_y", "saturation_count", "threshold_state",
                "out_of_threshold_pix_num", "frame_cnt");
    }


    public SimpleRoiDataTypeDef(Pointer peer) {
        super(peer);
    }

    public static class ByReference extends SimpleRoiDataTypeDef implements Structure.ByReference {}
    public static class ByValue extends SimpleRoiDataTypeDef implements Structure.ByValue {}
}
