package com.talvario.sdk.internal.deviceevents;

import android.content.Context;
import android.os.Handler;

import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;

import ec.a_2;

import pb.c_2;

/**
 * Builds a DeviceEventsManagerImpl from four sources. Every get() returns a new manager with its
 * own pending queue and its own lazily opened database helper.
 */
public final class DeviceEventsManagerImpl_Factory implements c_2 {
  private final a_2 contextProvider;

  private final a_2 configurationProvider;

  private final a_2 writerProvider;

  private final a_2 handlerProvider;

  public DeviceEventsManagerImpl_Factory(a_2 contextProvider,
      a_2 configurationProvider,
      a_2 writerProvider, a_2 handlerProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.writerProvider = writerProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public DeviceEventsManagerImpl get() {
    // Each cast assumes its source yields the type of the matching parameter. A wrong type fails
    // here at runtime.
    return newInstance((Context) contextProvider.get(), (InternalConfiguration) configurationProvider.get(),
        (TupleWriter) writerProvider.get(), (Handler) handlerProvider.get());
  }

  public static DeviceEventsManagerImpl_Factory create(a_2 contextProvider,
      a_2 configurationProvider,
      a_2 writerProvider, a_2 handlerProvider) {
    return new DeviceEventsManagerImpl_Factory(contextProvider, configurationProvider, writerProvider, handlerProvider);
  }

  public static DeviceEventsManagerImpl newInstance(Context context,
      InternalConfiguration configuration, TupleWriter tupleWriter, Handler handler) {
    return new DeviceEventsManagerImpl(context, configuration, tupleWriter, handler);
  }
}
