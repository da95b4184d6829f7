/*
 * Base for AboutDiscountFragment that wires it into Hilt. It wraps the host context in a
 * component-aware ContextWrapper, returns that wrapper from getContext, and injects members when
 * the fragment attaches. Both onAttach overloads build the wrapper before injecting, so whichever
 * one the framework calls, injection finds the wrapper in place. Inflaters are cloned onto a
 * wrapper as well, so inflated views can reach the component.
 */
package com.talvario.drivewell.features.discount.ui.details;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.talvario.drivewell.app.DwFragment;


import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_AboutDiscountFragment extends DwFragment {
  /**
   * Built once and then reused, so a later attachment keeps the first wrapper.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Returns null while detached unless the getContext fix is disabled.
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void inject() {
    // The flag limits injection to a single run, even though both onAttach overloads call this
    // method.
    if (!injected) {
      injected = true;
      ((AboutDiscountFragment_GeneratedInjector) generatedComponent()).injectAboutDiscountFragment((AboutDiscountFragment) this);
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Rejects attaching to a different activity than the one the cached wrapper was built for,
    // because the reused wrapper would still point at the old one.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null
                || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained.");
    initializeComponentContext();
    inject();
  }
}
