/*
 * Maps a native region-of-interest configuration for JNA: an enable flag, an id and the rectangle
 * corners, then three-slot arrays of hysteresis, reference, alarm and pixel-threshold settings,
 * laid out in the order getFieldOrder gives.
 */
package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class ROIConfTypeDef extends Structure {
    public byte enable;
    public byte roi_id;
    public short left_top_x;
    public short left_top_y;
    public short right_bottom_x;
    public short right_bottom_y;
    /**
     * Each array's declared length fixes the native size, so assigning an array of another length
     * changes the layout the native side expects.
     */
    public HysteresisSingleConfTypeDef[] hysteresis_conf = new HysteresisSingleConfTypeDef[3];
    public int[] ref_type = new int[3];
    public int[] alarm_type = new int[3];
    public short[] pixel_number_threshold = new short[3];

    public ROIConfTypeDef() {
    }

    @Override
    protected List<?> getFieldOrder() {
        return Arrays.asList("enable", "roi_id", "left_top_x",
                "left_top_y", "right_bottom_x", "right_bottom_y",
                "hysteresis_conf", "ref_type", "alarm_type",
                "pixel_number_threshold");
    }

    public ROIConfTypeDef(Pointer peer) {
        super(peer);
    }

    public static class ByReference extends ROIConfTypeDef implements Structure.ByReference {}
    public static class ByValue extends ROIConfTypeDef implements Structure.ByValue {}
}
