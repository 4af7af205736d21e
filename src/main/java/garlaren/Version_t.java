/*
 * Maps a six-byte native version record for JNA: a date as year, month and day, then the major,
 * minor and revision numbers.
 */
package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class Version_t extends Structure {
    /**
     * Each field is one signed Java byte, so values range from -128 to 127 and any native value
     * above 127 reads back negative.
     */
    public byte year;
    public byte month;
    public byte day;
    public byte major;
    public byte minor;
    public byte rev;

    public Version_t() {
    }

    @Override
    protected List<?> getFieldOrder() {
        return Arrays.asList("year", "month", "day", "major", "minor", "rev");
    }

    public Version_t(byte year, byte month, byte day, byte major, byte minor, byte rev) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.major = major;
        this.minor = minor;
        this.rev = rev;
    }

    public Version_t(Pointer peer) {
        super(peer);
    }

    public static class ByReference extends Version_t implements Structure.ByReference {}
    public static class ByValue extends Version_t implements Structure.ByValue {}
}
