/*
 * Supplies Dispatchers from CoroutineModule.INSTANCE. The factory takes no inputs and holds no
 * state, so one shared instance serves every create call.
 */
package com.talvario.sdk.internal.di;

import com.talvario.sdk.util.Dispatchers;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CoroutineModule_ProvideDispatchersFactory implements Factory {
  @Override
  public Dispatchers get() {
    return provideDispatchers();
  }

  /**
   * Returns the holder's instance instead of building one, so every caller gets the same factory.
   */
  public static CoroutineModule_ProvideDispatchersFactory create() {
    return InstanceHolder.getInstance();
  }

  public static Dispatchers provideDispatchers() {
    Dispatchers dispatchers = CoroutineModule.INSTANCE.provideDispatchers();
    Preconditions.checkNotNullFromProvides(dispatchers);
    return dispatchers;
  }

  /**
   * The JVM initializes INSTANCE the first time InstanceHolder is touched, so the factory is built
   * lazily and only once.
   */
  public abstract static class InstanceHolder {
    private static final CoroutineModule_ProvideDispatchersFactory INSTANCE = new CoroutineModule_ProvideDispatchersFactory();

    public static CoroutineModule_ProvideDispatchersFactory getInstance() {
      return INSTANCE;
    }
  }
}
