/*
 * Adds Hilt field injection to a DwFragment subclass. On either onAttach overload it builds, once,
 * a ContextWrapper around the host context through FragmentComponentManager and then calls
 * inject(). inject() runs the component's injectBaseComposeDwFragment only once, guarded by the
 * injected flag. getContext() and onGetLayoutInflater() hand out wrapped contexts, so lookups and
 * inflated views reach the fragment's component.
 */
package com.talvario.drivewell.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.talvario.drivewell.app.DwFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_BaseComposeDwFragment extends DwFragment {
  // Hilt base context wrapping the Context of the fragment's host.
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  public Hilt_BaseComposeDwFragment() {
  }

  @Override
  public Context getContext() {
    // Returns null while the fragment is detached. The exception is when the flag read at first
    // initialization says the fix is disabled; until that first initialization the flag stays
    // false.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      Context parentContext = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(parentContext, this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivityContext = this.componentContext;
    // Fails if a wrapper already exists for a different activity, for example a retained fragment
    // that is re-attached to a new activity.
    dagger.hilt.internal.Preconditions.checkState(
        wrappedActivityContext == null || FragmentComponentManager.findActivity(wrappedActivityContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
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
  public void inject() {
    // Both onAttach paths can reach this during one attach, and the flag turns every call after
    // the first into a no-op.
    if (!injected) {
      injected = true;
      ((BaseComposeDwFragment_GeneratedInjector) generatedComponent()).injectBaseComposeDwFragment((BaseComposeDwFragment) this);
    }
  }
}
