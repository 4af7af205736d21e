package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * One camera. DeviceName is the device that HPS3D_Connect opens (or ServerAddr, set by
 * HPS3D_SetEthernetServerInfo); DeviceFd is the library's camera slot. RunMode is read by
 * HPS3D_SetRunMode; MeasureData and RetPacketType hold the result of HPS3D_SingleMeasurement.
 */
public class HPS3D_HandleTypeDef extends Structure {
    /**
     * A C char pointer. JNA writes a native copy of the string when the structure is written.
     */
    public String DeviceName;
    public int DeviceFd;
    /**
     * HPS3D_GetDevAddr writes the camera's address here.
     */
    public byte DeviceAddr;
    public int SyncMode;
    public int RunMode;
    public MeasureDataTypeDef MeasureData;
    public int RetPacketType;
    public int OutputPacketType;
    /**
     * 1 after HPS3D_Connect and 0 after HPS3D_DisConnect.
     */
    public byte ConnectStatus;
    public Libhps3d64Library.sockaddr_in ServerAddr;

    public HPS3D_HandleTypeDef() {
    }

    @Override
    protected List<?> getFieldOrder() {
        return Arrays.asList("DeviceName", "DeviceFd", "DeviceAddr", "SyncMode", "RunMode", "MeasureData", "RetPacketType", "OutputPacketType", "ConnectStatus", "ServerAddr");
    }

    public HPS3D_HandleTypeDef(Pointer peer) {
        super(peer);
    }

    public static class ByReference extends HPS3D_HandleTypeDef implements Structure.ByReference {}
    public static class ByValue extends HPS3D_HandleTypeDef implements Structure.ByValue {}
}
