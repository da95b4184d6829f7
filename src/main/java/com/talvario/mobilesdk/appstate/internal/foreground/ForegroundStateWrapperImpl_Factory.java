/*
 * Creates ForegroundStateWrapperImpl from a provided LifecycleOwner, its only dependency, through
 * Dagger's Factory interface.
 */
package com.talvario.mobilesdk.appstate.internal.foreground;

import androidx.lifecycle.LifecycleOwner;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class ForegroundStateWrapperImpl_Factory implements Factory {
  private final Provider processLifecycleProvider;

  public ForegroundStateWrapperImpl_Factory(Provider processLifecycleProvider) {
    this.processLifecycleProvider = processLifecycleProvider;
  }

  public static ForegroundStateWrapperImpl_Factory create(Provider processLifecycleProvider) {
    return new ForegroundStateWrapperImpl_Factory(processLifecycleProvider);
  }

  public static ForegroundStateWrapperImpl newInstance(LifecycleOwner processLifecycle) {
    // Only the owner's Lifecycle reaches the wrapper, read once when the wrapper is built. A null
    // owner would fail here, before the constructor runs.
    return new ForegroundStateWrapperImpl(processLifecycle.getLifecycle());
  }

  @Override
  public ForegroundStateWrapperImpl get() {
    return newInstance((LifecycleOwner)this.processLifecycleProvider.get());
  }
}
