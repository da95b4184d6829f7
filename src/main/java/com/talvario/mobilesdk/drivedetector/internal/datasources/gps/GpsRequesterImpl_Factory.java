/*
 * Builds GpsRequesterImpl for Dagger from four Providers: time, event sink, location manager
 * wrapper and configuration snapshot. The static create() only builds the factory. get() pulls one
 * value from each Provider in that order and hands them to newInstance, which calls the
 * constructor directly.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.gps;

import com.talvario.mobilesdk.drivedetector.internal.event.EventSink;
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot;
import com.talvario.mobilesdk.drivedetector.util.tminternal.timeprovider.TimeProvider;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class GpsRequesterImpl_Factory implements Factory {
  private final Provider timeProvider;

  private final Provider eventSinkProvider;

  private final Provider locationManagerWrapperProvider;

  private final Provider configProvider;

  public GpsRequesterImpl_Factory(Provider timeProvider,
      Provider eventSinkProvider,
      Provider locationManagerWrapperProvider,
      Provider configProvider) {
    this.timeProvider = timeProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.locationManagerWrapperProvider = locationManagerWrapperProvider;
    this.configProvider = configProvider;
  }

  @Override
  public GpsRequesterImpl get() {
    // Every call asks each Provider again, so each get() builds a new GpsRequesterImpl. Whether
    // its dependencies are shared between instances depends on how those Providers are bound.
    return newInstance((TimeProvider) timeProvider.get(), (EventSink) eventSinkProvider.get(), (LocationManagerWrapper) locationManagerWrapperProvider.get(), (ConfigurationSnapshot) configProvider.get());
  }

  public static GpsRequesterImpl_Factory create(Provider timeProvider,
      Provider eventSinkProvider,
      Provider locationManagerWrapperProvider,
      Provider configProvider) {
    return new GpsRequesterImpl_Factory(timeProvider, eventSinkProvider, locationManagerWrapperProvider, configProvider);
  }

  /**
   * Callers that already hold the dependencies can build the object here without any Provider. The
   * argument order must match the constructor.
   */
  public static GpsRequesterImpl newInstance(TimeProvider timeProvider, EventSink eventSink,
      LocationManagerWrapper locationManagerWrapper, ConfigurationSnapshot config) {
    return new GpsRequesterImpl(timeProvider, eventSink, locationManagerWrapper, config);
  }
}
