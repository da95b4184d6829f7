package com.talvario.drivewell.features.crashAssist.ui.addcontactflow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.d_2;
import com.talvario.drivewell.common.ui.BaseComposeDwFragment;

import mb.i;
import mb.l_2;

import sd.a_2;

abstract class Hilt_AddContactToDeviceFlowFragment extends BaseComposeDwFragment {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  public Hilt_AddContactToDeviceFlowFragment() {
  }

  @Override
  public Context getContext() {
    // Before attach, this returns null rather than a wrapper around a null context, unless
    // disableGetContextFix was set.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = new l_2(super.getContext(), this);
      // Read once, from the first context seen. Later attaches reuse both this value and the
      // wrapper.
      disableGetContextFix = a_2.n(super.getContext());
    }
  }

  @Override
  public void inject() {
    if (!injected) {
      injected = true;
      ((AddContactToDeviceFlowFragment_GeneratedInjector) generatedComponent()).injectAddContactToDeviceFlowFragment((AddContactToDeviceFlowFragment) this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Runs after super.onAttach and the wrapper setup. The injected flag means whichever onAttach
    // overload runs second does not inject again.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(new l_2(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // The wrapper is never rebuilt, so a fragment reattached to another activity would keep the
    // old one. This check rejects that case.
    d_2.k(contextWrapper == null || i.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
