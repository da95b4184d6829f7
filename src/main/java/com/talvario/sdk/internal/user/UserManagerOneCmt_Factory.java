/*
 * Builds UserManagerOneCmt for Dagger from ten providers covering authentication, session
 * activation, user profiles, secrets, a coroutine scope and dispatchers, a pass-through requester,
 * configuration, error conversion and profile setting. The constructor and create only store the
 * providers, and get() resolves all ten in declaration order and passes them to newInstance, which
 * constructs a new manager on each call. The order of the providers must line up across the
 * constructor, create, newInstance and get.
 */
package com.talvario.sdk.internal.user;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.core.tminternal.profile.AuthUserProfileManager;
import com.talvario.mobilesdk.core.tminternal.session.SessionActivator;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.internal.profile.ProfileSetter;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.util.Dispatchers;
import com.talvario.sdk.util.OneCmtErrorConverter;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class UserManagerOneCmt_Factory implements Factory {
  private final Provider authManagerProvider;

  private final Provider sessionActivatorProvider;

  private final Provider profileManagerProvider;

  /**
   * Holds the provider for the SecretsProvider value; its name differs from the other fields, but
   * get() uses it the same way.
   */
  private final Provider secretsSource;

  /**
   * The scope and the dispatchers are passed as separate values, and whether several managers
   * share one scope depends on how this provider is bound.
   */
  private final Provider coroutineScopeProvider;

  private final Provider dispatchersProvider;

  private final Provider requesterProvider;

  private final Provider configurationProvider;

  private final Provider errorConverterProvider;

  private final Provider profileSetterProvider;

  public UserManagerOneCmt_Factory(Provider authManagerProvider,
      Provider sessionActivatorProvider, Provider profileManagerProvider,
      Provider secretsSource, Provider coroutineScopeProvider, Provider dispatchersProvider,
      Provider requesterProvider, Provider configurationProvider,
      Provider errorConverterProvider, Provider profileSetterProvider) {
    this.authManagerProvider = authManagerProvider;
    this.sessionActivatorProvider = sessionActivatorProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.secretsSource = secretsSource;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.requesterProvider = requesterProvider;
    this.configurationProvider = configurationProvider;
    this.errorConverterProvider = errorConverterProvider;
    this.profileSetterProvider = profileSetterProvider;
  }

  public static UserManagerOneCmt_Factory create(Provider authManagerProvider,
      Provider sessionActivatorProvider, Provider profileManagerProvider,
      Provider secretsSource, Provider coroutineScopeProvider, Provider dispatchersProvider,
      Provider requesterProvider, Provider configurationProvider,
      Provider errorConverterProvider, Provider profileSetterProvider) {
    // create forwards its arguments in the same order as the constructor. Because every parameter
    // is a raw Provider, a reordering here still compiles and shows up only as a
    // ClassCastException in get().
    return new UserManagerOneCmt_Factory(authManagerProvider, sessionActivatorProvider, profileManagerProvider, secretsSource, coroutineScopeProvider, dispatchersProvider, requesterProvider, configurationProvider, errorConverterProvider, profileSetterProvider);
  }

  public static UserManagerOneCmt newInstance(AuthenticationManager authManager,
      SessionActivator sessionActivator, AuthUserProfileManager authUserProfileManager,
      SecretsProvider secretsProvider, CoroutineScope coroutineScope, Dispatchers dispatchers,
      PassThruRequester passThruRequester, Configuration configuration,
      OneCmtErrorConverter errorConverter, ProfileSetter profileSetter) {
    return new UserManagerOneCmt(authManager, sessionActivator, authUserProfileManager, secretsProvider, coroutineScope, dispatchers, passThruRequester, configuration, errorConverter, profileSetter);
  }

  @Override
  public UserManagerOneCmt get() {
    // Each provider is resolved once per call and cast to the type at its position in newInstance,
    // and a provider that yields another type stops construction with ClassCastException before
    // the manager exists.
    return newInstance((AuthenticationManager) authManagerProvider.get(), (SessionActivator) sessionActivatorProvider.get(), (AuthUserProfileManager) profileManagerProvider.get(), (SecretsProvider) secretsSource.get(), (CoroutineScope) coroutineScopeProvider.get(), (Dispatchers) dispatchersProvider.get(), (PassThruRequester) requesterProvider.get(), (Configuration) configurationProvider.get(), (OneCmtErrorConverter) errorConverterProvider.get(), (ProfileSetter) profileSetterProvider.get());
  }
}
