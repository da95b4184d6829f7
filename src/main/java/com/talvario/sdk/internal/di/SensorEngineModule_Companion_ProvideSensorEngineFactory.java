/*
 * Creates the SensorEngine from two collaborators, a SensorEngineFactory and a
 * SensorEngineConfigFactory, each taken from its own Provider. get resolves both and calls the
 * static provideSensorEngine, which passes them to
 * SensorEngineModule.Companion.provideSensorEngine and returns the engine if it is non-null.
 */
package com.talvario.sdk.internal.di;

import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactory;
import com.talvario.sdk.internal.onecmt.SensorEngineFactory;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SensorEngineModule_Companion_ProvideSensorEngineFactory implements Factory {
  private final Provider factoryProvider;

  private final Provider configFactoryProvider;

  public SensorEngineModule_Companion_ProvideSensorEngineFactory(
      Provider factoryProvider,
      Provider configFactoryProvider) {
    this.factoryProvider = factoryProvider;
    this.configFactoryProvider = configFactoryProvider;
  }

  @Override
  public SensorEngine get() {
    // factoryProvider is resolved before configFactoryProvider because Java evaluates arguments
    // left to right. Each call repeats both lookups and the module call, and a wrongly typed value
    // throws ClassCastException.
    return provideSensorEngine((SensorEngineFactory) factoryProvider.get(), (SensorEngineConfigFactory) configFactoryProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideSensorEngineFactory create(
      Provider factoryProvider,
      Provider configFactoryProvider) {
    return new SensorEngineModule_Companion_ProvideSensorEngineFactory(factoryProvider, configFactoryProvider);
  }

  public static SensorEngine provideSensorEngine(SensorEngineFactory factory,
      SensorEngineConfigFactory configFactory) {
    SensorEngine engine = SensorEngineModule.Companion.provideSensorEngine(factory, configFactory);
    // Throws NullPointerException if the module gives back null.
    Preconditions.checkNotNullFromProvides(engine);
    return engine;
  }
}
