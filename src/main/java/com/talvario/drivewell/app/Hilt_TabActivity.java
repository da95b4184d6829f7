/*
 * Adds Hilt injection to TabActivity on top of AppModelActivity: the constructor registers a
 * context-available listener that calls inject, and the injected flag limits it to one run.
 */
package com.talvario.drivewell.app;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_TabActivity extends AppModelActivity {
  private boolean injected = false;

  public Hilt_TabActivity() {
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
      ((TabActivity_GeneratedInjector) generatedComponent()).injectTabActivity((TabActivity) this);
    }
  }
}
