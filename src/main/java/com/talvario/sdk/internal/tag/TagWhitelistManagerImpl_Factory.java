/*
 * Builds TagWhitelistManagerImpl for Dagger from a SharedPreferences provider and a TupleWriter
 * provider. get() resolves both, preferences first, and returns a new manager through newInstance,
 * while create() only wraps the providers.
 */
package com.talvario.sdk.internal.tag;

import android.content.SharedPreferences;

import com.talvario.sdk.internal.tuplewriter.TupleWriter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TagWhitelistManagerImpl_Factory implements Factory<TagWhitelistManagerImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<TupleWriter> writerProvider;

  public TagWhitelistManagerImpl_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<TupleWriter> writerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.writerProvider = writerProvider;
  }

  @Override
  public TagWhitelistManagerImpl get() {
    // Each call constructs a separate manager; two managers see the same stored data only if they
    // receive the same SharedPreferences.
    return newInstance(preferencesProvider.get(), writerProvider.get());
  }

  public static TagWhitelistManagerImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<TupleWriter> writerProvider) {
    return new TagWhitelistManagerImpl_Factory(preferencesProvider, writerProvider);
  }

  public static TagWhitelistManagerImpl newInstance(SharedPreferences preferences,
      TupleWriter writer) {
    return new TagWhitelistManagerImpl(preferences, writer);
  }
}
