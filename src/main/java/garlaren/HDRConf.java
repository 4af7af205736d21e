/*
 * JNA mapping of the HDR settings, passed by value to HPS3D_SetHDRConfig and filled by
 * HPS3D_GetHDRConfig. The native field order comes from getFieldOrder.
 */
package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * HDR configuration: hdr_mode is an HDRModeTypeDef value, followed by the parameters of each mode
 * (integration times in microseconds).
 */
public class HDRConf extends Structure {
    public int hdr_mode;
    public int auto_max_integration;
    /**
     * A Java byte is signed, so frame numbers above 127 read back negative.
     */
    public byte super_frame_number;
    public int super_max_integration;
    public int simple_max_integration;
    public int simple_min_integration;

    public HDRConf() {
    }

    @Override
    protected List<?> getFieldOrder() {
        // Must list every field in native order; a missing or misplaced name shifts every field
        // after it.
        return Arrays.asList("hdr_mode", "auto_max_integration", "super_frame_number", "super_max_integration", "simple_max_integration", "simple_min_integration");
    }

    /**
     * Views existing native memory at peer.
     */
    public HDRConf(Pointer peer) {
        super(peer);
    }

    public static class ByReference extends HDRConf implements Structure.ByReference {}
    public static class ByValue extends HDRConf implements Structure.ByValue {}
}
