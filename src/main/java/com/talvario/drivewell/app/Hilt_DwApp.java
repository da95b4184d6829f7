/*
 * Adds Hilt injection to DwApp on top of TabActivity: the constructor registers a
 * context-available listener that calls inject, and the injected flag limits injection to one run.
 */
package com.talvario.drivewell.app;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_DwApp extends TabActivity {
  private boolean injected = false;

  public Hilt_DwApp() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public void inject() {
    if (!injected) {
      // Marked before injecting, so later calls do nothing.
      injected = true;
      ((DwApp_GeneratedInjector) generatedComponent()).injectDwApp((DwApp) this);
    }
  }
}
