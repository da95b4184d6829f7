/*
 * Dagger factory for ConfigsUpdateDriverImpl: create wraps a Provider, and each get() pulls a
 * ConfigProvider from it and passes it to newInstance. Every get() therefore builds a new driver.
 */
package com.talvario.drivewell.common.driver;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;

public final class ConfigsUpdateDriverImpl_Factory implements Factory {
  /**
   * A raw Provider with no type argument, so the element type is checked only by the cast in
   * get().
   */
  private final Provider crashAssistConfigProvider;

  public ConfigsUpdateDriverImpl_Factory(
      Provider crashAssistConfigProvider) {
    this.crashAssistConfigProvider = crashAssistConfigProvider;
  }

  @Override
  public ConfigsUpdateDriverImpl get() {
    // If the Provider yields something other than a ConfigProvider, this cast throws
    // ClassCastException.
    return newInstance((ConfigProvider) crashAssistConfigProvider.get());
  }

  public static ConfigsUpdateDriverImpl_Factory create(
      Provider crashAssistConfigProvider) {
    return new ConfigsUpdateDriverImpl_Factory(crashAssistConfigProvider);
  }

  /**
   * Builds the driver directly from a ready provider and skips the Provider lookup.
   */
  public static ConfigsUpdateDriverImpl newInstance(
      ConfigProvider<CrashAssistConfig> crashAssistConfigProvider) {
    return new ConfigsUpdateDriverImpl(crashAssistConfigProvider);
  }
}
