/*
 * Sets up CrashAssistTowComposeFragment for member injection. The attach callbacks create a
 * context wrapper once from the host context, then run injection through
 * CrashAssistTowComposeFragment_GeneratedInjector. getContext and the layout inflater both use
 * wrapped contexts. The wrapper and the fix flag are set together and never reset.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.talvario.drivewell.common.ui.BaseComposeDwFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_CrashAssistTowComposeFragment extends BaseComposeDwFragment {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Both onAttach overloads call inject, so this flag turns every call after the first into a
   * no-op.
   */
  private boolean injected = false;

  public Hilt_CrashAssistTowComposeFragment() {
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Once detached, report no context unless the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void inject() {
    if (!injected) {
      // The flag is set before injecting, so a call that re-enters during injection skips it. The
      // cast of this requires the concrete subclass to be CrashAssistTowComposeFragment.
      injected = true;
      ((CrashAssistTowComposeFragment_GeneratedInjector) generatedComponent()).injectCrashAssistTowComposeFragment((CrashAssistTowComposeFragment) this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A new wrapper is made on each call, separate from componentContext, so inflated views
    // resolve through the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // A retained fragment must not be re-attached to a different activity.
    boolean isActivityWrapper = wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity;
    dagger.hilt.internal.Preconditions.checkState(isActivityWrapper, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
