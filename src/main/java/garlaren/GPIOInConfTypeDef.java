package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Configuration of one GPIO input: gpio is a GPIOTypeDef GPIN_* value, function a
 * GPInFunctionTypeDef value.
 */
public class GPIOInConfTypeDef extends Structure {
    public int gpio;
    public int polarity;
    public int function;

    public GPIOInConfTypeDef() {
    }

    /**
     * The order must match the native struct; JNA places fields by this list.
     */
    @Override
    protected List<?> getFieldOrder() {
        return Arrays.asList("gpio", "polarity", "function");
    }

    public GPIOInConfTypeDef(Pointer peer) {
        super(peer);
    }

    public static class ByReference extends GPIOInConfTypeDef implements Structure.ByReference {}
    public static class ByValue extends GPIOInConfTypeDef implements Structure.ByValue {}
}
