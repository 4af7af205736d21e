/*
 * Binds a native library to Java through JNA direct mapping. A static initializer loads the
 * library by name and registers every static native method declared here, so each call goes
 * straight to the matching C function without a proxy interface. Most calls take a device handle
 * and return an int, and RET_StatusTypeDef lists named codes for those results. Configuration
 * reads pass a plain Structure that the native side fills, while writes pass ByValue copies.
 * Nested interfaces hold the integer codes for native enums, and two callback interfaces let
 * native code call back into Java.
 */
package garlaren;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLibrary;
import com.sun.jna.Pointer;
import com.sun.jna.PointerType;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.ShortByReference;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

/**
 * All the methods are static and native, so callers use the class directly; the public constructor
 * creates no state.
 */
public class Libhps3d64Library implements Library {
	public Libhps3d64Library() {
	}
	/**
	 * JNA maps this bare name to a platform file name, such as libgarlaren.so on Linux or
	 * garlaren.dll on Windows, and searches jna.library.path and the system paths for it.
	 */
	public static final String JNA_LIBRARY_NAME = "garlaren";
    /**
     * The library loads during class initialization. A load failure surfaces as an
     * ExceptionInInitializerError on first use of the class, and as NoClassDefFoundError on any
     * later use.
     */
    public static final NativeLibrary JNA_NATIVE_LIB = NativeLibrary.getInstance(Libhps3d64Library.JNA_LIBRARY_NAME);
    static {
        // Static initializers run in textual order, so this block must stay below the field above;
        // moved earlier, it would pass a null library to register.
        Native.register(Libhps3d64Library.class, Libhps3d64Library.JNA_NATIVE_LIB);
    }
    public static native int HPS3D_SetRunMode(HPS3D_HandleTypeDef HPS3D_Ptr);
    public static native int HPS3D_GetDevAddr(HPS3D_HandleTypeDef HPS3D_Ptr);
    public static native int HPS3D_SetDevAddr(HPS3D_HandleTypeDef HPS3D_Ptr, byte Slave_Addr);
    public static native int HPS3D_GetDeviceVersion(HPS3D_HandleTypeDef HPS3D_Ptr, Version_t Version);
    /**
     * Takes no device handle, so this setting is not bound to any one handle, unlike the
     * per-device packet type calls further down.
     */
    public static native int HPS3D_SetMeasurePacketType(int type);
    public static native int HPS3D_GetMeasurePacketType();
    /**
     * @param packet_type
     * 0x0:Output full data packet, including image data and target data<br>
     * 0x1:Output simple packet, including target data
     */
    public static native int HPS3D_SetPacketType(HPS3D_HandleTypeDef HPS3D_Ptr, int packet_type);
    /**
     * The returned int is expected to match the two codes in OutPacketTypeDef, which mirror the
     * 0x0 and 0x1 values documented on HPS3D_SetPacketType.
     */
    public static native int HPS3D_GetPacketType(HPS3D_HandleTypeDef HPS3D_Ptr);
    public static native int HPS3D_SaveTransportConf(HPS3D_HandleTypeDef HPS3D_Ptr);
    public static native int HPS3D_ProfileSaveToCurrent(HPS3D_HandleTypeDef HPS3D_Ptr);
    public static native int HPS3D_ProfileClearCurrent(HPS3D_HandleTypeDef HPS3D_Ptr);
    public static native int HPS3D_ProfileRestoreFactory(HPS3D_HandleTypeDef HPS3D_Ptr);
    @Deprecated
    public static native int HPS3D_GetTransportType(HPS3D_HandleTypeDef HPS3D_Ptr, IntByReference transport_type);
    /**
     * Both overloads give native code the address of an int to write into, so the buffer needs
     * room for at least one int. The IntByReference form is marked deprecated.
     */
    public static native int HPS3D_GetTransportType(HPS3D_HandleTypeDef HPS3D_Ptr, IntBuffer transport_type);
    /**
     * Java bytes are signed, so an id above 127 must be cast: (byte)200 is -56, which carries the
     * same 8 bits.
     */
    public static native int HPS3D_SelectROIGroup(HPS3D_HandleTypeDef HPS3D_Ptr, byte group_id);
    @Deprecated
    public static native int HPS3D_GetROIGroupID(HPS3D_HandleTypeDef HPS3D_Ptr, Pointer group_id);
    /**
     * Receives a single byte, so a ByteBuffer with capacity one is enough.
     */
    public static native int HPS3D_GetROIGroupID(HPS3D_HandleTypeDef HPS3D_Ptr, ByteBuffer group_id);
    /**
     * @param roi_id
     * ROI region id, Ranges:0-7
     */
    public static native int HPS3D_SetROIAlarmType(HPS3D_HandleTypeDef HPS3D_Ptr, byte group_id, byte roi_id, int alarm_type);
    /**
     * Codes for reference_type are listed in ROIReferenceTypeDef.
     */
    public static native int HPS3D_SetROIReferenceType(HPS3D_HandleTypeDef HPS3D_Ptr, byte group_id, byte roi_id, int reference_type);
    /**
     * A ByValue argument is copied into the call, so changes the native side makes to it never
     * reach the Java object.
     */
    public static native int HPS3D_SetROIRegion(HPS3D_HandleTypeDef HPS3D_Ptr, ROIConfTypeDef.ByValue roi_conf);
    public static native int HPS3D_SetROIEnable(HPS3D_HandleTypeDef HPS3D_Ptr, int group_index, byte enable);
    /**
     * @param threshold_id
     * Alarm threshold, Ranges:0-2
     */
    public static native int HPS3D_SetROIThresholdEnable(HPS3D_HandleTypeDef HPS3D_Ptr, int group_index, int threshold_id, byte enable);
    /**
     * threshold is a signed Java short. A value above 32767 must be passed by its bit pattern:
     * (short)40000 is -25536.
     */
    public static native int HPS3D_SetROIThresholdConf(HPS3D_HandleTypeDef HPS3D_Ptr, int group_index, int threshold_id, short threshold, HysteresisSingleConfTypeDef.ByValue hysteresis);
    @Deprecated
    public static native int HPS3D_GetNumberOfROI(HPS3D_HandleTypeDef HPS3D_Ptr, Pointer roi_num, Pointer group_num);
    /**
     * Each buffer receives one byte, one for the ROI count and one for the group count.
     */
    public static native int HPS3D_GetNumberOfROI(HPS3D_HandleTypeDef HPS3D_Ptr, ByteBuffer roi_num, ByteBuffer group_num);
    public static native int HPS3D_GetROIConfById(HPS3D_HandleTypeDef HPS3D_Ptr, byte group_index, ROIConfTypeDef roi_conf);
    public static native int HPS3D_SetGPIOOut(HPS3D_HandleTypeDef HPS3D_Ptr, GPIOOutConfTypeDef.ByValue gpio_out_conf);
    public static native int HPS3D_GetGPIOOutConf(HPS3D_HandleTypeDef HPS3D_Ptr, GPIOOutConfTypeDef gpio_out_conf);
    public static native int HPS3D_SetGPIOIn(HPS3D_HandleTypeDef HPS3D_Ptr, GPIOInConfTypeDef.ByValue gpio_in_conf);
    public static native int HPS3D_GetGPIOInConf(HPS3D_HandleTypeDef HPS3D_Ptr, GPIOInConfTypeDef gpio_in_conf);
    public static native int HPS3D_SetHDRMode(HPS3D_HandleTypeDef HPS3D_Ptr, int hdr_mode);
    public static native int HPS3D_SetHDRConfig(HPS3D_HandleTypeDef HPS3D_Ptr, HDRConf.ByValue hdr_config);
    public static native int HPS3D_GetHDRConfig(HPS3D_HandleTypeDef HPS3D_Ptr, HDRConf hdr_config);
    public static native int HPS3D_SetDistanceFilterType(HPS3D_HandleTypeDef HPS3D_Ptr, int filter_type);
    public static native int HPS3D_SetSimpleKalman(HPS3D_HandleTypeDef HPS3D_Ptr, DistanceFilterConfTypeDef.ByValue filter_conf);
    public static native int HPS3D_GetDistanceFilterConf(HPS3D_HandleTypeDef HPS3D_Ptr, DistanceFilterConfTypeDef filter_conf);
    public static native int HPS3D_SetSmoothFilter(HPS3D_HandleTypeDef HPS3D_Ptr, SmoothFilterConfTypeDef.ByValue smooth_filter_conf);
    public static native int HPS3D_GetSmoothFilterConf(HPS3D_HandleTypeDef HPS3D_Ptr, SmoothFilterConfTypeDef smooth_filter_conf);
    /**
     * @param enable
     * enable (0/1)
     */
    public static native int HPS3D_SetOpticalEnable(HPS3D_HandleTypeDef HPS3D_Ptr, byte enable);
    /**
     * A plain Structure is passed as a pointer. JNA writes its fields to native memory before the
     * call and reads them back afterwards, so the filled values appear in the Java fields on
     * return.
     */
    public static native int HPS3D_GetOpticalParamConf(HPS3D_HandleTypeDef HPS3D_Ptr, OpticalParamConfTypeDef optical_conf);
    /**
     * offset is signed, so a negative value is passed as it is.
     */
    public static native int HPS3D_SetDistanceOffset(HPS3D_HandleTypeDef HPS3D_Ptr, short offset);
    @Deprecated
    public static native int HPS3D_GetDistanceOffset(HPS3D_HandleTypeDef HPS3D_Ptr, ShortByReference offset);
    public static native int HPS3D_GetDistanceOffset(HPS3D_HandleTypeDef HPS3D_Ptr, ShortBuffer offset);
    /**
     * @param enable
     * interference detection enable(1) or disable(0)
     */
    public static native int HPS3D_SetInterferenceDetectEn(HPS3D_HandleTypeDef HPS3D_Ptr, byte enable);
    /**
     * The ByValue copy means this call only sends the settings; HPS3D_GetMountingParamConf below
     * reads them back into a plain structure.
     */
    public static native int HPS3D_SetMountingAngleParamConf(HPS3D_HandleTypeDef HPS3D_Ptr, MountingAngleParamTypeDef.ByValue mounting_conf);
    public static native int HPS3D_GetMountingParamConf(HPS3D_HandleTypeDef HPS3D_Ptr, MountingAngleParamTypeDef mounting_conf);
    @Deprecated
    public static native int HPS3D_GetDeviceList(Pointer device_list, Pointer device_count, Pointer device_name_list);
    public static native int HPS3D_GetDeviceList(ByteBuffer device_list, ByteBuffer device_count, ByteBuffer device_name_list);
    public static native int HPS3D_Connect(HPS3D_HandleTypeDef HPS3D_Ptr);
    public static native int HPS3D_DisConnect(HPS3D_HandleTypeDef HPS3D_Ptr);
    public static native int HPS3D_ConfigInit(HPS3D_HandleTypeDef HPS3D_Ptr);
    public static native int HPS3D_SetUartConfig(UartConfTypeDef.ByValue uart_conf);
    public static native int HPS3D_SetThreshold(HPS3D_HandleTypeDef HPS3D_Ptr, byte threshold_id, ROIConfTypeDef.ByValue roi_conf);
    public static native int HPS3D_SetSingleRoi(HPS3D_HandleTypeDef HPS3D_Ptr, ROIConfTypeDef.ByValue roi_conf, GPIOOutConfTypeDef.ByValue gpio_conf);
    /**
     * Asynchronous mode interface
     */
    public static native int HPS3D_AddObserver(HPS3D_AddObserver_fun_callback fp, HPS3D_HandleTypeDef HPS3D_Ptr, AsyncIObserver_t HPS3D_Observer_ID);
    public static native int HPS3D_RemoveObserver(AsyncIObserver_t HPS3D_Observer_ID);
    public static native int HPS3D_RemoveDevice(HPS3D_HandleTypeDef HPS3D_Ptr);
    public static native int HPS3D_SetDebugEnable(byte enable);
    /**
     * The flag comes back as a byte rather than the int the other calls return.
     */
    public static native byte HPS3D_GetDebugEnable();
    /**
     * As with observers, log_func must stay strongly referenced while it is installed, or the
     * native side may call a freed stub.
     */
    public static native int HPS3D_SetDebugFunc(HPS3D_SetDebugFunc_Call_Back_callback log_func);
    public static native int HPS3D_SetPointCloudEn(byte enable);
    public static native byte HPS3D_GetPointCloudEn();
    public static native int HPS3D_SingleMeasurement(HPS3D_HandleTypeDef HPS3D_Ptr);
    /**
     * The returned struct is copied into a new ByValue object. Its fields can be changed and the
     * object passed to HPS3D_ObstacleConfigInit, which also takes it by value.
     */
    public static native ObstacleConfigTypedef.ByValue HPS3D_GetObstacleConfigInit();
    public static native int HPS3D_ObstacleConfigInit(ObstacleConfigTypedef.ByValue ObstacleConfData);
    public static native void HPS3D_SetObstaclePixelNumberThreshold(int NumberThreshold);
    public static native int HPS3D_GetObstaclePixelNumberThreshold();
    public static native void HPS3D_SetThresholdOffset(int offset);
    public static native int HPS3D_GetThresholdOffset();
    /**
     * Returns the version struct by value, so no handle or output buffer is needed.
     */
    public static native Version_t.ByValue HPS3D_GetSDKVersion();
    /**
     * DistanceInvalidValue is a signed short, so values above 32767 need the same bit-pattern cast
     * as the thresholds.
     */
    public static native int HPS3D_ConfigSpecialMeasurementValue(byte Distance_enable, short DistanceInvalidValue);
    public static native int HPS3D_SetEdgeDetectionEnable(byte EdgeEnable);
    public static native byte HPS3D_GetEdgeDetectionEnable();
    public static native int HPS3D_SetEdgeDetectionValue(int EdgeValue);
    public static native int HPS3D_GetEdgeDetectionValue();
    @Deprecated
    public static native int HPS3D_SavePlyFile(Pointer path_buff, PointCloudDataTypeDef.ByValue PointCloudData);
    /**
     * The path travels as raw bytes with no length, so the buffer should end with a zero byte. For
     * example, "out.ply" takes 8 bytes.
     */
    public static native int HPS3D_SavePlyFile(ByteBuffer path_buff, PointCloudDataTypeDef.ByValue PointCloudData);
    /**
     * Both structures go by pointer and are read back after the call. Reading MeasureDataTypeDef
     * also reads each non-null ByReference field from the address the native side stored, so
     * nested results are populated too.
     */
    public static native int HPS3D_ObstacleAvoidance(HPS3D_HandleTypeDef HPS3D_Ptr, MeasureDataTypeDef MeasureData, AvoidanceTypeDef Avoidance);
    public static native int HPS3D_SetPointCloudMirrorType(int MirrorType);
    public static native int HPS3D_GetPointCloudMirrorType();
    @Deprecated
    public static native int HPS3D_SetEthernetServerInfo(HPS3D_HandleTypeDef HPS3D_Ptr, Pointer server_ip, short server_port);
    /**
     * server_port is signed. A port such as 50000 is passed as (short)50000, which is -15536.
     */
    public static native int HPS3D_SetEthernetServerInfo(HPS3D_HandleTypeDef HPS3D_Ptr, ByteBuffer server_ip, short server_port);
    @Deprecated
    public static native int HPS3D_ConfigEthernet(HPS3D_HandleTypeDef HPS3D_Ptr, Pointer ip_addr, short port, Pointer gateway, Pointer netmask);
    public static native int HPS3D_ConfigEthernet(HPS3D_HandleTypeDef HPS3D_Ptr, ByteBuffer ip_addr, short port, ByteBuffer gateway, ByteBuffer netmask);
    /**
     * Unlike most calls here, this one returns a byte.
     */
    public static native byte HPS3D_AutoConnectAndInitConfigDevice(HPS3D_HandleTypeDef HPS3D_Ptr);
    public static native int HPS3D_SetMultiCameraCode(HPS3D_HandleTypeDef HPS3D_Ptr, byte code);
    public static native byte HPS3D_GetMultiCameraCode(HPS3D_HandleTypeDef HPS3D_Ptr);
    public static final int DEV_NUM = (10);
    public static final int DEV_NAME_SIZE = (20);
    /**
     * Eight ROI regions, matching the documented roi_id range of 0 to 7.
     */
    public static final int ROI_NUM = (8);
    public static final int OBSTACLE_NUM = (20);
    public static final int OBSERVER_NUM = (10);
    public static final int RES_WIDTH = (160);
    public static final int RES_HEIGHT = (60);
    /**
     * Equals RES_WIDTH times RES_HEIGHT, 160 × 60 = 9600, one slot per pixel. ObstacleDataTypedef
     * sizes its PixelBuffer array with it.
     */
    public static final int MAX_PIX_NUM = (9600);
    /**
     * brief Signal is low strength
     */
    public static final int LOW_AMPLITUDE = (0xFFFF - 235);
    /**
     * brief Signal is over saturated
     */
    public static final int SATURATION = (0xFFFF - 135);
    /**
     * brief Overflow exists in chip
     */
    public static final int ADC_OVERFLOW = (0xFFFF - 35);
    /**
     * brief Invalid data
     */
    public static final int INVALID_DATA = (0xFFFF - 5);
    /**
     * The first and last values bracket the valid modes: a mode m is valid when 0 ≤ m < 3.
     */
    public interface RunModeTypeDef {
        public static final int MinOfRunModeType = (0);
        public static final int RUN_IDLE = (0);
        public static final int RUN_SINGLE_SHOT = (1);
        public static final int RUN_CONTINUOUS = (2);
        public static final int NumberOfRunModeType = (3);
    };
    public interface OutPacketTypeDef {
        public static final int PACKET_FULL = (0x00);
        public static final int PACKET_SIMPLE = (0x01);
    };
    /**
     * Seven codes from 0 to 6; NULL_PACKET is 0 and SYSTEM_ERROR is 6.
     */
    public interface RetPacketTypedef {
        public static final int NULL_PACKET = (0);
        public static final int SIMPLE_ROI_PACKET = (1);
        public static final int FULL_ROI_PACKET = (2);
        public static final int FULL_DEPTH_PACKET = (3);
        public static final int SIMPLE_DEPTH_PACKET = (4);
        public static final int OBSTACLE_PACKET = (5);
        public static final int SYSTEM_ERROR = (6);
    };
    public interface DistanceFilterTypeDef {
        public static final int DISTANCE_FILTER_DISABLE = (0);
        public static final int DISTANCE_FILTER_SIMPLE_KALMAN = (1);
    };
    public interface SmoothFilterTypeDef {
        public static final int SMOOTH_FILTER_DISABLE = (0);
        public static final int SMOOTH_FILTER_AVERAGE = (1);
        public static final int SMOOTH_FILTER_GAUSS = (2);
    };
    public interface TransportTypeDef {
        public static final int TRANSPORT_USB = (0x00);
        public static final int TRANSPORT_CAN = (0x01);
        public static final int TRANSPORT_RS232 = (0x02);
        public static final int TRANSPORT_RS485 = (0x03);
        public static final int TRANSPORT_ETHERNET = (0x04);
    };
    /**
     * These values are the literal bit rates, not indexes, unlike the parity and stop-bit codes
     * below, where UART_STOP_BITS1_5 is 2.
     */
    public interface UartBaudrateTypeDef {
        public static final int UART_BAUDRATE_9600 = (9600);
        public static final int UART_BAUDRATE_19200 = (19200);
        public static final int UART_BAUDRATE_38400 = (38400);
        public static final int UART_BAUDRATE_57600 = (57600);
        public static final int UART_BAUDRATE_115200 = (115200);
        public static final int UART_BAUDRATE_230400 = (230400);
        public static final int UART_BAUDRATE_460800 = (460800);
        public static final int UART_BAUDRATE_1000000 = (1000000);
        public static final int UART_BAUDRATE_1500000 = (1500000);
        public static final int UART_BAUDRATE_2000000 = (2000000);
    };
    public interface UartParityTypeDef {
        public static final int PARITY_NONE1 = (0);
        public static final int PARITY_ODD1 = (1);
        public static final int PARITY_EVEN1 = (2);
    };
    public interface UartStopBitTypeDef {
        public static final int UART_STOP_BITS0_5 = (0);
        public static final int UART_STOP_BITS1 = (1);
        public static final int UART_STOP_BITS1_5 = (2);
        public static final int UART_STOP_BITS2 = (3);
    };
    public interface GPInFunctionTypeDef {
        public static final int GPIN_FUNC_DISABLE = (0);
        public static final int GPIN_FUNC_CAPTURE = (1);
    };
    public interface GPOutFunctionTypeDef {
        public static final int GPOUT_FUNC_DISABLE = (0);
        public static final int GPOUT_FUNC_ROI_THRESHOLD0_ALARM = (1);
        public static final int GPOUT_FUNC_ROI_THRESHOLD1_ALARM = (2);
        public static final int GPOUT_FUNC_ROI_THRESHOLD2_ALARM = (3);
    };
    /**
     * Inputs use 1 to 3 and outputs 10 to 12, so the code alone tells an input pin from an output
     * pin.
     */
    public interface GPIOTypeDef {
        public static final int GPIN_1 = (1);
        public static final int GPIN_2 = (2);
        public static final int GPIN_3 = (3);
        public static final int GPOUT_1 = (10);
        public static final int GPOUT_2 = (11);
        public static final int GPOUT_3 = (12);
    };
    public interface GPIOPolarityTypeDef {
        public static final int GPIO_POLARITY_LOW = (0);
        public static final int GPIO_POLARITY_HIGH = (1);
    };
    public interface ROIAlarmTypeDef {
        public static final int ROI_ALARM_DISABLE = (0);
        public static final int ROI_ALARM_GPIO = (1);
    };
    public interface ROIReferenceTypeDef {
        public static final int ROI_REF_DIST_AVR = (1);
        public static final int ROI_REF_DIST_MIN = (2);
        public static final int ROI_REF_DIST_MAX = (3);
        public static final int ROI_REF_SAT_COUNT = (4);
        public static final int ROI_REF_AMPLITUDE = (5);
        public static final int ROI_REF_VAILD_AMPLITUDE = (6);
        public static final int ROI_REF_THRESHOLD_PIX_NUM = (7);
    };
    public interface HPS3D_SynchronousTypedef {
        public static final int SYNC = (1);
        public static final int ASYNC = (2);
    };
    /**
     * RET_OK is 1, not 0, so results must be compared with RET_OK rather than tested for zero.
     */
    public interface RET_StatusTypeDef {
        public static final int RET_OK = (1);
        public static final int RET_ERROR = (2);
        public static final int RET_BUSY = (3);
        public static final int RET_CONNECT_FAILED = (4);
        public static final int RET_CREAT_PTHREAD_ERR = (5);
        public static final int RET_WRITE_ERR = (6);
        public static final int RET_READ_ERR = (7);
        public static final int RET_PACKET_HEAD_ERR = (8);
        public static final int RET_PACKET_ERR = (9);
        public static final int RET_BUFF_EMPTY = (10);
        public static final int RET_VER_MISMATCH = (11);
    };
    public interface MeasurePacketTypeDef {
        public static final int DEPTH_DATA_PACKET = (0x00);
        public static final int ROI_DATA_PACKET = (0x01);
        public static final int OBSTACLE_PACKE = (0x02);
    };
    /**
     * The names are used as spelled; only the values 0, 1 and 2 reach native code.
     */
    public interface PointCloudImageMirrorTypeDef {
        public static final int MORROR_DISABLE = (0x00);
        public static final int MIRROR_HORIZONTAL = (0x01);
        public static final int MIRROR_VERTICLA = (0x02);
    };
    public interface HDRModeTypeDef {
        public static final int HDR_DISABLE = (0);
        public static final int AUTO_HDR = (1);
        public static final int SUPER_HDR = (2);
        public static final int SIMPLE_HDR = (3);
    };
    public interface AsyncISubjectEvent {
        public static final int ISubject_Event_DataRecvd = (1);
        public static final int ISubject_Event_DevConnect = (2);
        public static final int ISubject_Event_DevDisconnect = (3);
    };
    /**
     * Wraps only a native address and declares no fields. Passing it to native code passes that
     * pointer value, and Java cannot read its contents through this type.
     */
    public static class sockaddr_in extends PointerType {
        public sockaddr_in(Pointer address) {
            super(address);
        }
        public sockaddr_in() {
            super();
        }
    };
    /**
     * Native code invokes apply on its own thread, and JNA attaches that thread to the JVM for the
     * call. The returned Pointer goes back to the native caller.
     */
    public interface HPS3D_AddObserver_fun_callback extends Callback {
        Pointer apply(HPS3D_HandleTypeDef HPS3D_Ptr, AsyncIObserver_t HPS3D_Observer_ID);
    };
    public interface HPS3D_SetDebugFunc_Call_Back_callback extends Callback {
        /**
         * log_text points to native memory that Java does not own, so its text should be copied
         * during the call, for example with getString(0).
         */
        void apply(Pointer log_text);
    };
};
