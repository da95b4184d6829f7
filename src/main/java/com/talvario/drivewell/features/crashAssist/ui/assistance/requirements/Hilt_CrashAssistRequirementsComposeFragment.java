package com.talvario.drivewell.features.crashAssist.ui.assistance.requirements;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.d_2;
import com.talvario.drivewell.common.ui.BaseComposeDwFragment;

import components.ComponentManager;
import components.FragmentContextWrapper;

import fragments.FragmentUtils;

/**
 * Fragment base that wraps its context in a FragmentContextWrapper and injects itself once
 * attached.
 */
abstract class Hilt_CrashAssistRequirementsComposeFragment extends BaseComposeDwFragment {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected;

  public Hilt_CrashAssistRequirementsComposeFragment() {
    this.injected = false;
  }

  private void initializeComponentContext() {
    // The wrapper is created once and reused on later attaches. The fix flag is captured at the
    // same time from the then-current context.
    if(this.componentContext == null) {
      this.componentContext = new FragmentContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentUtils.shouldDisableGetContextFix(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Detached fragments report no context unless the fix is disabled.
    if(super.getContext() == null && !this.disableGetContextFix) {
      return null;
    }
    this.initializeComponentContext();
    return this.componentContext;
  }

  @Override
  public void inject() {
    // Both onAttach overloads reach here. The flag restricts injection to the first call.
    if(!this.injected) {
      this.injected = true;
      ((CrashAssistRequirementsComposeFragment_GeneratedInjector)this.generatedComponent()).injectCrashAssistRequirementsComposeFragment(((CrashAssistRequirementsComposeFragment)this));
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
    // Inflated views receive a FragmentContextWrapper bound to this fragment instead of the raw
    // inflater context.
    return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    boolean sameActivity;
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.componentContext;
    // sameActivity holds on first attach, when no wrapper exists yet, or when the kept wrapper's
    // activity equals the activity attaching now.
    if(contextWrapper == null) {
      sameActivity = true;
    }
    else if(ComponentManager.findActivity(contextWrapper) == activity) {
      sameActivity = true;
    }
    else {
      sameActivity = false;
    }
    d_2.k(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Initialization and injection do nothing if they already happened on an earlier attach.
    this.initializeComponentContext();
    this.inject();
  }
}
