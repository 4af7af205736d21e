/*
 * Maps a native serial-port setting for JNA as three ints, baud rate, parity and stop bits, in
 * that order.
 */
package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class UartConfTypeDef extends Structure
{
    public int baudrate;
    public int parity;
    public int stop_bits;

    public UartConfTypeDef() {
    }

    @Override
    protected List<?> getFieldOrder() {
        return Arrays.asList("baudrate", "parity", "stop_bits");
    }

    public UartConfTypeDef(int baudrate, int parity, int stop_bits) {
        this.baudrate = baudrate;
        this.parity = parity;
        this.stop_bits = stop_bits;
    }

    public UartConfTypeDef(Pointer peer) {
        super(peer);
    }
    /**
     * ByReference passes the structure to native calls as a pointer, while ByValue passes or
     * embeds a copy of its contents.
     */
    public static class ByReference extends UartConfTypeDef implements Structure.ByReference {}
    public static class ByValue extends UartConfTypeDef implements Structure.ByValue {}
}
