/*
 * Builds AndroidIsInteractiveWrapper instances from a BroadcastFlow and a PowerManager through
 * Dagger's Factory interface. create keeps the two providers, and get resolves both on every call
 * and forwards them to newInstance. newInstance can also be used directly when the dependencies
 * are already at hand.
 */
package com.talvario.mobilesdk.appstate.internal.interactive;

import android.os.PowerManager;

import com.talvario.mobilesdk.drivedetector.util.tminternal.broadcastflow.BroadcastFlow;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class AndroidIsInteractiveWrapper_Factory implements Factory {
  private final Provider broadcastFlowProvider;

  private final Provider powerManagerProvider;

  public AndroidIsInteractiveWrapper_Factory(Provider broadcastFlowProvider, Provider powerManagerProvider) {
    this.broadcastFlowProvider = broadcastFlowProvider;
    this.powerManagerProvider = powerManagerProvider;
  }

  public static AndroidIsInteractiveWrapper_Factory create(Provider broadcastFlowProvider,
      Provider powerManagerProvider) {
    return new AndroidIsInteractiveWrapper_Factory(broadcastFlowProvider, powerManagerProvider);
  }

  public static AndroidIsInteractiveWrapper newInstance(BroadcastFlow broadcastFlow,
      PowerManager powerManager) {
    return new AndroidIsInteractiveWrapper(broadcastFlow, powerManager);
  }

  @Override
  public AndroidIsInteractiveWrapper get() {
    // Reads the providers in the same order as newInstance's parameters, broadcast flow first and
    // then power manager.
    return newInstance((BroadcastFlow)this.broadcastFlowProvider.get(), (PowerManager)this.powerManagerProvider.get());
  }
}
