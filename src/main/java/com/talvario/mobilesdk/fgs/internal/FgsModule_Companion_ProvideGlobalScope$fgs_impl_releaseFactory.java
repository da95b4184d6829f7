/*
 * Supplies the CoroutineScope returned by FgsModule.Companion, with no inputs. Each get() calls
 * the module method again.
 */
package com.talvario.mobilesdk.fgs.internal;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Preconditions;

import dagger.internal.Factory;
public final class FgsModule_Companion_ProvideGlobalScope$fgs_impl_releaseFactory implements Factory {
  @Override
  public CoroutineScope get() {
    return provideGlobalScope$fgs_impl_release();
  }

  public static FgsModule_Companion_ProvideGlobalScope$fgs_impl_releaseFactory create() {
    // The factory has no state, so one shared object from InstanceHolder serves every caller. The
    // JVM creates it on first use of the holder class.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideGlobalScope$fgs_impl_release() {
    CoroutineScope scope = FgsModule.Companion.provideGlobalScope$fgs_impl_release();
    // A null scope fails here with an exception.
    Preconditions.checkNotNullFromProvides(scope);
    return scope;
  }

  public static final class InstanceHolder {
    private static final FgsModule_Companion_ProvideGlobalScope$fgs_impl_releaseFactory INSTANCE = new FgsModule_Companion_ProvideGlobalScope$fgs_impl_releaseFactory();

    private InstanceHolder() {
    }
  }
}
