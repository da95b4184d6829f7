package com.talvario.mobilesdk.drivedetector.internal.datasources.geofence;

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink;
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import ec.a_2;

import pb.c_2;

/**
 * Builds a new GeofenceReceiverImpl on each get() from the three held sources.
 */
public final class GeofenceReceiverImpl_Factory implements c_2 {
    private final a_2 debugInfoSinkProvider;
    private final a_2 eventSinkProvider;
    private final a_2 timeProvider;

    /**
     * The debug info sink comes first here, unlike in DataClearedReceiverImpl_Factory. All three
     * share one static type, so a misordered call still compiles.
     */
    public GeofenceReceiverImpl_Factory(a_2 debugInfoSinkProvider, a_2 timeProvider, a_2 eventSinkProvider) {
        this.debugInfoSinkProvider = debugInfoSinkProvider;
        this.timeProvider = timeProvider;
        this.eventSinkProvider = eventSinkProvider;
    }

    public static GeofenceReceiverImpl_Factory create(a_2 debugInfoSinkProvider, a_2 timeProvider, a_2 eventSinkProvider) {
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
