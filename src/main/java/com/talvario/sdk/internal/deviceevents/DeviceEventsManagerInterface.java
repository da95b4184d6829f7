package com.talvario.sdk.internal.deviceevents;

import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;

import java.util.List;

/**
 * Stores device events until update_device_settings has sent them.
 */
public interface DeviceEventsManagerInterface {
    void record(DeviceEvent event);

    void record(DeviceEventTuple tuple);

    void clear();

    void dump();

    /**
     * The stored events, oldest first, or null when there are none.
     */
    List<DeviceEventTuple> getRecent();

    /**
     * Drops the events the server has accepted.
     */
    void onMessageSent(List<DeviceEventTuple> sent);
}
