/*
 * Checks obstacle extraction on a synthetic scene, including the frame buffer it writes, the
 * pixel-count threshold and the refusal of an empty distance range. Also checks the avoidance box
 * alarm against cameras facing a block ahead and a block aside.
 */
package garlaren;

import static garlaren.Libhps3d64Library.*;
import static org.junit.Assert.*;

import com.sun.jna.Pointer;
import org.junit.Test;

public class ObstacleTest extends CameraTest {
    @Test
    public void extractsObstaclesNearestFirst() throws Exception {
        // On a 5000 mm background: 100 pixels at 800 mm, 25 pixels at 600 mm, and 100 pixels at
        // 4000 mm, which lies outside the valid range set below.
        HPS3D_HandleTypeDef h = connect("5000 10 10 19 19 800 50 10 54 14 600 100 10 109 19 4000");
        // Starts from the library's default configuration and changes only the fields under test.
        ObstacleConfigTypedef.ByValue conf = HPS3D_GetObstacleConfigInit();
        conf.enable = 1;
        conf.frame_head = 0x55AA;
        conf.vaild_min_dist = 100;
        conf.vaild_max_dist = 1500;
        conf.invaild_value = 9;
        assertEquals(OK, HPS3D_ObstacleConfigInit(conf));
        // The packet type is global, so CameraTest.removeAll sets it back after the test.
        HPS3D_SetMeasurePacketType(MeasurePacketTypeDef.OBSTACLE_PACKE);
        assertEquals(OK, HPS3D_SingleMeasurement(h));
        assertEquals(RetPacketTypedef.OBSTACLE_PACKET, h.RetPacketType);
        // The obstacles lie contiguously from Obstacle_data, nearest first: the 600 mm block comes
        // before the 800 mm one, and the 4000 mm block is dropped.
        ObstacleDataTypedef[] found = (ObstacleDataTypedef[]) h.MeasureData.Obstacle_data.toArray(h.MeasureData.Obstacle_data.ObstacleNumber);
        assertEquals(2, found.length);
        assertEquals(25, found[0].PixelNumber);
        assertEquals(600, found[0].DistanceAverage);
        assertEquals(100, found[1].PixelNumber);
        assertEquals(800, found[1].DistanceAverage);
        assertTrue(found[0].MinPoint.z > 580 && found[0].MinPoint.z < 600);
        assertTrue(found[1].LeftPoint.x < found[1].RightPoint.x && found[1].UpperPoint.y < found[1].UnderPoint.y);
        Pointer frame = h.MeasureData.Obstacle_frame_data_buff;
        // The frame is a 2-byte head followed by one short per pixel at offset 2 + 2 * (y *
        // RES_WIDTH + x). The out-of-range pixel at (100,10) reads as invaild_value 9.
        assertEquals(0x55AA, frame.getShort(0) & 0xFFFF);
        assertEquals(800, frame.getShort(2 + 2 * (10 * RES_WIDTH + 10)));
        assertEquals(9, frame.getShort(2 + 2 * (10 * RES_WIDTH + 100)));
        assertEquals(2 + 2 * MAX_PIX_NUM, HPS3D_GetObstacleConfigInit().frame_size);

        // A threshold of 26 drops the 25-pixel obstacle. It is reset right away because removeAll
        // does not restore it.
        HPS3D_SetObstaclePixelNumberThreshold(26);
        HPS3D_SingleMeasurement(h);
        HPS3D_SetObstaclePixelNumberThreshold(0);
        assertEquals(1, h.MeasureData.Obstacle_data.ObstacleNumber);
        assertEquals(800, h.MeasureData.Obstacle_data.DistanceAverage);
        // A minimum equal to the maximum leaves no valid range and is rejected.
        conf.vaild_min_dist = 1500;
        assertEquals(ERROR, HPS3D_ObstacleConfigInit(conf));
    }

    @Test
    public void alarmsForPointsInsideTheAvoidanceBox() throws Exception {
        // The ahead block, 20 by 20 = 400 pixels at 500 mm, sits near the image centre; the aside
        // block sits in a corner, off the optical axis.
        HPS3D_HandleTypeDef ahead = connect("5000 70 20 89 39 500"), aside = connect("5000 0 0 19 19 500");
        HPS3D_SetPointCloudEn((byte) 1);
        AvoidanceTypeDef box = new AvoidanceTypeDef();
        box.enable = 1;
        box.width = box.height = 100;
        box.distance = 1000;
        // The threshold equals the block's 400 pixels, so the alarm needs the whole block inside
        // the box.
        box.pixel_threshold = 400;
        HPS3D_SingleMeasurement(ahead);
        assertEquals(OK, HPS3D_ObstacleAvoidance(ahead, ahead.MeasureData, box));
        assertEquals(1, box.alarm_status);
        // At 450 mm the box ends in front of the 500 mm block.
        box.distance = 450;
        HPS3D_ObstacleAvoidance(ahead, ahead.MeasureData, box);
        assertEquals(0, box.alarm_status);
        box.distance = 1000;
        HPS3D_SingleMeasurement(aside);
        HPS3D_ObstacleAvoidance(aside, aside.MeasureData, box);
        assertEquals(0, box.alarm_status);
        // An empty MeasureDataTypeDef without a point cloud is refused.
        assertEquals(ERROR, HPS3D_ObstacleAvoidance(ahead, new MeasureDataTypeDef(), box));
    }
}
