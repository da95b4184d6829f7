/*
 * Supplies CrashAssistTipsComposeFragment with a context wrapper and member injection. Either
 * onAttach overload first builds the wrapper from the host context, then injects. getContext hands
 * out that wrapper, and onGetLayoutInflater clones each inflater onto a new wrapper.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tips;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.talvario.drivewell.common.ui.BaseComposeDwFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Fragment base that wraps the attach context and runs member injection into CrashAssistTipsComposeFragment
 * once.
 */
public abstract class Hilt_CrashAssistTipsComposeFragment extends BaseComposeDwFragment {
  /**
   * Built once, from the first host context seen, and never cleared, so it outlives a detach.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  public Hilt_CrashAssistTipsComposeFragment() {
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach the flag is still false and the host context is null, so null is returned.
    // After a detach, the old wrapper comes back only if the flag was read as true.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      ((CrashAssistTipsComposeFragment_GeneratedInjector) generatedComponent())
          .injectCrashAssistTipsComposeFragment((CrashAssistTipsComposeFragment) this);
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
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initializeComponentContext, which would make it non-null. Null means a first
    // attach, which passes; otherwise the wrapper's activity must equal the new activity, or
    // checkState throws.
    ContextWrapper wrappedContext = componentContext;
    // The context should not change between onAttach calls.
    dagger.hilt.internal.Preconditions.checkState(
            wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
