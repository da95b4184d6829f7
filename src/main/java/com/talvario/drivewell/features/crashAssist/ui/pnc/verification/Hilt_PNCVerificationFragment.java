/*
 * Base fragment that wraps its host context in a Hilt component context and runs field injection
 * once when attached. getContext and the layout inflater both hand out the wrapped context, so
 * callers and inflated views see the component-aware context rather than the raw host.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.verification;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.talvario.drivewell.common.ui.BaseComposeDwFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_PNCVerificationFragment extends BaseComposeDwFragment {
  private ContextWrapper componentContext;

  /**
   * Read once from the host context; when true, getContext keeps returning the cached wrapper
   * after the fragment detaches instead of null.
   */
  private boolean disableGetContextFix;

  /**
   * Guards inject so the two onAttach overloads, which can both run on one attach, inject only
   * once.
   */
  private boolean injected = false;

  public Hilt_PNCVerificationFragment() {
  }

  private void initializeComponentContext() {
    // Built lazily once; later calls keep the first wrapper even if the host context changes.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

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
    if (!injected) {
      injected = true;
      ((PNCVerificationFragment_GeneratedInjector) generatedComponent()).injectPNCVerificationFragment((PNCVerificationFragment) this);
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
    ContextWrapper wrappedContext = componentContext;
    // A repeated attach must come from the same activity as the cached wrapper; otherwise
    // checkState throws an IllegalStateException.
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
