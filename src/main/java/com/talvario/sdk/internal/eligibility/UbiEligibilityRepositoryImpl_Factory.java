package com.talvario.sdk.internal.eligibility;

import android.content.SharedPreferences;

import ec.a_2;

import kotlinx.coroutines.a0_2;

import pb.c_2;

/**
 * Each get() constructs a fresh UbiEligibilityRepositoryImpl. Argument order must stay
 * preferences, then coroutine scope, because only the casts in get() check it.
 */
public final class UbiEligibilityRepositoryImpl_Factory implements c_2 {
  private final a_2 preferencesProvider;

  private final a_2 coroutineScopeProvider;

  public UbiEligibilityRepositoryImpl_Factory(
      a_2 preferencesProvider,
      a_2 coroutineScopeProvider) {
    this.preferencesProvider = preferencesProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public UbiEligibilityRepositoryImpl get() {
    return newInstance((SharedPreferences) preferencesProvider.get(), (a0_2) coroutineScopeProvider.get());
  }

  public static UbiEligibilityRepositoryImpl_Factory create(
      a_2 preferencesProvider,
      a_2 coroutineScopeProvider) {
    return new UbiEligibilityRepositoryImpl_Factory(preferencesProvider, coroutineScopeProvider);
  }

  public static UbiEligibilityRepositoryImpl newInstance(SharedPreferences preferences,
      a0_2 coroutineScope) {
    return new UbiEligibilityRepositoryImpl(preferences, coroutineScope);
  }
}
