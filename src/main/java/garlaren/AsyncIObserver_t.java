package garlaren;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * An observer of a camera's events (AsyncEvent, an AsyncISubjectEvent value); only observers with
 * NotifyEnable set are called. A data observer receives each frame in its own MeasureData and
 * RetPacketType. Keep it referenced while it is registered.
 */
public class AsyncIObserver_t extends Structure {
    public byte ObserverID;
    public byte NotifyEnable;
    public int AsyncEvent;
    public MeasureDataTypeDef MeasureData;
    public int RetPacketType;

    public AsyncIObserver_t() {
    }

    /**
     * JNA lays the native struct out in this list's order, so it must match the C declaration.
     */
    @Override
    protected List<?> getFieldOrder() {
        return Arrays.asList("ObserverID", "NotifyEnable", "AsyncEvent", "MeasureData", "RetPacketType");
    }

    /**
     * Wraps native memory that already exists, for example an observer handed back by the library.
     */
    public AsyncIObserver_t(Pointer peer) {
        super(peer);
    }

    public static class ByReference extends AsyncIObserver_t implements Structure.ByReference {}
    public static class ByValue extends AsyncIObserver_t implements Structure.ByValue {}
}
