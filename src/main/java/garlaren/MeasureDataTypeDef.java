package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Measurement data of one frame, referencing the data of each packet type
 */
public class MeasureDataTypeDef extends Structure {
	/** Simple ROI measurement data */
	public SimpleRoiDataTypeDef.ByReference simple_roi_data;
	/** Full ROI measurement data */
	public FullRoiDataTypeDef.ByReference full_roi_data;
	/** Simple depth measurement data */
	public DepthDataTypeDef.ByReference simple_depth_data;
	/** Full depth measurement data */
	public DepthDataTypeDef.ByReference full_depth_data;
	/** Point cloud data */
	public PointCloudDataTypeDef.ByReference point_cloud_data;
	/** Obstacle cloud data */
	public ObstacleDataTypedef.ByReference Obstacle_data;
	/** Frame obstacle cloud data pointer */
	public Pointer Obstacle_frame_data_buff;
	/**
	 * ByReference fields start as null and are written as null pointers. After native code fills
	 * the struct, reading it follows each non-null pointer and loads the referenced struct.
	 */
	public MeasureDataTypeDef() {
		super();
	}
	/**
	 * The order must match the native layout, and the names must match the fields exactly, because
	 * JNA computes offsets from this list. Every member is a pointer, so on a 64-bit build the
	 * struct is 7 * 8 = 56 bytes.
	 */
	protected List<? > getFieldOrder() {
		return Arrays.asList("simple_roi_data", "full_roi_data", "simple_depth_data", "full_depth_data", "point_cloud_data", "Obstacle_data", "Obstacle_frame_data_buff");
	}
	/**
	 * @param simple_roi_data Simple ROI measurement data<br>
	 * @param full_roi_data Full ROI measurement data<br>
	 * @param simple_depth_data Simple depth measurement data<br>
	 * @param full_depth_data Full depth measurement data<br>
	 * @param point_cloud_data Point cloud data<br>
	 * @param Obstacle_data Obstacle cloud data<br>
	 * @param Obstacle_frame_data_buff Frame obstacle cloud data pointer
	 */
	public MeasureDataTypeDef(SimpleRoiDataTypeDef.ByReference simple_roi_data, FullRoiDataTypeDef.ByReference full_roi_data, DepthDataTypeDef.ByReference simple_depth_data, DepthDataTypeDef.ByReference full_depth_data, PointCloudDataTypeDef.ByReference point_cloud_data, ObstacleDataTypedef.ByReference Obstacle_data, Pointer Obstacle_frame_data_buff) {
		super();
		this.simple_roi_data = simple_roi_data;
		this.full_roi_data = full_roi_data;
		this.simple_depth_data = simple_depth_data;
		this.full_depth_data = full_depth_data;
		this.point_cloud_data = point_cloud_data;
		this.Obstacle_data = Obstacle_data;
		this.Obstacle_frame_data_buff = Obstacle_frame_data_buff;
	}
	/**
	 * Maps existing native memory at peer without allocating. Call read() to load the fields.
	 */
	public MeasureDataTypeDef(Pointer peer) {
		super(peer);
	}
	public static class ByReference extends MeasureDataTypeDef implements Structure.ByReference {
		
	};
	public static class ByValue extends MeasureDataTypeDef implements Structure.ByValue {
		
	};
}
