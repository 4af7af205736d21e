/*
 * JNA mapping of the distance filter settings. getFieldOrder gives the native layout, so the order
 * of names must match the library's struct for values to land in the right fields.
 */
package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Distance filter: filter_type is a DistanceFilterTypeDef value, followed by the simple Kalman
 * filter's parameters.
 */
public class DistanceFilterConfTypeDef extends Structure {
    public int filter_type;
    public float kalman_K;
    public int kalman_threshold;
    public int num_check;

    public DistanceFilterConfTypeDef() {
    }

    /**
     * The names must match the field names exactly; renaming a field without changing this list
     * breaks the mapping.
     */
    @Override
    protected List<?> getFieldOrder() {
        return Arrays.asList("filter_type", "kalman_K", "kalman_threshold", "num_check");
    }

    /**
     * Views existing native memory at peer instead of allocating new memory.
     */
    public DistanceFilterConfTypeDef(Pointer peer) {
        super(peer);
    }

    /**
     * ByValue copies the whole struct into a call; ByReference passes its address.
     */
    public static class ByReference extends DistanceFilterConfTypeDef implements Structure.ByReference {}
    public static class ByValue extends DistanceFilterConfTypeDef implements Structure.ByValue {}
}
