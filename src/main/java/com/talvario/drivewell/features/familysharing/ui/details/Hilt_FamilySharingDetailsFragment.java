/*
 * Sets up Hilt for the details fragment: either onAttach overload lazily wraps the base context in
 * a component-aware ContextWrapper and then runs the one-time injection. getContext hands out that
 * wrapper, and onGetLayoutInflater clones the parent inflater onto a fresh wrapper so inflated
 * views resolve against the same component.
 */
package com.talvario.drivewell.features.familysharing.ui.details;

import dagger.hilt.android.flags.FragmentGetContextFix;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.talvario.drivewell.app.DwFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;


public abstract class Hilt_FamilySharingDetailsFragment extends DwFragment {
  private ContextWrapper componentContext;

  /**
   * Set before the injector call, so a second onAttach skips injection.
   */
  private boolean injected = false;

  private boolean disableGetContextFix;

  @Override
  public Context getContext() {
    // Before attach the base context is null and the fix flag is still false, so this returns
    // null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      ((FamilySharingDetailsFragment_GeneratedInjector) this.generatedComponent()).injectFamilySharingDetailsFragment((FamilySharingDetailsFragment) this);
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
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = this.componentContext;
    // A second attach to a different activity fails here, because componentContext is built only
    // once and stays tied to the first activity; on the first attach the field is still null and
    // the check passes.
    dagger.hilt.internal.Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
