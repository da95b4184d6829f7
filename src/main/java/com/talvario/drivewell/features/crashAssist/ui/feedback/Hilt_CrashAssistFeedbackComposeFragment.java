/*
 * Wires the feedback screen fragment into Hilt. It wraps the fragment's context in a
 * component-aware ContextWrapper, clones the layout inflater onto that wrapper, and injects the
 * fragment's fields during attach. Both onAttach overloads build the wrapper and inject, and the
 * injected flag keeps injection to a single run.
 */
package com.talvario.drivewell.features.crashAssist.ui.feedback;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.talvario.drivewell.common.ui.BaseComposeDwFragment;


import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_CrashAssistFeedbackComposeFragment extends BaseComposeDwFragment {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  public Hilt_CrashAssistFeedbackComposeFragment() {
  }

  private void initializeComponentContext() {
    // Built only on the first call; later attaches reuse the same wrapper and flag.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // While detached, super.getContext() is null, so null is returned instead of the wrapper
    // unless the flag disables this. The flag is false until first initialization, so before
    // attach this always returns null.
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
      ((CrashAssistFeedbackComposeFragment_GeneratedInjector) generatedComponent()).injectCrashAssistFeedbackComposeFragment((CrashAssistFeedbackComposeFragment) this);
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
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Throws with this message when a wrapper already exists and belongs to an activity other than
    // the one now attaching.
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
