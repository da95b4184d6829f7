/*
 * Dagger factory that builds a BootReceiverImpl from a time provider and an event sink. It fetches
 * both from their providers on every get() call and constructs a new receiver each time.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.boot;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class BootReceiverImpl_Factory implements Factory {
    private final Provider eventSinkProvider;
    private final Provider timeProvider;

    public BootReceiverImpl_Factory(Provider timeProvider, Provider eventSinkProvider) {
        this.timeProvider = timeProvider;
        this.eventSinkProvider = eventSinkProvider;
    }

    public static BootReceiverImpl_Factory create(Provider timeProvider, Provider eventSinkProvider) {
        return new BootReceiverImpl_Factory(timeProvider, eventSinkProvider);
    }

    public static BootReceiverImpl newInstance(TimeProvider timeProvider, EventSink eventSink) {
        return new BootReceiverImpl(timeProvider, eventSink);
    }

    @Override
    public BootReceiverImpl get() {
        // The raw providers are cast to their expected types here, so a provider bound to the
        // wrong type fails at this line rather than when the factory is built.
        return newInstance((TimeProvider) this.timeProvider.get(), (EventSink) this.eventSinkProvider.get());
    }
}
