/*
 * Exercises device discovery and auto-connect over a directory of scene files, connecting through
 * a local TCP server, storing and reading HDR, smoothing and edge settings, and how saved, cleared
 * and factory profiles affect values after a reconnect.
 */
package garlaren;

import static garlaren.Libhps3d64Library.*;
import static org.junit.Assert.*;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class DevicesSettingsTest extends CameraTest {
    /**
     * Turns a Java string into the NUL-terminated bytes that the library's string parameters
     * expect.
     */
    static ByteBuffer text(String s) {
        return ByteBuffer.wrap((s + "\0").getBytes());
    }

    @Test
    public void findsAndAutoConnectsDevices() throws Exception {
        // Three scene files are written into the directory named by GARLAREN_DEV_DIR; only two
        // share the "ttyACM" prefix.
        Path dir = Files.createDirectories(Path.of(System.getenv("GARLAREN_DEV_DIR")));
        Files.writeString(dir.resolve("ttyACM1"), "1100");
        Files.writeString(dir.resolve("ttyACM0"), "1000");
        Files.writeString(dir.resolve("ttyS0"), "900");
        ByteBuffer names = ByteBuffer.allocate(DEV_NUM * DEV_NAME_SIZE);
        // Names come back in fixed slots of DEV_NAME_SIZE bytes. The second slot holds ttyACM1
        // even though that file was written first.
        assertEquals(2, HPS3D_GetDeviceList(text(dir.toString()), text("ttyACM"), names));
        assertEquals("ttyACM1", new String(names.array(), DEV_NAME_SIZE, 7));

        // toArray lays the DEV_NUM handles out in one contiguous native block, so passing found[0]
        // lets the library fill them all.
        HPS3D_HandleTypeDef[] found = (HPS3D_HandleTypeDef[]) new HPS3D_HandleTypeDef().toArray(DEV_NUM);
        assertEquals(2, HPS3D_AutoConnectAndInitConfigDevice(found[0]));
        for (int i = 0; i < 2; i++) {
            // Only found[0] was passed to the call, so each element reads its native memory into
            // its Java fields before use.
            found[i].read();
            handles.add(found[i]);
            assertEquals(OK, HPS3D_SingleMeasurement(found[i]));
            // The expected 1000 and 1100 are the distances in the ttyACM0 and ttyACM1 files, in
            // slot order.
            assertEquals(1000 + 100 * i, distance(found[i].MeasureData.full_depth_data, 5, 5));
        }
    }

    @Test
    public void connectsOverEthernet() throws Exception {
        // A one-shot server on the loopback interface and an ephemeral port; its thread sends one
        // scene and closes the socket.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = server.accept(); OutputStream out = s.getOutputStream()) {
                    out.write("1500 0 0 9 9 700".getBytes());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }).start();
            HPS3D_HandleTypeDef h = new HPS3D_HandleTypeDef();
            // 300 is not a valid octet, so the address is rejected. A port above 32767 becomes a
            // negative short but keeps the same 16 bits.
            assertEquals(ERROR, HPS3D_SetEthernetServerInfo(h, text("127.0.0.300"), (short) server.getLocalPort()));
            assertEquals(OK, HPS3D_SetEthernetServerInfo(h, text("127.0.0.1"), (short) server.getLocalPort()));
            assertEquals(OK, HPS3D_Connect(h));
            handles.add(h);
            HPS3D_SingleMeasurement(h);
            // The sent scene puts 700 mm on the block (0,0) to (9,9), which contains pixel (9,9).
            assertEquals(700, distance(h.MeasureData.full_depth_data, 9, 9));
            IntBuffer transport = IntBuffer.allocate(1);
            HPS3D_GetTransportType(h, transport);
            assertEquals(TransportTypeDef.TRANSPORT_ETHERNET, transport.get(0));
            // An IP address with three octets is rejected.
            assertEquals(ERROR, HPS3D_ConfigEthernet(h, text("192.168.0"), (short) 80, text("192.168.0.1"), text("255.255.255.0")));
        }
    }

    @Test
    public void keepsAndGivesBackCameraSettings() throws Exception {
        HPS3D_HandleTypeDef h = connect("1000");
        HDRConf.ByValue hdr = new HDRConf.ByValue();
        // The HDR parameters and the HDR mode are set by separate calls; the read-back shows both
        // kept, while mode 4 is refused.
        hdr.super_frame_number = 3;
        assertEquals(OK, HPS3D_SetHDRConfig(h, hdr));
        assertEquals(OK, HPS3D_SetHDRMode(h, HDRModeTypeDef.SIMPLE_HDR));
        assertEquals(ERROR, HPS3D_SetHDRMode(h, 4));
        HDRConf readHdr = new HDRConf();
        HPS3D_GetHDRConfig(h, readHdr);
        assertEquals(HDRModeTypeDef.SIMPLE_HDR, readHdr.hdr_mode);
        assertEquals(3, readHdr.super_frame_number);
        SmoothFilterConfTypeDef.ByValue smooth = new SmoothFilterConfTypeDef.ByValue();
        smooth.type = SmoothFilterTypeDef.SMOOTH_FILTER_GAUSS;
        smooth.arg1 = 3;
        assertEquals(OK, HPS3D_SetSmoothFilter(h, smooth));
        SmoothFilterConfTypeDef readSmooth = new SmoothFilterConfTypeDef();
        HPS3D_GetSmoothFilterConf(h, readSmooth);
        assertEquals(3, readSmooth.arg1);
        // The edge detection value takes no handle, so it is a library-wide setting.
        HPS3D_SetEdgeDetectionValue(40);
        assertEquals(40, HPS3D_GetEdgeDetectionValue());
    }

    /**
     * Removes the device and connects and initialises it again on the same handle, so the returned
     * offset is whatever the stored profile gives.
     */
    static short offsetAfterReconnect(HPS3D_HandleTypeDef h) {
        HPS3D_RemoveDevice(h);
        assertEquals(OK, HPS3D_Connect(h));
        assertEquals(OK, HPS3D_ConfigInit(h));
        return offset(h);
    }

    static short offset(HPS3D_HandleTypeDef h) {
        // A one-element buffer serves as the out parameter for the native short.
        ShortBuffer offset = ShortBuffer.allocate(1);
        HPS3D_GetDistanceOffset(h, offset);
        return offset.get(0);
    }

    @Test
    public void savesClearsAndRestoresProfiles() throws Exception {
        HPS3D_HandleTypeDef h = connect("1000");
        HPS3D_SetDistanceOffset(h, (short) 25);
        // The offset 25 saved to the profile and the address 7 saved with the transport settings
        // both survive a reconnect.
        assertEquals(OK, HPS3D_ProfileSaveToCurrent(h));
        HPS3D_SetDevAddr(h, (byte) 7);
        assertEquals(OK, HPS3D_SaveTransportConf(h));
        assertEquals(25, offsetAfterReconnect(h));
        assertEquals(7, h.DeviceAddr);
        // Clearing the current profile makes a reconnect come back with offset 0.
        assertEquals(OK, HPS3D_ProfileClearCurrent(h));
        assertEquals(0, offsetAfterReconnect(h));
        HPS3D_SetDistanceOffset(h, (short) 25);
        // A factory restore resets the live offset at once, without a reconnect.
        assertEquals(OK, HPS3D_ProfileRestoreFactory(h));
        assertEquals(0, offset(h));
    }
}
