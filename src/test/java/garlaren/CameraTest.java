/*
 * Base for the camera tests. connect writes the scene text to a temporary file, connects to that
 * path as the device, initialises it and records the handle. After each test, removeAll removes
 * every recorded handle and resets the library-wide settings the tests change, so one test's
 * settings cannot leak into the next.
 */
package garlaren;

import static garlaren.Libhps3d64Library.*;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;

/** Connects cameras to scene files through the binding, and puts the library's global settings back afterwards. */
public abstract class CameraTest {
    static final int OK = RET_StatusTypeDef.RET_OK, ERROR = RET_StatusTypeDef.RET_ERROR;
    final List<HPS3D_HandleTypeDef> handles = new ArrayList<>();

    /**
     * The file is left in the temporary directory after the test.
     */
    static Path scene(String text) throws IOException {
        Path file = Files.createTempFile("scene", ".txt");
        Files.writeString(file, text);
        return file;
    }

    HPS3D_HandleTypeDef connect(String sceneText) throws IOException {
        HPS3D_HandleTypeDef h = new HPS3D_HandleTypeDef();
        h.DeviceName = scene(sceneText).toString();
        // Asserting here makes a test fail at the connect step itself rather than at a later
        // measurement.
        assertEquals(OK, HPS3D_Connect(h));
        assertEquals(OK, HPS3D_ConfigInit(h));
        handles.add(h);
        return h;
    }

    /**
     * Masks to read the short as unsigned, at index y * RES_WIDTH + x.
     */
    static int distance(DepthDataTypeDef d, int x, int y) {
        return d.distance[y * RES_WIDTH + x] & 0xFFFF;
    }

    @After
    public void removeAll() {
        for (HPS3D_HandleTypeDef h : handles) HPS3D_RemoveDevice(h);
        // These setters take no handle, so they change global state that would otherwise survive
        // into the next test.
        HPS3D_SetMeasurePacketType(MeasurePacketTypeDef.DEPTH_DATA_PACKET);
        HPS3D_SetPointCloudEn((byte) 0);
        HPS3D_SetPointCloudMirrorType(PointCloudImageMirrorTypeDef.MORROR_DISABLE);
        HPS3D_ConfigSpecialMeasurementValue((byte) 0, (short) 0);
        HPS3D_SetDebugEnable((byte) 0);
    }
}
