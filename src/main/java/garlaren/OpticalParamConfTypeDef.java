package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Optical configuration
 */
public class OpticalParamConfTypeDef extends Structure {
	/** camera optical enable */
	public byte enable;
	/** viewing_angle_horiz Horizontal angle of view of sensor (unit: 0.1 degree) */
	public byte viewing_angle_horiz;
	/** viewing_angle_vertical Vertical angle of view of sensor (unit: 0.1 degree) */
	public byte viewing_angle_vertical;
	/** illum_angle_horiz Horizontal lighting angle (unit: 0.1 degree) */
	public byte illum_angle_horiz;
	/** illum_angle_vertical Vertical lighting angle (unit: 0.1 degree) */
	public byte illum_angle_vertical;
	/**
	 * The angles are unsigned tenths of a degree held in signed bytes. A raw 255 reads as -1, and
	 * (b & 0xFF) / 10.0 gives 25.5 degrees.
	 */
	public OpticalParamConfTypeDef() {
		super();
	}
	/**
	 * Five single-byte fields give 5 bytes with no padding. The order must still match the native
	 * layout.
	 */
	protected List<? > getFieldOrder() {
		return Arrays.asList("enable", "viewing_angle_horiz", "viewing_angle_vertical", "illum_angle_horiz", "illum_angle_vertical");
	}
	/**
	 * @param enable camera optical enable<br>
	 * @param viewing_angle_horiz viewing_angle_horiz Horizontal angle of view of sensor (unit: 0.1 degree)<br>
	 * @param viewing_angle_vertical viewing_angle_vertical Vertical angle of view of sensor (unit: 0.1 degree)<br>
	 * @param illum_angle_horiz illum_angle_horiz Horizontal lighting angle (unit: 0.1 degree)<br>
	 * @param illum_angle_vertical illum_angle_vertical Vertical lighting angle (unit: 0.1 degree)
	 */
	public OpticalParamConfTypeDef(byte enable, byte viewing_angle_horiz, byte viewing_angle_vertical, byte illum_angle_horiz, byte illum_angle_vertical) {
		super();
		this.enable = enable;
		this.viewing_angle_horiz = viewing_angle_horiz;
		this.viewing_angle_vertical = viewing_angle_vertical;
		this.illum_angle_horiz = illum_angle_horiz;
		this.illum_angle_vertical = illum_angle_vertical;
	}
	/**
	 * Maps existing native memory without allocating. Call read() before using the fields.
	 */
	public OpticalParamConfTypeDef(Pointer peer) {
		super(peer);
	}
	public static class ByReference extends OpticalParamConfTypeDef implements Structure.ByReference {
		
	};
	public static class ByValue extends OpticalParamConfTypeDef implements Structure.ByValue {
		
	};
}
