/*
 * Dagger factory for CrashSettingsTriggersImpl, which needs no dependencies. create always returns
 * the single factory held in Holder, while get and newInstance make a new triggers object on each
 * call.
 */
package com.talvario.sdk.internal.crash.settings;

import dagger.internal.Factory;

public final class CrashSettingsTriggersImpl_Factory implements Factory {
  @Override
  public CrashSettingsTriggersImpl get() {
    return newInstance();
  }

  public static CrashSettingsTriggersImpl_Factory create() {
    return Holder.instance();
  }

  public static CrashSettingsTriggersImpl newInstance() {
    return new CrashSettingsTriggersImpl();
  }

  public abstract static class Holder {
    private static final CrashSettingsTriggersImpl_Factory INSTANCE = new CrashSettingsTriggersImpl_Factory();

    public static CrashSettingsTriggersImpl_Factory instance() {
      return INSTANCE;
    }
  }
}
