/*
 * Attaches this fragment to Hilt: both onAttach overloads build a ContextWrapper around the host
 * context once, then inject members through generatedComponent(), cast to
 * FamilyInviteNewMembersFragment_GeneratedInjector. getContext hands out that wrapper, and
 * onGetLayoutInflater wraps the parent inflater's context the same way, so inflated views see the
 * component too.
 */
package com.talvario.drivewell.features.familysharing.ui.invite;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.talvario.drivewell.app.DwFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_FamilyInviteNewMembersFragment extends DwFragment {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  private void initializeComponentContext() {
    // The wrapper is built only once, so later attaches keep the first one; this is why
    // onAttach(Activity) checks that it belongs to the same activity.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // While detached, super.getContext() is null and null is returned, unless the flag read when
    // the wrapper was built disables this fix.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void inject() {
    // The flag is set before the call, so a second onAttach skips injection.
    if (!injected) {
      injected = true;
      ((FamilyInviteNewMembersFragment_GeneratedInjector) generatedComponent()).injectFamilyInviteNewMembersFragment((FamilyInviteNewMembersFragment) this);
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
    LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
    return parentInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // The check holds on first attach, when no wrapper exists yet, or when FragmentComponentManager.findActivity of the existing
    // wrapper is this same activity.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
