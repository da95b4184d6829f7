/*
 * Base for UserConsentFragment that hooks Hilt injection into the fragment lifecycle. Each
 * onAttach builds a component-backed context wrapper once and then injects, and a flag keeps
 * injection to one run per instance. getContext and onGetLayoutInflater hand out that wrapper, so
 * inflated views and context lookups go through the fragment's component.
 */
package com.talvario.drivewell.features.userConsent.ui.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.talvario.drivewell.app.DwFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_UserConsentFragment extends DwFragment {
  private ContextWrapper componentContext;

  private boolean injected = false;

  private void initializeComponentContext() {
    // The wrapper is built once; later attaches reuse it, which is why onAttach(Activity) checks
    // that the activity still matches.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  private boolean disableGetContextFix;

  @Override
  public Context getContext() {
    // When detached this returns null as the base does; only when the flag was read as disabled
    // does it fall through to the kept wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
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

    ContextWrapper wrappedContext = componentContext;

    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initializeComponentContext();
    inject();
  }

  @Override
  public void inject() {
    // The flag is set before injecting so that both onAttach overloads, which can both run, inject
    // only once.
    if (!injected) {
      injected = true;
      ((UserConsentFragment_GeneratedInjector) this.generatedComponent()).injectUserConsentFragment((UserConsentFragment) this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
