/*
 * Measures synthetic scenes and checks the full and simple depth packets, the distance offset, the
 * special value for invalid pixels, optical depth correction, the point cloud with its mirror and
 * mounting height, the PLY export, and refusals for unconnected handles and bad run modes.
 */
package garlaren;

import static garlaren.Libhps3d64Library.*;
import static org.junit.Assert.*;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.Test;

public class MeasurementTest extends CameraTest {
    @Test
    public void measuresFullAndSimpleDepth() throws Exception {
        // A background distance followed by rectangles of x1 y1 x2 y2 distance with inclusive
        // corners: (39-20+1) * (29-10+1) = 400 pixels.
        HPS3D_HandleTypeDef h = connect("1000 20 10 39 29 500");   // 400 pixels at 500 mm
        assertEquals(OK, HPS3D_SingleMeasurement(h));
        assertEquals(RetPacketTypedef.FULL_DEPTH_PACKET, h.RetPacketType);
        DepthDataTypeDef d = h.MeasureData.full_depth_data;
        // The other 9200 pixels lie at 1000 mm: (9,200,000 + 200,000) / 9600 = 979 in integer
        // division.
        assertEquals((9200 * 1000 + 400 * 500) / 9600, d.distance_average);
        assertEquals(500, d.distance_min);
        assertEquals(1000, d.distance_max);
        // (20,29) is the block's corner; (40,29) and (20,30) lie just outside it.
        assertEquals(500, distance(d, 20, 29));
        assertEquals(1000, distance(d, 40, 29));
        assertEquals(1000, distance(d, 20, 30));

        // A simple packet leaves full_depth_data null and gives statistics without per-pixel
        // distances, which read 0. frame_cnt is 2 because this is the second measurement.
        assertEquals(OK, HPS3D_SetPacketType(h, OutPacketTypeDef.PACKET_SIMPLE));
        assertEquals(OK, HPS3D_SingleMeasurement(h));
        assertEquals(RetPacketTypedef.SIMPLE_DEPTH_PACKET, h.RetPacketType);
        assertNull(h.MeasureData.full_depth_data);
        d = h.MeasureData.simple_depth_data;
        assertEquals(500, d.distance_min);
        assertEquals(2, d.frame_cnt);
        assertEquals(0, distance(d, 20, 29));
    }

    @Test
    public void appliesOffsetSpecialValueAndOpticalDepth() throws Exception {
        // Row 0 holds 10 low-amplitude pixels (x 0 to 9) and 5 saturated ones (x 10 to 14) on a
        // 1000 mm background.
        HPS3D_HandleTypeDef h = connect("1000 0 0 9 0 " + LOW_AMPLITUDE + " 10 0 14 0 " + SATURATION);
        assertEquals(OK, HPS3D_SetDistanceOffset(h, (short) -100));
        ShortBuffer offset = ShortBuffer.allocate(1);
        assertEquals(OK, HPS3D_GetDistanceOffset(h, offset));
        assertEquals(-100, offset.get(0));
        assertEquals(OK, HPS3D_ConfigSpecialMeasurementValue((byte) 1, (short) 7));
        assertEquals(OK, HPS3D_SingleMeasurement(h));
        DepthDataTypeDef d = h.MeasureData.full_depth_data;
        // The offset -100 turns 1000 into 900. Invalid pixels read as the special value 7, and the
        // maximum of 900 leaves them out.
        assertEquals(900, distance(d, 80, 30));
        assertEquals(7, distance(d, 0, 0));
        assertEquals(10, d.low_amplitude_count);
        assertEquals(5, d.saturation_count);
        assertEquals(900, d.distance_max);

        // With the special value off, the invalid pixel keeps the LOW_AMPLITUDE code itself.
        HPS3D_ConfigSpecialMeasurementValue((byte) 0, (short) 0);
        assertEquals(OK, HPS3D_SetOpticalEnable(h, (byte) 1));
        assertEquals(OK, HPS3D_SingleMeasurement(h));
        d = h.MeasureData.full_depth_data;
        assertEquals(LOW_AMPLITUDE, distance(d, 0, 0));
        assertEquals(900, distance(d, 80, 30));   // 900 mm rays, 12 and 4.5 degrees off the axis at the corner
        // The corner ray's angle is atan(hypot(tan 11.925°, tan 4.425°)), about 12.7°, and 900 *
        // cos of it is about 878 mm, matched within 1.
        assertEquals(900 * Math.cos(Math.atan(Math.hypot(Math.tan(Math.toRadians(11.925)), Math.tan(Math.toRadians(4.425))))),
                distance(d, 159, 59), 1);
    }

    @Test
    public void givesThePointCloudItsMirrorAndItsPlyFile() throws Exception {
        // Pixel (0,0) is at 500 mm and the last pixel (159,59) is invalid.
        HPS3D_HandleTypeDef h = connect("1000 0 0 0 0 500 159 59 159 59 " + INVALID_DATA);
        assertEquals(OK, HPS3D_SetPointCloudEn((byte) 1));
        assertEquals(OK, HPS3D_SingleMeasurement(h));
        PointCloudDataTypeDef.ByValue cloud = new PointCloudDataTypeDef.ByValue();
        cloud.point_data = h.MeasureData.point_cloud_data.point_data;
        cloud.points = h.MeasureData.point_cloud_data.points;
        PerPointCloudDataTypeDef[] p = (PerPointCloudDataTypeDef[]) cloud.point_data.toArray(cloud.points);
        float x = p[0].x, y = p[0].y, z = p[0].z;   // the arrays view the library's buffer, read again by each call
        // The corner point lies at negative x and y. Its z is below 500 because the 500 mm is
        // measured along the ray, so the length of the vector is 500.
        assertTrue(x < 0 && y < 0 && z > 480 && z < 500);
        assertEquals(500, Math.sqrt(x * x + y * y + z * z), 0.01);
        // An invalid pixel becomes the point (0,0,0).
        assertEquals(0, p[MAX_PIX_NUM - 1].x + p[MAX_PIX_NUM - 1].y + p[MAX_PIX_NUM - 1].z, 0);
        Path ply = Files.createTempFile("cloud", ".ply");
        assertEquals(OK, HPS3D_SavePlyFile(ByteBuffer.wrap((ply + "\0").getBytes()), cloud));
        List<String> lines = Files.readAllLines(ply);
        assertTrue(lines.contains("element vertex 9600"));
        // All 9600 points follow the header, invalid ones included.
        assertEquals(9600, lines.size() - lines.indexOf("end_header") - 1);
        assertEquals(ERROR, HPS3D_SavePlyFile(ByteBuffer.wrap("/nonexistent/x.ply\0".getBytes()), cloud));

        // After a horizontal mirror, index 159 holds the former pixel 0 with x negated, and a
        // mounting height of 1200 turns its y into 1200 - y, while z stays the same.
        assertEquals(OK, HPS3D_SetPointCloudMirrorType(PointCloudImageMirrorTypeDef.MIRROR_HORIZONTAL));
        MountingAngleParamTypeDef.ByValue mounting = new MountingAngleParamTypeDef.ByValue();
        mounting.enable = 1;
        mounting.height = 1200;
        assertEquals(OK, HPS3D_SetMountingAngleParamConf(h, mounting));
        assertEquals(OK, HPS3D_SingleMeasurement(h));
        p = (PerPointCloudDataTypeDef[]) h.MeasureData.point_cloud_data.point_data.toArray(cloud.points);
        assertEquals(-x, p[159].x, 0.001);
        assertEquals(1200 - y, p[159].y, 0.001);
        assertEquals(z, p[159].z, 0.001);
        // The first pixel of the last row is the mirrored invalid pixel, and its z stays 0 under
        // the mounting height.
        assertEquals(0, p[MAX_PIX_NUM - RES_WIDTH].z, 0);
    }

    @Test
    public void refusesMeasuringUnconnectedAndBadRunModes() throws Exception {
        // A handle that was never connected cannot measure.
        assertEquals(ERROR, HPS3D_SingleMeasurement(new HPS3D_HandleTypeDef()));
        HPS3D_HandleTypeDef h = connect("1000");
        // NumberOfRunModeType is the count of modes, one past the last valid value, so it is
        // refused.
        h.RunMode = RunModeTypeDef.NumberOfRunModeType;
        assertEquals(ERROR, HPS3D_SetRunMode(h));
        h.RunMode = RunModeTypeDef.RUN_SINGLE_SHOT;
        assertEquals(OK, HPS3D_SetRunMode(h));
    }
}
