/*
 * Supplies InternalCrashSettingsWithoutCrashAssist instances, which take no constructor arguments.
 * create returns one shared factory, while get() builds a new settings object on each call.
 */
package com.talvario.sdk.internal.crash.settings;

import dagger.internal.Factory;

public final class InternalCrashSettingsWithoutCrashAssist_Factory implements Factory<InternalCrashSettingsWithoutCrashAssist> {
  @Override
  public InternalCrashSettingsWithoutCrashAssist get() {
    return newInstance();
  }

  public static InternalCrashSettingsWithoutCrashAssist_Factory create() {
    return InternalCrashSettingsWithoutCrashAssist_Factory.InstanceHolder.instance();
  }

  public static InternalCrashSettingsWithoutCrashAssist newInstance() {
    return new InternalCrashSettingsWithoutCrashAssist();
  }

  /**
   * INSTANCE is set once, when the JVM initializes this holder, so every call to create returns
   * the same factory.
   */
  public abstract static class InstanceHolder {
    private static final InternalCrashSettingsWithoutCrashAssist_Factory INSTANCE = new InternalCrashSettingsWithoutCrashAssist_Factory();

    public static InternalCrashSettingsWithoutCrashAssist_Factory instance() {
      return INSTANCE;
    }
  }
}
