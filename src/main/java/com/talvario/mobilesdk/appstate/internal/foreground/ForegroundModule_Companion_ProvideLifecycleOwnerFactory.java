/*
 * Exposes the LifecycleOwner from ForegroundModule.Companion through Dagger's Factory interface,
 * using one shared factory object.
 */
package com.talvario.mobilesdk.appstate.internal.foreground;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class ForegroundModule_Companion_ProvideLifecycleOwnerFactory implements Factory {
  public static ForegroundModule_Companion_ProvideLifecycleOwnerFactory create() {
    return ForegroundModule_Companion_ProvideLifecycleOwnerFactory.InstanceHolder.INSTANCE;
  }

  public static LifecycleOwner provideLifecycleOwner() {
    LifecycleOwner lifecycleOwner = ForegroundModule.Companion.provideLifecycleOwner();
    // Throws if the module method returns null, so callers of get never receive a null owner.
    Preconditions.checkNotNullFromProvides(lifecycleOwner);
    return lifecycleOwner;
  }

  @Override
  public LifecycleOwner get() {
    return provideLifecycleOwner();
  }

  /**
   * Holds the single factory instance, which is created when the holder class is first used, so
   * create always returns that same object.
   */
  public static final class InstanceHolder {
    private static final ForegroundModule_Companion_ProvideLifecycleOwnerFactory INSTANCE = new ForegroundModule_Companion_ProvideLifecycleOwnerFactory();

    private InstanceHolder() {}
  }
}
