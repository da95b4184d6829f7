package com.talvario.mobilesdk.drivedetector.internal.datasources.boot;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import ec.a_2;

import pb.c_2;

/**
 * Builds a new BootReceiverImpl on every get() from the two held sources.
 */
public final class BootReceiverImpl_Factory implements c_2 {
    private final a_2 eventSinkProvider;
    private final a_2 timeProvider;

    /**
     * Both arguments share one static type. Passing them swapped compiles but breaks the casts in
     * get().
     */
    public BootReceiverImpl_Factory(a_2 timeProvider, a_2 eventSinkProvider) {
        this.timeProvider = timeProvider;
        this.eventSinkProvider = eventSinkProvider;
    }

    public static BootReceiverImpl_Factory create(a_2 timeProvider, a_2 eventSinkProvider) {
        return new BootReceiverImpl_Factory(timeProvider, eventSinkProvider);
    }

    public static BootReceiverImpl newInstance(TimeProvider timeProvider, EventSink eventSink) {
        return new BootReceiverImpl(timeProvider, eventSink);
    }

    @Override
    public BootReceiverImpl get() {
        return newInstance((TimeProvider) this.timeProvider.get(), (EventSink) this.eventSinkProvider.get());
    }
}
