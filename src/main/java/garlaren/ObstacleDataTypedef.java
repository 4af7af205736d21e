package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * brief Obstacle data buffer
 */
public class ObstacleDataTypedef extends Structure {
	/** Obstacle number in a frame */
	public byte ObstacleNumber;
	/** Obstacle ID */
	public byte Id;
	/** Frame Count */
	public int FrameCount;
	/** pixels of this obstacle point cloud */
	public short PixelNumber;
	/** Distance average of this obstacle point cloud(MM) */
	public short DistanceAverage;
	/** LeftPoint of this obstacle point cloud */
	public PerPointCloudDataTypeDef LeftPoint;
	/** RightPoint of this obstacle point cloud */
	public PerPointCloudDataTypeDef RightPoint;
	/** UpperPoint of this obstacle point cloud */
	public PerPointCloudDataTypeDef UpperPoint;
	/** UnderPoint of this obstacle point cloud */
	public PerPointCloudDataTypeDef UnderPoint;
	/** MinPoint of this obstacle point cloud */
	public PerPointCloudDataTypeDef MinPoint;
	/** pixels of this obstacle point cloud */
	public PerPointCloudDataTypeDef PixelBuffer[] = new PerPointCloudDataTypeDef[Libhps3d64Library.MAX_PIX_NUM];
	/**
	 * The five point fields are embedded structs rather than pointers, so their bytes are laid out
	 * inline within this struct.
	 */
	public ObstacleDataTypedef() {
		super();
	}
	/**
	 * JNA sizes an inline array from the Java array's length. PixelBuffer must therefore keep
	 * exactly MAX_PIX_NUM (9600) elements, and those elements make up most of the struct's size.
	 */
	protected List<? > getFieldOrder() {
		return Arrays.asList("ObstacleNumber", "Id", "FrameCount", "PixelNumber", "DistanceAverage", "LeftPoint", "RightPoint", "UpperPoint", "UnderPoint", "MinPoint", "PixelBuffer");
	}
	public ObstacleDataTypedef(Pointer peer) {
		super(peer);
	}
	public static class ByReference extends ObstacleDataTypedef implements Structure.ByReference {
		
	};
	public static class ByValue extends ObstacleDataTypedef implements Structure.ByValue {
		
	};
}
