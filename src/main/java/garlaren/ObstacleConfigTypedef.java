package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * brief Obstacle extraction configuration
 */
public class ObstacleConfigTypedef extends Structure {
	/** brief Function enable */
	public byte enable;
	/** brief frame head */
	public short frame_head;
	/** brief Total pixels in one frame */
	public byte number;
	/** brief valid distance min */
	public short vaild_min_dist;
	/** brief valid distance max */
	public short vaild_max_dist;
	/** brief fill of invaild distance data */
	public short invaild_value;
	/** brief frame size */
	public short frame_size;
	/**
	 * Instances also come back by value from HPS3D_GetObstacleConfigInit.
	 */
	public ObstacleConfigTypedef() {
		super();
	}
	/**
	 * With default alignment, a one-byte pad follows each byte field that precedes a short. The
	 * offsets are 0,2,4,6,8,10,12, for a size of 14 bytes, so this order must not change.
	 */
	protected List<? > getFieldOrder() {
		return Arrays.asList("enable", "frame_head", "number", "vaild_min_dist", "vaild_max_dist", "invaild_value", "frame_size");
	}
	/**
	 * @param enable brief Function enable<br>
	 * @param frame_head brief frame head<br>
	 * @param number brief Total pixels in one frame<br>
	 * @param vaild_min_dist brief valid distance min (MM)<br>
	 * @param vaild_max_dist brief valid distance max (MM)<br>
	 * @param invaild_value brief fill of invaild distance data (MM)<br>
	 * @param frame_size brief frame size
	 */
	public ObstacleConfigTypedef(byte enable, short frame_head, byte number, short vaild_min_dist, short vaild_max_dist, short invaild_value, short frame_size) {
		// number is a signed Java byte, so raw values above 127 read as negative. Use number &
		// 0xFF to get 0..255.
		super();
		this.enable = enable;
		this.frame_head = frame_head;
		this.number = number;
		this.vaild_min_dist = vaild_min_dist;
		this.vaild_max_dist = vaild_max_dist;
		this.invaild_value = invaild_value;
		this.frame_size = frame_size;
	}
	public ObstacleConfigTypedef(Pointer peer) {
		super(peer);
	}
	public static class ByReference extends ObstacleConfigTypedef implements Structure.ByReference {
		
	};
	public static class ByValue extends ObstacleConfigTypedef implements Structure.ByValue {
		
	};
}
