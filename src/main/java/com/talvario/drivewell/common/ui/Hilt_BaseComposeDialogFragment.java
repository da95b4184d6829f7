package com.talvario.drivewell.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_BaseComposeDialogFragment extends DialogFragment implements GeneratedComponentManager {
  // Hilt base context wrapping the Context of the fragment's host.
  private ContextWrapper componentContext;

  /**
   * Set when the component context is first built; when true, getContext() keeps returning the
   * wrapper after the host context goes null.
   */
  private boolean disableGetContextFix;

  // Lazily initialized component manager that stores the component users retrieve for injecting
  // instances
  private volatile FragmentComponentManager componentManager;

  // Used to create and retrieve the component lazily in a thread safe manner.
  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so a repeated onAttach does not inject a second time.
   */
  private boolean injected = false;

  public Hilt_BaseComposeDialogFragment() {
  }

  /**
   * Creates and provides a component manager to store the results of the component
   * used for injecting instances into a class.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(/* fragment = */ this);
  }

  /**
   * @return The component manager used for injecting instances into users of this class.
   */
  public GeneratedComponentManager componentManager() {
    return lazyComponentManager();
  }

  /**
   * Use {@link #createComponentManager()} to implement the logic required for providing the correct
   * component.
   */
  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // While detached, returns null rather than a stale wrapper unless the fix was disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    // Built only once; later calls keep the first wrapper even if the host context changes.
    if (componentContext == null) {
      Context parentContext = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(parentContext, this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The condition checked next holds only on a first attach or on a reattach to the same
    // activity.
    ContextWrapper wrappedActivityContext = this.componentContext;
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
    // Cloning the inflater makes views inflated by this fragment see the fragment-scoped wrapper
    // instead of the host's context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public void inject() {
    if (!injected) {
      // The flag is set before injecting, so a re-entrant call during injection does not inject
      // twice.
      injected = true;
      ((BaseComposeDialogFragment_GeneratedInjector) generatedComponent()).injectBaseComposeDialogFragment((BaseComposeDialogFragment) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Lazily creates the FragmentComponentManager.
  public final FragmentComponentManager lazyComponentManager() {
    // Double-checked locking: the volatile field lets the unlocked path see a fully built manager,
    // and the lock ensures only one is created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  // Constructor taking a content layout id
  public Hilt_BaseComposeDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
