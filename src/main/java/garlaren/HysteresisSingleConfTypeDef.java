package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * One alarm threshold of an ROI. It alarms while the reference value is past threshold_value
 * (above it when positive is 1, below it when 0), and stays so until the value comes back by more
 * than hysteresis.
 */
public class HysteresisSingleConfTypeDef extends Structure {
    public byte threshold_id;
    /**
     * For example, with threshold_value 1000, hysteresis 50 and positive 1, it alarms above 1000
     * and clears only below 950.
     */
    public int threshold_value;
    public int hysteresis;
    public byte enable;
    public byte positive;

    public HysteresisSingleConfTypeDef() {
    }

    @Override
    protected List<?> getFieldOrder() {
        return Arrays.asList("threshold_id", "threshold_value", "hysteresis", "enable", "positive");
    }

    public HysteresisSingleConfTypeDef(Pointer peer) {
        super(peer);
    }

    public static class ByReference extends HysteresisSingleConfTypeDef implements Structure.ByReference {}
    public static class ByValue extends HysteresisSingleConfTypeDef implements Structure.ByValue {}
}
