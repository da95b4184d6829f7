/*
 * Builds UatReceiverImpl objects for Dagger. It pulls a TimeProvider and an EventSink from their
 * providers on every get, so each call yields a new receiver.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uat;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UatReceiverImpl_Factory implements Factory<UatReceiverImpl> {
  private final Provider<TimeProvider> timeProvider;

  private final Provider<EventSink> eventSinkProvider;

  public UatReceiverImpl_Factory(Provider<TimeProvider> timeProvider,
                                 Provider<EventSink> eventSinkProvider) {
    this.timeProvider = timeProvider;
    this.eventSinkProvider = eventSinkProvider;
  }

  @Override
  public UatReceiverImpl get() {
    // Providers are read in constructor order; whether receivers share a time provider or sink
    // depends on how those providers are scoped.
    return newInstance(timeProvider.get(), eventSinkProvider.get());
  }

  public static UatReceiverImpl_Factory create(Provider<TimeProvider> timeProvider,
                                               Provider<EventSink> eventSinkProvider) {
    return new UatReceiverImpl_Factory(timeProvider, eventSinkProvider);
  }

  /**
   * Lets callers build a receiver directly from dependencies they already hold.
   */
  public static UatReceiverImpl newInstance(TimeProvider timeProvider, EventSink eventSink) {
    return new UatReceiverImpl(timeProvider, eventSink);
  }
}
