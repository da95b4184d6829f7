/*
 * Dagger factory for DeviceEventsManagerImpl. create stores providers for the context, internal
 * configuration, tuple writer and handler. get resolves and casts each one and passes them to
 * newInstance, which calls the constructor in that same order.
 */
package com.talvario.sdk.internal.deviceevents;

import android.content.Context;
import android.os.Handler;

import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DeviceEventsManagerImpl_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider configurationProvider;

  private final Provider writerProvider;

  private final Provider handlerProvider;

  public DeviceEventsManagerImpl_Factory(Provider contextProvider,
      Provider configurationProvider,
      Provider writerProvider, Provider handlerProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.writerProvider = writerProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public DeviceEventsManagerImpl get() {
    // Every call queries all four providers and builds a new manager, with its own lazily opened
    // database helper and pending queue. The handler supplied here sets the thread on which that
    // manager records events.
    return newInstance((Context) contextProvider.get(), (InternalConfiguration) configurationProvider.get(),
        (TupleWriter) writerProvider.get(), (Handler) handlerProvider.get());
  }

  public static DeviceEventsManagerImpl_Factory create(Provider contextProvider,
      Provider configurationProvider,
      Provider writerProvider, Provider handlerProvider) {
    return new DeviceEventsManagerImpl_Factory(contextProvider, configurationProvider, writerProvider, handlerProvider);
  }

  public static DeviceEventsManagerImpl newInstance(Context context,
      InternalConfiguration configuration, TupleWriter tupleWriter, Handler handler) {
    return new DeviceEventsManagerImpl(context, configuration, tupleWriter, handler);
  }
}
