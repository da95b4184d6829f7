/*
 * Builds ServerTimeUpdaterImpl objects that pair a ServerSync with a FilterEngineInterface. The
 * engine is typed by the interface, so the updater receives whichever implementation its provider
 * yields.
 */
package com.talvario.sdk.internal.engine;

import com.talvario.mobilesdk.core.tminternal.network.ServerSync;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServerTimeUpdaterImpl_Factory implements Factory {
  private final Provider serverSyncProvider;

  private final Provider filterEngineProvider;

  public ServerTimeUpdaterImpl_Factory(Provider serverSyncProvider,
      Provider filterEngineProvider) {
    this.serverSyncProvider = serverSyncProvider;
    this.filterEngineProvider = filterEngineProvider;
  }

  /**
   * Resolves both providers on every call and returns a new updater. Each updater gets whatever
   * instances those providers return at that moment.
   */
  @Override
  public ServerTimeUpdaterImpl get() {
    return newInstance((ServerSync) serverSyncProvider.get(), (FilterEngineInterface) filterEngineProvider.get());
  }

  public static ServerTimeUpdaterImpl_Factory create(Provider serverSyncProvider,
      Provider filterEngineProvider) {
    return new ServerTimeUpdaterImpl_Factory(serverSyncProvider, filterEngineProvider);
  }

  public static ServerTimeUpdaterImpl newInstance(ServerSync serverSync,
      FilterEngineInterface filterEngine) {
    return new ServerTimeUpdaterImpl(serverSync, filterEngine);
  }
}
