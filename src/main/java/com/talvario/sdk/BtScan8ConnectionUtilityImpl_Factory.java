package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import com.talvario.sdk.internal.util.TimeProvider;

/**
 * Builds a new BtScan8ConnectionUtilityImpl on every get() from the five provider fields.
 */
public final class BtScan8ConnectionUtilityImpl_Factory implements pb.c_2 {
  private final ec.a_2 contextProvider;

  private final ec.a_2 envProvider;

  private final ec.a_2 extensionsProvider;

  private final ec.a_2 configurationProvider;

  private final ec.a_2 timeProviderProvider;

  /**
   * Providers must come in this order: context, tag env, scan extensions, internal configuration,
   * time provider. A swap still compiles and fails only in get().
   */
  public BtScan8ConnectionUtilityImpl_Factory(ec.a_2 contextProvider,
      ec.a_2 envProvider, ec.a_2 extensionsProvider,
      ec.a_2 configurationProvider,
      ec.a_2 timeProviderProvider) {
    this.contextProvider = contextProvider;
    this.envProvider = envProvider;
    this.extensionsProvider = extensionsProvider;
    this.configurationProvider = configurationProvider;
    this.timeProviderProvider = timeProviderProvider;
  }

  @Override
  public BtScan8ConnectionUtilityImpl get() {
    // Each cast throws ClassCastException if its provider yields a different type.
    return newInstance((Context) contextProvider.get(), (TagEnv) envProvider.get(), (BtScanExtensions) extensionsProvider.get(), (InternalConfiguration) configurationProvider.get(), (TimeProvider) timeProviderProvider.get());
  }

  @NonNull
  public static BtScan8ConnectionUtilityImpl_Factory create(ec.a_2 contextProvider,
      ec.a_2 envProvider, ec.a_2 extensionsProvider,
      ec.a_2 configurationProvider,
      ec.a_2 timeProviderProvider) {
    return new BtScan8ConnectionUtilityImpl_Factory(contextProvider, envProvider, extensionsProvider, configurationProvider, timeProviderProvider);
  }

  @NonNull
  public static BtScan8ConnectionUtilityImpl newInstance(Context context, TagEnv env,
      BtScanExtensions extensions, InternalConfiguration configuration,
      TimeProvider timeProvider) {
    return new BtScan8ConnectionUtilityImpl(context, env, extensions, configuration, timeProvider);
  }
}
