package com.talvario.drivewell.features.crashAssist.ui.assistance.tips;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.d_2;
import com.talvario.drivewell.common.ui.BaseComposeDwFragment;

import mb.i;
import mb.l_2;

import sd.a_2;

abstract class Hilt_CrashAssistTipsComposeFragment extends BaseComposeDwFragment {
  private ContextWrapper componentContext;

  /**
   * Set once, together with the wrapper. When it is true, getContext keeps returning the wrapper
   * after the base context has gone null.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  public Hilt_CrashAssistTipsComposeFragment() {
  }

  private void initializeComponentContext() {
    // The wrapper is built only once. Later attaches reuse it, and onAttach(Activity) checks
    // against it.
    if (componentContext == null) {
      componentContext = new l_2(super.getContext(), this);
      disableGetContextFix = a_2.n(super.getContext());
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
    // Both onAttach overloads call inject(), so this flag keeps injection to a single run.
    if (!injected) {
      injected = true;
      ((CrashAssistTipsComposeFragment_GeneratedInjector) generatedComponent()).injectCrashAssistTipsComposeFragment((CrashAssistTipsComposeFragment) this);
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
    // Each call returns a new clone of the base inflater, wrapped together with this fragment.
    return inflater.cloneInContext(new l_2(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // A retained fragment must not be re-attached to a different activity.
    boolean isActivityWrapper = wrappedActivity == null || i.b(wrappedActivity) == activity;
    d_2.k(isActivityWrapper, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
