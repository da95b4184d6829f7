package com.talvario.mobilesdk.crash.internal;

import factory.Factory;

/**
 * One shared factory instance. Every accessor delegates to DispatcherModule, so all three return
 * the value provideGlobalDispatcher gives.
 */
public final class CoroutineDispatcherProvider implements Factory {
  public static CoroutineDispatcherProvider create() {
    return InstanceHolder.getInstance();
  }

  public static kotlinx.coroutines.a0_2 createDispatcher() {
    return DispatcherModule.INSTANCE.provideGlobalDispatcher();
  }

  public final kotlinx.coroutines.a0_2 getDispatcher() {
    return createDispatcher();
  }

  @Override
  public Object get() {
    return createDispatcher();
  }

  public static final class InstanceHolder {
    private static final CoroutineDispatcherProvider INSTANCE = new CoroutineDispatcherProvider();

    private InstanceHolder() {
    }

    public static CoroutineDispatcherProvider getInstance() {
      return INSTANCE;
    }
  }
}
