/*
 * Public wrapper that passes clearing, dumping and recording of device events to the internal
 * events manager taken from the SDK component. create builds a new wrapper on each call after
 * checking that the SDK is initialized. getInstance instead returns one shared wrapper, created
 * lazily on first access.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.Context;

import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import com.talvario.sdk.internal.di.SdkComponent;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;

import kotlin.Lazy;

/**
 * Device Events Manager
 * <p>
 * Use this class to manage DeviceEvents
 */
@SuppressLint("StaticFieldLeak")
public class DeviceEventsManager {

    /**
     * Created on the first getValue call rather than when the class loads, and reused after that.
     */
    private static final Lazy instance = kotlin.LazyKt.lazy(new ManagerSupplier(1));
    private final DeviceEventsManagerInterface eventsManagerInterface;

    public DeviceEventsManager(DeviceEventsManagerInterface internalManager) {
        this.eventsManagerInterface = internalManager;
    }

    /**
     * Checks that the SDK is initialized before the component is read.
     */
    private static DeviceEventsManager createFromComponent() {
        Sdk.throwIfNotInitialized();
        SdkComponent component = SdkComponentImpl.getInstance();
        DeviceEventsManagerInterface deviceEventsManagerInterface = component.getDeviceEventsManager();
        return new DeviceEventsManager(deviceEventsManagerInterface);
    }

    public static DeviceEventsManager create() {
        return createFromComponent();
    }
    /**
     * Clear events
     */
    public void clear() {
        this.eventsManagerInterface.clear();
    }

    /**
     * Dump events
     */
    public void dump() {
        this.eventsManagerInterface.dump();
    }

    /**
     * Record a DeviceEventTuple.
     */
    public void record(DeviceEventTuple eventTuple) {
        this.eventsManagerInterface.record(eventTuple);
    }

    /**
     * Record a DeviceEvent.
     */
    public void record(DeviceEvent deviceEvent) {
        this.eventsManagerInterface.record(deviceEvent);
    }

    /**
     * Creates (or gets) an Instance.
     */
    public static synchronized DeviceEventsManager getInstance(Context context) {
        // Every call returns the single manager held by the lazy field.
        return (DeviceEventsManager) instance.getValue();
    }
}
