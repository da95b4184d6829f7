/*
 * Base class for CrashAssistInfoComposeFragment that replaces the fragment's context with a
 * wrapper built around the host context, then injects the subclass's dependencies. Either onAttach
 * overload first builds the wrapper and then calls inject(). The injected flag keeps injection to
 * a single run when both overloads fire. getContext() returns the wrapper, and onGetLayoutInflater
 * returns an inflater rebound to a similar wrapper. The Activity overload refuses a reattach to a
 * different activity.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.info;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.talvario.drivewell.common.ui.BaseComposeDwFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_CrashAssistInfoComposeFragment extends BaseComposeDwFragment {
  /**
   * Built on the first attach or getContext() call and never reset afterwards. That is why
   * onAttach(Activity) checks that the activity is unchanged.
   */
  private ContextWrapper componentContext;

  /**
   * Read from the host context when the wrapper is built and false before that.
   */
  private boolean disableGetContextFix;

  private boolean injected;

  public Hilt_CrashAssistInfoComposeFragment() {
    this.injected = false;
  }

  private void initializeComponentContext() {
    if(this.componentContext == null) {
      // Calls super.getContext() because this class's own getContext() calls back into this method
      // and would recurse.
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Detached fragments report no context unless the fix is disabled.
    if(super.getContext() == null && !this.disableGetContextFix) {
      return null;
    }
    // Built lazily here too, so a caller that asks for the context before onAttach still gets the
    // wrapper when the host context is present.
    this.initializeComponentContext();
    return this.componentContext;
  }

  @Override
  public void inject() {
    if(!this.injected) {
      // The flag is set before the injector call, so later attaches skip injection. The cast
      // requires the concrete fragment to be a CrashAssistInfoComposeFragment.
      this.injected = true;
      ((CrashAssistInfoComposeFragment_GeneratedInjector)this.generatedComponent()).injectCrashAssistInfoComposeFragment(((CrashAssistInfoComposeFragment)this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.initializeComponentContext();
    this.inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone keeps the inflater's configuration but gives it a wrapper around the inflater's
    // own context. Views inflated through it therefore get a context carrying this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    boolean sameActivity;
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.componentContext;
    // A null wrapper means this is the first attach, which is always accepted. Otherwise the
    // wrapper's activity must be the very same object as the new one, or checkState throws.
    if(contextWrapper == null) {
      sameActivity = true;
    }
    else if(FragmentComponentManager.findActivity(contextWrapper) == activity) {
      sameActivity = true;
    }
    else {
      sameActivity = false;
    }
    dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.initializeComponentContext();
    this.inject();
  }
}
