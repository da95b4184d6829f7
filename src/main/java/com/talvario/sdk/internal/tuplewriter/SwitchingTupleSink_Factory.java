/*
 * Dagger factory for the switching tuple sink, which needs a sensor engine extension and a filter
 * engine. create() wraps the two providers, and get() resolves both on each call and forwards them
 * to newInstance(). newInstance() calls the constructor directly, so it can also be used without
 * Dagger.
 */
package com.talvario.sdk.internal.tuplewriter;

import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.onecmt.SensorEngineExt;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SwitchingTupleSink_Factory implements Factory<SwitchingTupleSink> {
  private final Provider<SensorEngineExt> extProvider;

  private final Provider<FilterEngineInterface> filterEngineProvider;

  public SwitchingTupleSink_Factory(Provider<SensorEngineExt> extProvider,
      Provider<FilterEngineInterface> filterEngineProvider) {
    this.extProvider = extProvider;
    this.filterEngineProvider = filterEngineProvider;
  }

  public static SwitchingTupleSink_Factory create(Provider<SensorEngineExt> extProvider,
      Provider<FilterEngineInterface> filterEngineProvider) {
    return new SwitchingTupleSink_Factory(extProvider, filterEngineProvider);
  }

  public static SwitchingTupleSink newInstance(SensorEngineExt ext,
      FilterEngineInterface filterEngine) {
    return new SwitchingTupleSink(ext, filterEngine);
  }

  @Override
  public SwitchingTupleSink get() {
    // The providers are read in constructor-argument order, extension first and then filter
    // engine.
    return newInstance(extProvider.get(), filterEngineProvider.get());
  }
}
