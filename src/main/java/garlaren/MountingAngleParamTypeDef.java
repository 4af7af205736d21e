package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Mounting angle parameters of the camera
 */
public class MountingAngleParamTypeDef extends Structure {
	/** Mounting angle correction function enable */
	public byte enable;
	/** Vertical inclination angle of camera installation (unit: 1 degree) */
	public byte angle_vertical;
	/** Installation height of camera (millimeter) */
	public short height;
	public MountingAngleParamTypeDef() {
		super();
	}
	/**
	 * byte, byte, short: 4 bytes with no padding. Reordering the list would shift height.
	 */
	protected List<? > getFieldOrder() {
		return Arrays.asList("enable", "angle_vertical", "height");
	}
	/**
	 * @param enable Mounting angle correction function enable<br>
	 * @param angle_vertical Vertical inclination angle of camera installation (unit: 1 degree)<br>
	 * @param height Installation height of camera (millimeter)
	 */
	public MountingAngleParamTypeDef(byte enable, byte angle_vertical, short height) {
		// angle_vertical is a signed byte (-128..127 degrees), and height is a signed short, so
		// the maximum is 32767 mm.
		super();
		this.enable = enable;
		this.angle_vertical = angle_vertical;
		this.height = height;
	}
	public MountingAngleParamTypeDef(Pointer peer) {
		super(peer);
	}
	public static class ByReference extends MountingAngleParamTypeDef implements Structure.ByReference {
		
	};
	public static class ByValue extends MountingAngleParamTypeDef implements Structure.ByValue {
		
	};
}
