/*
 * Maps a two-int native smoothing-filter setting for JNA, a filter type and one argument, in that
 * native order.
 */
package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class SmoothFilterConfTypeDef extends Structure
{
    public int type;
    public int arg1;

    public SmoothFilterConfTypeDef() {
    }

    @Override
    protected List<?> getFieldOrder() {
        return Arrays.asList("type", "arg1");
    }

    public SmoothFilterConfTypeDef(int type, int arg1) {
        this.type = type;
        this.arg1 = arg1;
    }

    /**
     * Wraps the native memory at peer rather than allocating new memory, so this structure shares
     * that memory.
     */
    public SmoothFilterConfTypeDef(Pointer peer) {
        super(peer);
    }

    public static class ByReference extends SmoothFilterConfTypeDef implements Structure.ByReference {}
    public static class ByValue extends SmoothFilterConfTypeDef implements Structure.ByValue {}
}
