/*
 * Supplies DozeModeWrapperImpl instances through Dagger's Factory interface, built from a
 * BroadcastFlow and a PowerManager. create stores the two providers, and get resolves both and
 * passes them to newInstance, which calls the wrapper's constructor.
 */
package com.talvario.mobilesdk.appstate.internal.doze;

import android.os.PowerManager;

import com.talvario.mobilesdk.drivedetector.util.tminternal.broadcastflow.BroadcastFlow;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class DozeModeWrapperImpl_Factory implements Factory {
  private final Provider broadcastFlowProvider;

  private final Provider powerManagerProvider;

  public DozeModeWrapperImpl_Factory(Provider broadcastFlowProvider, Provider powerManagerProvider) {
    this.broadcastFlowProvider = broadcastFlowProvider;
    this.powerManagerProvider = powerManagerProvider;
  }

  public static DozeModeWrapperImpl_Factory create(Provider broadcastFlowProvider,
      Provider powerManagerProvider) {
    return new DozeModeWrapperImpl_Factory(broadcastFlowProvider, powerManagerProvider);
  }

  public static DozeModeWrapperImpl newInstance(BroadcastFlow broadcastFlow,
      PowerManager powerManager) {
    return new DozeModeWrapperImpl(broadcastFlow, powerManager);
  }

  @Override
  public DozeModeWrapperImpl get() {
    // Each get call asks both providers again, broadcast flow first. Whether separate wrappers
    // share those dependencies depends on how the providers are scoped.
    return newInstance((BroadcastFlow)this.broadcastFlowProvider.get(), (PowerManager)this.powerManagerProvider.get());
  }
}
