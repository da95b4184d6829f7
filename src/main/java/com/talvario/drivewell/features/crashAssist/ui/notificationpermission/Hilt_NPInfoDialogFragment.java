/*
 * Base class for NPInfoDialogFragment that gives the fragment a Hilt component context and runs
 * member injection once. On attach it wraps the host context through FragmentComponentManager,
 * records whether the get-context fix is disabled, and then injects dependencies through the
 * NPInfoDialogFragment_GeneratedInjector component. getContext and the layout inflater both expose
 * the wrapped context, so lookups made through them reach the component.
 */
package com.talvario.drivewell.features.crashAssist.ui.notificationpermission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.talvario.drivewell.common.ui.BaseComposeDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_NPInfoDialogFragment extends BaseComposeDialogFragment {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Guards inject so that attaching through both onAttach overloads injects only once.
   */
  private boolean injected = false;

  public Hilt_NPInfoDialogFragment() {
  }

  // Without a host context this returns null unless the get-context fix is disabled.
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return this.componentContext;
  }

  private void initializeComponentContext() {
    // Builds the wrapper only once; later attaches reuse the first wrapper and flag.
    if (componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      ((NPInfoDialogFragment_GeneratedInjector) generatedComponent()).injectNPInfoDialogFragment((NPInfoDialogFragment) this);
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
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a wrapper so that views inflated from it see the component context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Fails if a wrapper from an earlier attach belongs to a different activity, because the
    // cached wrapper would still point at the old one.
    dagger.hilt.internal.Preconditions.checkState(
        wrappedContext == null
        || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");

    initializeComponentContext();
    inject();
  }
}
