package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Full data of one ROI: the fields of SimpleRoiDataTypeDef, the number of ROIs in the packet, the
 * region, its pixel count and its distances row by row. The packet's entries follow each other;
 * read them with toArray(roi_num).
 */
public class FullRoiDataTypeDef extends Structure {
    /**
     * Repeated in every entry; it is the count to pass to toArray.
     */
    public byte roi_num;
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
    public byte threshold_state;
    public short[] out_of_threshold_pix_num = new short[3];
    public short frame_cnt;
    public short left_top_x;
    public short left_top_y;
    public short right_bottom_x;
    public short right_bottom_y;
    public int pixel_number;
    /**
     * The fixed size gives every entry the same length, so toArray can step through the packet.
     */
    public short[] distance = new short[Libhps3d64Library.MAX_PIX_NUM];

    public FullRoiDataTypeDef() {
    }

    /**
     * The order must match the native struct exactly, or every later field is read from the wrong
     * offset.
     */
    @Override
    protected List<?> getFieldOrder() {
        return Arrays.asList("roi_num", "group_id", "id", "amplitude", "valid_amplitude", "distance_average", "distance_max", "distance_min", "dist_max_x", "dist_max_y", "dist_min_x", "dist_min_y", "saturation_count", "threshold_state", "out_of_threshold_pix_num", "frame_cnt", "left_top_x", "left_top_y", "right_bottom_x", "right_bottom_y", "pixel_number", "distance");
    }

    public FullRoiDataTypeDef(Pointer peer) {
        super(peer);
    }

    public static class ByReference extends FullRoiDataTypeDef implements Structure.ByReference {}
    public static class ByValue extends FullRoiDataTypeDef implements Structure.ByValue {}
}
