/*
 * Builds AndroidUiModeWrapper objects for Dagger from the platform UiModeManager and a
 * BroadcastFlow. Both providers are resolved on each get, so every call gives a new wrapper.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uimode;

import android.app.UiModeManager;

import com.talvario.mobilesdk.drivedetector.util.tminternal.broadcastflow.BroadcastFlow;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AndroidUiModeWrapper_Factory implements Factory<AndroidUiModeWrapper> {
  private final Provider<UiModeManager> uiModeManagerProvider;

  private final Provider<BroadcastFlow> broadcastFlowProvider;

  public AndroidUiModeWrapper_Factory(Provider<UiModeManager> uiModeManagerProvider,
                                      Provider<BroadcastFlow> broadcastFlowProvider) {
    this.uiModeManagerProvider = uiModeManagerProvider;
    this.broadcastFlowProvider = broadcastFlowProvider;
  }

  @Override
  public AndroidUiModeWrapper get() {
    // The UiModeManager provider is read before the BroadcastFlow provider; whether wrappers share
    // either one depends on their bindings.
    return newInstance(uiModeManagerProvider.get(), broadcastFlowProvider.get());
  }

  public static AndroidUiModeWrapper_Factory create(Provider<UiModeManager> uiModeManagerProvider,
                                                    Provider<BroadcastFlow> broadcastFlowProvider) {
    // Only stores the providers; nothing is built until get.
    return new AndroidUiModeWrapper_Factory(uiModeManagerProvider, broadcastFlowProvider);
  }

  /**
   * Static path for callers that already hold both dependencies.
   */
  public static AndroidUiModeWrapper newInstance(UiModeManager uiModeManager,
                                                 BroadcastFlow broadcastFlow) {
    return new AndroidUiModeWrapper(uiModeManager, broadcastFlow);
  }
}
