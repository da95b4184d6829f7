/*
 * Dagger factory for DataClearedReceiverImpl, supplying a time provider, an event sink and a debug
 * info sink. The three providers are only read when get() runs, so building the factory itself
 * creates no dependencies. Each get() returns a newly constructed receiver.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.datacleared;

import com.talvario.mobilesdk.commonapi.tminternal.debuginfo.DebugInfoSink;
import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class DataClearedReceiverImpl_Factory implements Factory {
    private final Provider debugInfoSinkProvider;
    private final Provider eventSinkProvider;
    private final Provider timeProvider;

    public DataClearedReceiverImpl_Factory(Provider timeProvider, Provider eventSinkProvider, Provider debugInfoSinkProvider) {
        this.timeProvider = timeProvider;
        this.eventSinkProvider = eventSinkProvider;
        this.debugInfoSinkProvider = debugInfoSinkProvider;
    }

    public static DataClearedReceiverImpl_Factory create(Provider timeProvider, Provider eventSinkProvider, Provider debugInfoSinkProvider) {
        return new DataClearedReceiverImpl_Factory(timeProvider, eventSinkProvider, debugInfoSinkProvider);
    }

    public static DataClearedReceiverImpl newInstance(TimeProvider timeProvider, EventSink eventSink, DebugInfoSink debugInfoSink) {
        return new DataClearedReceiverImpl(timeProvider, eventSink, debugInfoSink);
    }

    @Override
    public DataClearedReceiverImpl get() {
        // Resolution order is time, event sink, then debug info sink, matching the receiver's
        // constructor. A provider failure aborts construction before any receiver exists.
        return newInstance((TimeProvider) this.timeProvider.get(), (EventSink) this.eventSinkProvider.get(), (DebugInfoSink) this.debugInfoSinkProvider.get());
    }
}
