/*
 * Builds the DeviceEventsManagerInterface for the graph from a Context, an InternalConfiguration
 * and a TupleWriter. get resolves the three providers and hands the results to the static
 * provideDeviceEventsManager, which delegates to SdkModule.Companion and refuses a null result.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SdkModule_Companion_ProvideDeviceEventsManagerFactory implements Factory {
  private final Provider contextProvider;

  private final Provider configurationProvider;

  private final Provider writerProvider;

  public SdkModule_Companion_ProvideDeviceEventsManagerFactory(Provider contextProvider,
      Provider configurationProvider,
      Provider writerProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.writerProvider = writerProvider;
  }

  @Override
  public DeviceEventsManagerInterface get() {
    // Arguments are fetched in the order context, configuration, writer. The casts throw
    // ClassCastException if a provider supplies some other type, and no result is kept between
    // calls.
    return provideDeviceEventsManager((Context) contextProvider.get(), (InternalConfiguration) configurationProvider.get(), (TupleWriter) writerProvider.get());
  }

  public static SdkModule_Companion_ProvideDeviceEventsManagerFactory create(
      Provider contextProvider, Provider configurationProvider,
      Provider writerProvider) {
    return new SdkModule_Companion_ProvideDeviceEventsManagerFactory(contextProvider, configurationProvider, writerProvider);
  }

  public static DeviceEventsManagerInterface provideDeviceEventsManager(Context context,
      InternalConfiguration configuration, TupleWriter writer) {
    DeviceEventsManagerInterface manager = SdkModule.Companion.provideDeviceEventsManager(context, configuration, writer);
    // NullPointerException here means the module returned null for a non-nullable binding.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
