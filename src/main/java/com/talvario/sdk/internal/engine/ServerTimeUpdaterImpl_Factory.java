package com.talvario.sdk.internal.engine;

import com.talvario.mobilesdk.core.tminternal.network.ServerSync;

import ec.a_2;

import pb.c_2;

/**
 * Receives the engine as FilterEngineInterface, so any bound implementation can be supplied.
 */
public final class ServerTimeUpdaterImpl_Factory implements c_2 {
  private final a_2 serverSyncProvider;

  private final a_2 filterEngineProvider;

  public ServerTimeUpdaterImpl_Factory(a_2 serverSyncProvider,
      a_2 filterEngineProvider) {
    this.serverSyncProvider = serverSyncProvider;
    this.filterEngineProvider = filterEngineProvider;
  }

  @Override
  public ServerTimeUpdaterImpl get() {
    // A source yielding something that is not a FilterEngineInterface fails here with
    // ClassCastException.
    return newInstance((ServerSync) serverSyncProvider.get(), (FilterEngineInterface) filterEngineProvider.get());
  }

  public static ServerTimeUpdaterImpl_Factory create(a_2 serverSyncProvider,
      a_2 filterEngineProvider) {
    return new ServerTimeUpdaterImpl_Factory(serverSyncProvider, filterEngineProvider);
  }

  public static ServerTimeUpdaterImpl newInstance(ServerSync serverSync,
      FilterEngineInterface filterEngine) {
    return new ServerTimeUpdaterImpl(serverSync, filterEngine);
  }
}
