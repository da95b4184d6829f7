/*
 * Supplies a DataStore to Dagger by passing an application Context to
 * DataStoreModule.INSTANCE.providePreferenceDataStore. The module is reached through its INSTANCE
 * field, so this factory holds no module reference.
 */
package com.talvario.drivewell.common.di;

import android.content.Context;

import androidx.datastore.core.DataStore;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class DataStoreModule_ProvidePreferenceDataStoreFactory implements Factory<DataStore> {
  private final Provider<Context> appContextProvider;

  public DataStoreModule_ProvidePreferenceDataStoreFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataStore get() {
    return providePreferenceDataStore(appContextProvider.get());
  }

  public static DataStoreModule_ProvidePreferenceDataStoreFactory create(
      Provider<Context> appContextProvider) {
    return new DataStoreModule_ProvidePreferenceDataStoreFactory(appContextProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null.
   */
  public static DataStore providePreferenceDataStore(Context appContext) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.providePreferenceDataStore(appContext));
  }
}
