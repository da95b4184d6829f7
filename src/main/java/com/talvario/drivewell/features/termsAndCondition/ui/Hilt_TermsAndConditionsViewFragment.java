package com.talvario.drivewell.features.termsAndCondition.ui;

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

public abstract class Hilt_TermsAndConditionsViewFragment extends DwFragment {

  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  @Override
  public Context getContext() {
    // When the host context is null, null is returned unless disableGetContextFix was set, in
    // which case the cached wrapper is kept.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    // Built only once; later attaches reuse this wrapper and the fix flag computed here.
    if (componentContext == null) {
      componentContext = new FragmentContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentUtils.needsGetContextFix(super.getContext());
    }
  }

  @Override
  public void inject() {
    // Called from both onAttach overloads; the flag makes injection happen once per fragment
    // instance.
    if (!injected) {
      injected = true;
      ((TermsAndConditionsViewFragment_GeneratedInjector) generatedComponent()).injectTermsAndConditionsViewFragment((TermsAndConditionsViewFragment) this);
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
    // Captured before initializing, so only a wrapper from an earlier attach is compared with the
    // new activity.
    ContextWrapper contextWrapper = componentContext;
    d_2.k(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views see a FragmentContextWrapper bound to this fragment instead of the plain
    // inflater context.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }
}
