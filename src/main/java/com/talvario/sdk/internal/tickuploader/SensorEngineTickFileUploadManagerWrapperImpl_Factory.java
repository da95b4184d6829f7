/*
 * Dagger factory that builds the tick file upload manager wrapper from a provider of the sensor
 * engine's upload manager. get() pulls a value from the provider on each call and passes it to
 * newInstance(). Whether that value is reused across calls depends on the provider, not on this
 * factory.
 */
package com.talvario.sdk.internal.tickuploader;

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineTickFileUploadManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SensorEngineTickFileUploadManagerWrapperImpl_Factory implements Factory<SensorEngineTickFileUploadManagerWrapperImpl> {
  private final Provider<SensorEngineTickFileUploadManager> tickFileUploadManagerProvider;

  public SensorEngineTickFileUploadManagerWrapperImpl_Factory(
      Provider<SensorEngineTickFileUploadManager> tickFileUploadManagerProvider) {
    this.tickFileUploadManagerProvider = tickFileUploadManagerProvider;
  }

  public static SensorEngineTickFileUploadManagerWrapperImpl_Factory create(
      Provider<SensorEngineTickFileUploadManager> tickFileUploadManagerProvider) {
    return new SensorEngineTickFileUploadManagerWrapperImpl_Factory(tickFileUploadManagerProvider);
  }

  public static SensorEngineTickFileUploadManagerWrapperImpl newInstance(
      SensorEngineTickFileUploadManager tickFileUploadManager) {
    return new SensorEngineTickFileUploadManagerWrapperImpl(tickFileUploadManager);
  }

  @Override
  public SensorEngineTickFileUploadManagerWrapperImpl get() {
    // The provider is queried at each get() rather than at construction, so the dependency is
    // resolved lazily.
    return newInstance(tickFileUploadManagerProvider.get());
  }
}
