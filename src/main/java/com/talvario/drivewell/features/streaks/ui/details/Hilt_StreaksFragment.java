package com.talvario.drivewell.features.streaks.ui.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.d_2;
import com.talvario.drivewell.app.DwFragment;

import components.ComponentManager;
import components.FragmentContextWrapper;

import fragments.FragmentUtils;

public abstract class Hilt_StreaksFragment extends DwFragment {

  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  @Override
  public Context getContext() {
    // Once disableGetContextFix is set, the cached wrapper is returned even after the host context
    // goes null; otherwise null is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    // The wrapper and the fix flag are set on first attach and never rebuilt on later attaches.
    if (componentContext == null) {
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentUtils.needsGetContextFix(super.getContext());
    }
  }

  @Override
  public void inject() {
    // Both onAttach overloads call this; the flag limits injection to one run per fragment
    // instance.
    if (!injected) {
      injected = true;
      ((StreaksFragment_GeneratedInjector) generatedComponent()).injectStreaksFragment((StreaksFragment) this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initializing, so the check compares only against a wrapper from an earlier
    // attach.
    ContextWrapper contextWrapper = componentContext;
    d_2.k(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the clone get a FragmentContextWrapper tied to this fragment.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }
}
