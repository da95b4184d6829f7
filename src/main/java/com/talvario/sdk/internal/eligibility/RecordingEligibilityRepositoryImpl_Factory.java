/*
 * Builds RecordingEligibilityRepositoryImpl objects from four providers: an authentication
 * manager, a UbiEligibilityRepository, internal crash settings and a coroutine scope. The
 * constructor and create() only store the providers, so nothing is resolved until get() runs.
 * get() then resolves all four and hands them to newInstance, which passes them to the constructor
 * in the same order.
 */
package com.talvario.sdk.internal.eligibility;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class RecordingEligibilityRepositoryImpl_Factory implements Factory {
  private final Provider authenticationManagerProvider;

  private final Provider repositoryProvider;

  private final Provider settingsProvider;

  private final Provider coroutineScopeProvider;

  public RecordingEligibilityRepositoryImpl_Factory(
      Provider authenticationManagerProvider,
      Provider repositoryProvider,
      Provider settingsProvider,
      Provider coroutineScopeProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  /**
   * Every call resolves each provider again and yields a new repository. The casts fix which
   * provider must supply which type, so passing two providers in swapped positions to create()
   * fails here with ClassCastException.
   */
  @Override
  public RecordingEligibilityRepositoryImpl get() {
    return newInstance((AuthenticationManager) authenticationManagerProvider.get(), (UbiEligibilityRepository) repositoryProvider.get(), (InternalCrashSettings) settingsProvider.get(), (CoroutineScope) coroutineScopeProvider.get());
  }

  public static RecordingEligibilityRepositoryImpl_Factory create(
      Provider authenticationManagerProvider,
      Provider repositoryProvider,
      Provider settingsProvider,
      Provider coroutineScopeProvider) {
    return new RecordingEligibilityRepositoryImpl_Factory(authenticationManagerProvider, repositoryProvider, settingsProvider, coroutineScopeProvider);
  }

  public static RecordingEligibilityRepositoryImpl newInstance(
      AuthenticationManager authenticationManager, UbiEligibilityRepository repository,
      InternalCrashSettings settings, CoroutineScope coroutineScope) {
    return new RecordingEligibilityRepositoryImpl(authenticationManager, repository, settings, coroutineScope);
  }
}
