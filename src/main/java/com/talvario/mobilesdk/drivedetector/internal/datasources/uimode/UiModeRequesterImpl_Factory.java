/*
 * Builds UiModeRequesterImpl objects for Dagger from a TimeProvider, an EventSink and a
 * UiModeWrapper. All three providers are read on every get, so each call yields a new requester.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uimode;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UiModeRequesterImpl_Factory implements Factory<UiModeRequesterImpl> {
  private final Provider<TimeProvider> timeProvider;

  private final Provider<EventSink> eventSinkProvider;

  /**
   * Typed to the UiModeWrapper interface, so the component's binding picks the wrapper
   * implementation injected here.
   */
  private final Provider<UiModeWrapper> uiModeWrapperProvider;

  public UiModeRequesterImpl_Factory(Provider<TimeProvider> timeProvider,
                                     Provider<EventSink> eventSinkProvider,
                                     Provider<UiModeWrapper> uiModeWrapperProvider) {
    this.timeProvider = timeProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.uiModeWrapperProvider = uiModeWrapperProvider;
  }

  @Override
  public UiModeRequesterImpl get() {
    // Provider reads follow the constructor order: time, then sink, then wrapper. A failure in one
    // stops the later reads.
    return newInstance(timeProvider.get(), eventSinkProvider.get(), uiModeWrapperProvider.get());
  }

  public static UiModeRequesterImpl_Factory create(Provider<TimeProvider> timeProvider,
                                                   Provider<EventSink> eventSinkProvider,
                                                   Provider<UiModeWrapper> uiModeWrapperProvider) {
    // Wraps the providers only; no dependency is resolved when the factory is created.
    return new UiModeRequesterImpl_Factory(timeProvider, eventSinkProvider, uiModeWrapperProvider);
  }

  /**
   * Builds a requester straight from ready dependencies, without going through providers.
   */
  public static UiModeRequesterImpl newInstance(TimeProvider timeProvider, EventSink eventSink,
                                                UiModeWrapper uiModeWrapper) {
    return new UiModeRequesterImpl(timeProvider, eventSink, uiModeWrapper);
  }
}
