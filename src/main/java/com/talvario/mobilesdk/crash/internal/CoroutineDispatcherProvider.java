/*
 * Factory that supplies a CoroutineScope: get(), getDispatcher() and createDispatcher() all
 * delegate to DispatcherModule, which returns GlobalScope. The factory itself is one shared
 * instance held by InstanceHolder.
 */
package com.talvario.mobilesdk.crash.internal;

import dagger.internal.Factory;
public final class CoroutineDispatcherProvider implements Factory {
  public static CoroutineDispatcherProvider create() {
    return InstanceHolder.getInstance();
  }

  public static kotlinx.coroutines.CoroutineScope createDispatcher() {
    return DispatcherModule.INSTANCE.provideGlobalDispatcher();
  }

  public final kotlinx.coroutines.CoroutineScope getDispatcher() {
    return createDispatcher();
  }

  @Override
  public Object get() {
    return createDispatcher();
  }

  /**
   * Holder-class idiom: INSTANCE is created when InstanceHolder is first loaded, which the JVM
   * does once and thread-safely.
   */
  public static final class InstanceHolder {
    private static final CoroutineDispatcherProvider INSTANCE = new CoroutineDispatcherProvider();

    private InstanceHolder() {
    }

    public static CoroutineDispatcherProvider getInstance() {
      return INSTANCE;
    }
  }
}
