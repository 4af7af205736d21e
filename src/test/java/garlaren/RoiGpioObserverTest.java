/*
 * Drives a camera handle, obtained through `connect` with a scripted setup string, through the
 * native-style `HPS3D_*` API and checks its ROI, GPIO and observer behaviour. Each test builds its
 * configuration with the same setters and getters a real caller would use, then reads results back
 * from the handle's measurement fields. The ROI test configures a region, a threshold and
 * hysteresis before measuring. The observer test registers callbacks before switching run modes,
 * so frames and the disconnect event reach them.
 */
package garlaren;

import static garlaren.Libhps3d64Library.*;
import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class RoiGpioObserverTest extends CameraTest {
    /**
     * Builds an enabled ROI from corner coordinates, narrowing the id to a byte and the corners to
     * shorts.
     */
    static ROIConfTypeDef.ByValue roi(int id, int x0, int y0, int x1, int y1) {
        ROIConfTypeDef.ByValue conf = new ROIConfTypeDef.ByValue();
        conf.enable = 1;
        conf.roi_id = (byte) id;
        conf.left_top_x = (short) x0;
        conf.left_top_y = (short) y0;
        conf.right_bottom_x = (short) x1;
        conf.right_bottom_y = (short) y1;
        return conf;
    }

    @Test
    public void alarmsOnANearRoiWithHysteresis() throws Exception {
        HPS3D_HandleTypeDef h = connect("2000 10 10 29 29 500");
        HPS3D_SelectROIGroup(h, (byte) 1);
        assertEquals(OK, HPS3D_SetROIRegion(h, roi(0, 10, 10, 29, 29)));
        assertEquals(OK, HPS3D_SetROIRegion(h, roi(3, 100, 10, 119, 29)));
        HPS3D_SetROIEnable(h, 1, (byte) 1);
        HPS3D_SetROIReferenceType(h, (byte) 1, (byte) 0, ROIReferenceTypeDef.ROI_REF_DIST_AVR);
        HysteresisSingleConfTypeDef.ByValue below800 = new HysteresisSingleConfTypeDef.ByValue();
        below800.threshold_value = 800;
        below800.hysteresis = 100;
        below800.enable = 1;
        // With hysteresis, once the alarm is set it stays set until the distance rises past 800 +
        // 100 = 900.
        assertEquals(OK, HPS3D_SetROIThresholdConf(h, 1, 0, (short) 50, below800));
        // The getter finds the region by the `roi_id` preset here, inside group 1, and fills in
        // the remaining fields.
        ROIConfTypeDef read = new ROIConfTypeDef();
        read.roi_id = 3;
        assertEquals(OK, HPS3D_GetROIConfById(h, (byte) 1, read));
        assertEquals(119, read.right_bottom_x);

        HPS3D_SetMeasurePacketType(MeasurePacketTypeDef.ROI_DATA_PACKET);
        HPS3D_SingleMeasurement(h);
        assertEquals(RetPacketTypedef.FULL_ROI_PACKET, h.RetPacketType);
        // Views the returned ROI memory as two consecutive structures, one per enabled region (ids
        // 0 and 3).
        FullRoiDataTypeDef[] full = (FullRoiDataTypeDef[]) h.MeasureData.full_roi_data.toArray(2);
        assertEquals(2, full[0].roi_num);
        assertEquals(500, full[0].distance_average);
        // Region 0 spans x and y from 10 to 29 inclusive, so 20 × 20 = 400 pixels, all at 500,
        // below the threshold.
        assertEquals(400, full[0].out_of_threshold_pix_num[0]);
        assertEquals(1, full[0].threshold_state);
        assertEquals(3, full[1].id);
        assertEquals(0, full[1].threshold_state);

        // Only the output packet format changes here; the ROI measure type set earlier still
        // applies, so the result becomes a simple ROI packet.
        HPS3D_SetPacketType(h, OutPacketTypeDef.PACKET_SIMPLE);
        HPS3D_SetDistanceOffset(h, (short) 350);   // 850: back past 800, by less than the hysteresis
        HPS3D_SingleMeasurement(h);
        assertEquals(RetPacketTypedef.SIMPLE_ROI_PACKET, h.RetPacketType);
        assertEquals(1, h.MeasureData.simple_roi_data.threshold_state);
        // The offset of 450 gives a reading of 950, above 900, so the alarm clears.
        HPS3D_SetDistanceOffset(h, (short) 450);
        HPS3D_SingleMeasurement(h);
        assertEquals(0, h.MeasureData.simple_roi_data.threshold_state);
    }

    @Test
    public void setsAndReadsGpio() throws Exception {
        HPS3D_HandleTypeDef h = connect("1000");
        GPIOOutConfTypeDef.ByValue out = new GPIOOutConfTypeDef.ByValue();
        out.gpio = GPIOTypeDef.GPOUT_2;
        out.function = GPOutFunctionTypeDef.GPOUT_FUNC_ROI_THRESHOLD1_ALARM;
        assertEquals(OK, HPS3D_SetGPIOOut(h, out));
        GPIOInConfTypeDef.ByValue in = new GPIOInConfTypeDef.ByValue();
        in.gpio = GPIOTypeDef.GPIN_3;
        in.polarity = GPIOPolarityTypeDef.GPIO_POLARITY_HIGH;
        assertEquals(OK, HPS3D_SetGPIOIn(h, in));
        GPIOOutConfTypeDef readOut = new GPIOOutConfTypeDef();
        readOut.gpio = GPIOTypeDef.GPOUT_2;
        HPS3D_GetGPIOOutConf(h, readOut);
        assertEquals(GPOutFunctionTypeDef.GPOUT_FUNC_ROI_THRESHOLD1_ALARM, readOut.function);
        GPIOInConfTypeDef readIn = new GPIOInConfTypeDef();
        readIn.gpio = GPIOTypeDef.GPIN_3;
        HPS3D_GetGPIOInConf(h, readIn);
        assertEquals(GPIOPolarityTypeDef.GPIO_POLARITY_HIGH, readIn.polarity);
        // An input pin is refused as an output target.
        out.gpio = GPIOTypeDef.GPIN_1;
        assertEquals(ERROR, HPS3D_SetGPIOOut(h, out));
    }

    @Test
    public void notifiesObserversOfContinuousFramesAndDisconnect() throws Exception {
        HPS3D_HandleTypeDef h = connect("1000 0 0 0 0 600");
        CountDownLatch frames = new CountDownLatch(3), gone = new CountDownLatch(1);
        AtomicInteger received = new AtomicInteger();
        // Counts every callback toward the latch, but counts in `received` only frames whose pixel
        // (0,0) reads the scripted 600.
        HPS3D_AddObserver_fun_callback onFrame = (handle, o) -> {
            if (distance(o.MeasureData.full_depth_data, 0, 0) == 600) received.incrementAndGet();
            frames.countDown();
            return null;
        };
        HPS3D_AddObserver_fun_callback onDisconnect = (handle, o) -> { gone.countDown(); return null; };
        AsyncIObserver_t data = new AsyncIObserver_t(), disconnect = new AsyncIObserver_t();
        data.NotifyEnable = disconnect.NotifyEnable = 1;
        data.AsyncEvent = AsyncISubjectEvent.ISubject_Event_DataRecvd;
        disconnect.AsyncEvent = AsyncISubjectEvent.ISubject_Event_DevDisconnect;
        assertEquals(OK, HPS3D_AddObserver(onFrame, h, data));
        assertEquals(OK, HPS3D_AddObserver(onDisconnect, h, disconnect));

        h.RunMode = RunModeTypeDef.RUN_CONTINUOUS;
        assertEquals(OK, HPS3D_SetRunMode(h));
        // Waits up to five seconds for three frames; failing the assertion means continuous mode
        // did not deliver them.
        assertTrue(frames.await(5, TimeUnit.SECONDS));
        h.RunMode = RunModeTypeDef.RUN_IDLE;
        HPS3D_SetRunMode(h);
        int stopped = received.get();
        assertTrue(stopped >= 3);
        // After returning to idle, a short pause must bring no further data callbacks.
        Thread.sleep(100);
        assertEquals(stopped, received.get());
        // The disconnect observer must not fire until `HPS3D_DisConnect`, and it must have fired
        // by the time that call returns.
        assertEquals(1, gone.getCount());
        HPS3D_DisConnect(h);
        assertEquals(0, gone.getCount());
        assertEquals(OK, HPS3D_RemoveObserver(data));
        assertEquals(OK, HPS3D_RemoveObserver(disconnect));
    }

    @Test
    public void refusesRoisOutOfRangeAndAnEleventhObserver() throws Exception {
        HPS3D_HandleTypeDef h = connect("1000");
        // Rejected in order: an id equal to `ROI_NUM`, a right edge equal to `RES_WIDTH`, and a
        // left edge greater than the right.
        assertEquals(ERROR, HPS3D_SetROIRegion(h, roi(ROI_NUM, 0, 0, 9, 9)));
        assertEquals(ERROR, HPS3D_SetROIRegion(h, roi(0, 0, 0, RES_WIDTH, 9)));
        assertEquals(ERROR, HPS3D_SetROIRegion(h, roi(0, 9, 0, 0, 9)));
        assertEquals(ERROR, HPS3D_SetROIAlarmType(h, (byte) 4, (byte) 0, ROIAlarmTypeDef.ROI_ALARM_GPIO));
        HPS3D_AddObserver_fun_callback none = (handle, o) -> null;
        AsyncIObserver_t[] observers = new AsyncIObserver_t[OBSERVER_NUM + 1];
        // Slots 0 to `OBSERVER_NUM - 1` succeed, and the extra one at index `OBSERVER_NUM` must be
        // refused.
        for (int i = 0; i <= OBSERVER_NUM; i++)
            assertEquals(i < OBSERVER_NUM ? OK : ERROR, HPS3D_AddObserver(none, h, observers[i] = new AsyncIObserver_t()));
        // Only the observers that were accepted are removed.
        for (int i = 0; i < OBSERVER_NUM; i++) HPS3D_RemoveObserver(observers[i]);
    }
}
