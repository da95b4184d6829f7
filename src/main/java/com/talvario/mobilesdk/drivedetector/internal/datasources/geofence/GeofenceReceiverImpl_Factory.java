/*
 * Dagger factory for GeofenceReceiverImpl. Unlike the other receiver factories, it takes the debug
 * info sink first, then the time provider and the event sink. get() builds a new receiver from
 * them on every call.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence;

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink;
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class GeofenceReceiverImpl_Factory implements Factory {
    private final Provider debugInfoSinkProvider;
    private final Provider eventSinkProvider;
    private final Provider timeProvider;

    /**
     * Parameter order is debug sink, time, then event sink, and it must stay aligned with create
     * and newInstance. All three are raw Provider values, so a mismatch only fails at the casts in
     * get().
     */
    public GeofenceReceiverImpl_Factory(Provider debugInfoSinkProvider, Provider timeProvider, Provider eventSinkProvider) {
        this.debugInfoSinkProvider = debugInfoSinkProvider;
        this.timeProvider = timeProvider;
        this.eventSinkProvider = eventSinkProvider;
    }

    public static GeofenceReceiverImpl_Factory create(Provider debugInfoSinkProvider, Provider timeProvider, Provider eventSinkProvider) {
        return new GeofenceReceiverImpl_Factory(debugInfoSinkProvider, timeProvider, eventSinkProvider);
    }

    public static GeofenceReceiverImpl newInstance(DebugInfoSink debugInfoSink, TimeProvider timeProvider, EventSink eventSink) {
        return new GeofenceReceiverImpl(debugInfoSink, timeProvider, eventSink);
    }

    @Override
    public GeofenceReceiverImpl get() {
        return newInstance((DebugInfoSink) this.debugInfoSinkProvider.get(), (TimeProvider) this.timeProvider.get(), (EventSink) this.eventSinkProvider.get());
    }
}
