package com.talvario.sdk.internal.di;

import com.talvario.sdk.internal.onecmt.SensorEngineConfigFactory;
import com.talvario.sdk.internal.onecmt.SensorEngineFactory;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.SensorEngine;

import ec.a_2;

import ld.l_2;

import pb.c_2;

/**
 * Builds the SensorEngine that the other SensorEngineModule factories take as input; both sources
 * are looked up on every get(), and no engine is kept here.
 */
public final class SensorEngineModule_Companion_ProvideSensorEngineFactory implements c_2 {
  private final a_2 factoryProvider;

  private final a_2 configFactoryProvider;

  public SensorEngineModule_Companion_ProvideSensorEngineFactory(
      a_2 factoryProvider,
      a_2 configFactoryProvider) {
    this.factoryProvider = factoryProvider;
    this.configFactoryProvider = configFactoryProvider;
  }

  @Override
  public SensorEngine get() {
    // factoryProvider is queried before configFactoryProvider; both are untyped, so passing them
    // to the constructor in the wrong order fails only here.
    return provideSensorEngine((SensorEngineFactory) factoryProvider.get(), (SensorEngineConfigFactory) configFactoryProvider.get());
  }

  public static SensorEngineModule_Companion_ProvideSensorEngineFactory create(
      a_2 factoryProvider,
      a_2 configFactoryProvider) {
    return new SensorEngineModule_Companion_ProvideSensorEngineFactory(factoryProvider, configFactoryProvider);
  }

  public static SensorEngine provideSensorEngine(SensorEngineFactory factory,
      SensorEngineConfigFactory configFactory) {
    SensorEngine engine = SensorEngineModule.Companion.provideSensorEngine(factory, configFactory);
    l_2.j(engine);
    return engine;
  }
}
