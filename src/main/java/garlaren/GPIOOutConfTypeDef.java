package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Configuration of one GPIO output: gpio is a GPIOTypeDef GPOUT_* value, function a
 * GPOutFunctionTypeDef value.
 */
public class GPIOOutConfTypeDef extends Structure {
    public int gpio;
    public int polarity;
    public int function;

    public GPIOOutConfTypeDef() {
    }

    /**
     * The order must match the native struct; JNA places fields by this list.
     */
    @Override
    protected List<?> getFieldOrder() {
        return Arrays.asList("gpio", "polarity", "function");
    }

    public GPIOOutConfTypeDef(Pointer peer) {
        super(peer);
    }

    public static class ByReference extends GPIOOutConfTypeDef implements Structure.ByReference {}
    public static class ByValue extends GPIOOutConfTypeDef implements Structure.ByValue {}
}
