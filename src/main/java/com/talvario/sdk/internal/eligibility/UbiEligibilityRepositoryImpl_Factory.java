/*
 * Builds UbiEligibilityRepositoryImpl objects from a SharedPreferences provider and a
 * CoroutineScope provider. It stores the providers and resolves them only when get() is called.
 */
package com.talvario.sdk.internal.eligibility;

import android.content.SharedPreferences;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class UbiEligibilityRepositoryImpl_Factory implements Factory {
  private final Provider preferencesProvider;

  private final Provider coroutineScopeProvider;

  public UbiEligibilityRepositoryImpl_Factory(
      Provider preferencesProvider,
      Provider coroutineScopeProvider) {
    this.preferencesProvider = preferencesProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  /**
   * Resolves both providers on each call and returns a new repository, so two calls give two
   * distinct objects. The preferences come first and the scope second, matching the constructor.
   */
  @Override
  public UbiEligibilityRepositoryImpl get() {
    return newInstance((SharedPreferences) preferencesProvider.get(), (CoroutineScope) coroutineScopeProvider.get());
  }

  public static UbiEligibilityRepositoryImpl_Factory create(
      Provider preferencesProvider,
      Provider coroutineScopeProvider) {
    return new UbiEligibilityRepositoryImpl_Factory(preferencesProvider, coroutineScopeProvider);
  }

  public static UbiEligibilityRepositoryImpl newInstance(SharedPreferences preferences,
      CoroutineScope coroutineScope) {
    return new UbiEligibilityRepositoryImpl(preferences, coroutineScope);
  }
}
