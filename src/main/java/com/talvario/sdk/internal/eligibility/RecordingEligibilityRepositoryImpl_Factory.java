package com.talvario.sdk.internal.eligibility;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings;

import ec.a_2;

import kotlinx.coroutines.a0_2;

import pb.c_2;

/**
 * All four sources share one declared type, so the compiler can't catch arguments passed to
 * create() in the wrong order. A mismatch surfaces only as a ClassCastException when get() runs.
 */
public final class RecordingEligibilityRepositoryImpl_Factory implements c_2 {
  private final a_2 authenticationManagerProvider;

  private final a_2 repositoryProvider;

  private final a_2 settingsProvider;

  private final a_2 coroutineScopeProvider;

  public RecordingEligibilityRepositoryImpl_Factory(
      a_2 authenticationManagerProvider,
      a_2 repositoryProvider,
      a_2 settingsProvider,
      a_2 coroutineScopeProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public RecordingEligibilityRepositoryImpl get() {
    // The repository is cast to the UbiEligibilityRepository interface, not an implementation
    // class, so any bound implementation is accepted.
    return newInstance((AuthenticationManager) authenticationManagerProvider.get(), (UbiEligibilityRepository) repositoryProvider.get(), (InternalCrashSettings) settingsProvider.get(), (a0_2) coroutineScopeProvider.get());
  }

  public static RecordingEligibilityRepositoryImpl_Factory create(
      a_2 authenticationManagerProvider,
      a_2 repositoryProvider,
      a_2 settingsProvider,
      a_2 coroutineScopeProvider) {
    return new RecordingEligibilityRepositoryImpl_Factory(authenticationManagerProvider, repositoryProvider, settingsProvider, coroutineScopeProvider);
  }

  public static RecordingEligibilityRepositoryImpl newInstance(
      AuthenticationManager authenticationManager, UbiEligibilityRepository repository,
      InternalCrashSettings settings, a0_2 coroutineScope) {
    return new RecordingEligibilityRepositoryImpl(authenticationManager, repository, settings, coroutineScope);
  }
}
