/*
 * Connects to the device named by the first argument, takes one full depth measurement with the
 * point cloud enabled, prints its statistics and three sample distances, and saves the cloud as a
 * PLY file (the second argument, or cloud.ply). Each library call goes through check, so a failure
 * ends the program before any later step runs, including disconnect and remove.
 */
import static garlaren.Libhps3d64Library.*;

import garlaren.DepthDataTypeDef;
import garlaren.HPS3D_HandleTypeDef;
import garlaren.PointCloudDataTypeDef;
import java.nio.ByteBuffer;

/** Connects to the device named on the command line, takes one full depth measurement and saves its point cloud. */
public class Example {
    /**
     * Any status other than RET_OK prints the call's name and exits with code 1.
     */
    static void check(String call, int status) {
        if (status != RET_StatusTypeDef.RET_OK) {
            System.out.println(call + " failed with status " + status);
            System.exit(1);
        }
    }

    public static void main(String[] args) {
        String ply = args.length > 1 ? args[1] : "cloud.ply";
        HPS3D_HandleTypeDef camera = new HPS3D_HandleTypeDef();
        camera.DeviceName = args[0];
        check("HPS3D_Connect", HPS3D_Connect(camera));
        check("HPS3D_ConfigInit", HPS3D_ConfigInit(camera));
        // The point cloud switch takes no handle, so it is a library-wide setting; it must be on
        // before measuring for point_cloud_data to be filled.
        check("HPS3D_SetPointCloudEn", HPS3D_SetPointCloudEn((byte) 1));
        check("HPS3D_SetPacketType", HPS3D_SetPacketType(camera, OutPacketTypeDef.PACKET_FULL));
        check("HPS3D_SingleMeasurement", HPS3D_SingleMeasurement(camera));

        DepthDataTypeDef depth = camera.MeasureData.full_depth_data;
        // The fields are Java shorts, so masking with 0xFFFF reads them as unsigned: a stored
        // -25536 prints as 40000.
        System.out.printf("frame %d: average %d mm, min %d mm, max %d mm, average amplitude %d%n", depth.frame_cnt,
                depth.distance_average & 0xFFFF, depth.distance_min & 0xFFFF, depth.distance_max & 0xFFFF,
                depth.amplitude_average & 0xFFFF);
        System.out.printf("low-amplitude pixels %d, saturated pixels %d%n", depth.low_amplitude_count, depth.saturation_count);
        // Sample pixels as (x,y); each is read at index y * RES_WIDTH + x, so (80,30) is element
        // 30 * RES_WIDTH + 80.
        int[][] pixels = { { 0, 0 }, { 80, 30 }, { 159, 59 } };
        for (int[] p : pixels)
            System.out.printf("distance at (%d,%d): %d mm%n", p[0], p[1], depth.distance[p[1] * RES_WIDTH + p[0]] & 0xFFFF);

        // HPS3D_SavePlyFile takes the cloud by value, so the handle's pointer and count are copied
        // into a ByValue structure.
        PointCloudDataTypeDef.ByValue cloud = new PointCloudDataTypeDef.ByValue();
        cloud.point_data = camera.MeasureData.point_cloud_data.point_data;
        cloud.points = camera.MeasureData.point_cloud_data.points;
        // The library reads the file name as a NUL-terminated byte string, hence the appended
        // "\0".
        check("HPS3D_SavePlyFile", HPS3D_SavePlyFile(ByteBuffer.wrap((ply + "\0").getBytes()), cloud));
        System.out.println("saved " + cloud.points + " points to " + ply);
        check("HPS3D_DisConnect", HPS3D_DisConnect(camera));
        check("HPS3D_RemoveDevice", HPS3D_RemoveDevice(camera));
    }
}
