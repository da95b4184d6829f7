/*
 * Supplies the crash-assist DataStore. get() pulls an application Context and a DispatcherProvider
 * from their providers, in that order, and passes both to provideCrashAssistPreferences, which
 * delegates to CrashModule.INSTANCE and rejects null. create pairs the two providers into one
 * factory.
 */
package com.talvario.drivewell.features.crashAssist.di;

import android.content.Context;

import androidx.datastore.core.DataStore;

import com.talvario.drivewell.common.util.DispatcherProvider;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CrashModule_ProvideCrashAssistPreferencesFactory implements Factory {
  private final Provider<Context> appContextProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public CrashModule_ProvideCrashAssistPreferencesFactory(Provider<Context> appContextProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.appContextProvider = appContextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public DataStore get() {
    // This class holds no DataStore between calls, so each get() runs CrashModule's method again.
    return provideCrashAssistPreferences(appContextProvider.get(), dispatcherProvider.get());
  }

  public static CrashModule_ProvideCrashAssistPreferencesFactory create(
      Provider<Context> appContextProvider, Provider<DispatcherProvider> dispatcherProvider) {
    return new CrashModule_ProvideCrashAssistPreferencesFactory(appContextProvider, dispatcherProvider);
  }

  public static DataStore provideCrashAssistPreferences(Context appContext,
      DispatcherProvider dispatcher) {
    DataStore dataStore = CrashModule.INSTANCE.provideCrashAssistPreferences(appContext, dispatcher);
    // Throws on a null DataStore so consumers never receive one.
    Preconditions.checkNotNull(dataStore);
    return dataStore;
  }
}
