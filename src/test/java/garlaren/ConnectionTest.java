/*
 * Checks that the library loads, the connect, disconnect and remove lifecycle with its failure
 * cases, setting and reading a camera's address, version and multi-camera code, and that debug
 * lines reach the callback only while debugging is enabled.
 */
package garlaren;

import static garlaren.Libhps3d64Library.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ConnectionTest extends CameraTest {
    @Test
    public void loadsAndGivesTheSdkVersion() {
        Version_t v = HPS3D_GetSDKVersion();
        assertTrue(v.year > 0 && v.month >= 1 && v.month <= 12);
    }

    @Test
    public void connectsInitialisesDisconnectsAndRemoves() throws Exception {
        // After connect and init, the handle reports connected, synchronous and idle.
        HPS3D_HandleTypeDef h = connect("1000");
        assertEquals(1, h.ConnectStatus);
        assertEquals(HPS3D_SynchronousTypedef.SYNC, h.SyncMode);
        assertEquals(RunModeTypeDef.RUN_IDLE, h.RunMode);
        assertEquals(OK, HPS3D_DisConnect(h));
        assertEquals(0, h.ConnectStatus);
        // A disconnected camera cannot measure but can still be removed; removing it a second time
        // fails because its slot is already freed.
        assertEquals(ERROR, HPS3D_SingleMeasurement(h));
        assertEquals(OK, HPS3D_RemoveDevice(h));
        assertEquals(ERROR, HPS3D_RemoveDevice(h));

        HPS3D_HandleTypeDef missing = new HPS3D_HandleTypeDef();
        missing.DeviceName = "/nonexistent/ttyACM9";
        // Connect fails both for a missing device path and for a scene file that holds no numbers.
        assertEquals(RET_StatusTypeDef.RET_CONNECT_FAILED, HPS3D_Connect(missing));
        missing.DeviceName = scene("no numbers").toString();
        assertEquals(RET_StatusTypeDef.RET_CONNECT_FAILED, HPS3D_Connect(missing));
    }

    @Test
    public void readsAndSetsTheCamerasIdentity() throws Exception {
        HPS3D_HandleTypeDef h = connect("1000");
        assertEquals(OK, HPS3D_SetDevAddr(h, (byte) 5));
        // Clearing the field first proves that HPS3D_GetDevAddr wrote the value 5 back.
        h.DeviceAddr = 0;
        assertEquals(OK, HPS3D_GetDevAddr(h));
        assertEquals(5, h.DeviceAddr);
        Version_t v = new Version_t();
        assertEquals(OK, HPS3D_GetDeviceVersion(h, v));
        assertTrue(v.year > 0 && v.month >= 1);
        assertEquals(OK, HPS3D_SetMultiCameraCode(h, (byte) 3));
        // This getter returns the code itself, not a status.
        assertEquals(3, HPS3D_GetMultiCameraCode(h));
    }

    @Test
    public void sendsDebugLinesOnlyWhileEnabled() throws Exception {
        List<String> lines = new ArrayList<>();
        // The callback receives a native string; getString(0) copies it into a Java String.
        HPS3D_SetDebugFunc_Call_Back_callback log = text -> lines.add(text.getString(0));
        assertEquals(OK, HPS3D_SetDebugFunc(log));
        // A config left at its default fields is rejected; baud rate, parity and stop bits are set
        // explicitly below.
        assertEquals(ERROR, HPS3D_SetUartConfig(new UartConfTypeDef.ByValue()));
        UartConfTypeDef.ByValue uart = new UartConfTypeDef.ByValue();
        uart.baudrate = UartBaudrateTypeDef.UART_BAUDRATE_9600;
        uart.parity = UartParityTypeDef.PARITY_EVEN1;
        uart.stop_bits = UartStopBitTypeDef.UART_STOP_BITS2;
        assertEquals(OK, HPS3D_SetUartConfig(uart));
        connect("1000");
        // The UART setup and a connect happen while debugging is off, and no line arrives.
        assertTrue(lines.isEmpty());

        assertEquals(OK, HPS3D_SetDebugEnable((byte) 1));
        assertEquals(1, HPS3D_GetDebugEnable());
        HPS3D_HandleTypeDef h = connect("1000");
        assertEquals(OK, HPS3D_DisConnect(h));
        assertEquals(ERROR, HPS3D_SetRunMode(h));
        // Three lines: the connect (naming the device and the 9600 baud set earlier), the
        // disconnect, and the SetRunMode call that failed on the disconnected camera.
        assertEquals(3, lines.size());
        assertTrue(lines.get(0), lines.get(0).contains(h.DeviceName) && lines.get(0).contains("9600"));
        assertTrue(lines.get(1).contains("disconnected " + h.DeviceName));
        assertTrue(lines.get(2).contains("HPS3D_SetRunMode"));
    }
}
