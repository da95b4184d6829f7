/*
 * Builds ConsentRepositoryImpl for Dagger in two stages. The constructor receives only the
 * Context. Then the two string lists and the PassThruRequester are written into fields through
 * ConsentRepositoryImpl_MembersInjector's static setters. Each get call pulls a value from every
 * provider and caches nothing, so each call yields a new repository.
 */
package com.talvario.drivewell.features.userConsent.data.repository;

import android.content.Context;

import com.talvario.sdk.PassThruRequester;

import javax.inject.Provider;

import java.util.List;

import dagger.internal.Factory;

public final class ConsentRepositoryImpl_Factory implements Factory<ConsentRepositoryImpl> {
  private final Provider<Context> contextProvider;

  /**
   * Both list providers have the type List<String>, so only argument position tells them apart.
   * Swapping them at a call site still compiles and exchanges the lists.
   */
  private final Provider<List<String>> localConsentListProvider;

  private final Provider<List<String>> localConsentMandatoryListProvider;

  private final Provider<PassThruRequester> passThruRequesterProvider;

  public ConsentRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<List<String>> localConsentListProvider,
      Provider<List<String>> localConsentMandatoryListProvider,
      Provider<PassThruRequester> passThruRequesterProvider) {
    this.contextProvider = contextProvider;
    this.localConsentListProvider = localConsentListProvider;
    this.localConsentMandatoryListProvider = localConsentMandatoryListProvider;
    this.passThruRequesterProvider = passThruRequesterProvider;
  }

  @Override
  public ConsentRepositoryImpl get() {
    // The three dependencies are assigned only after construction, so ConsentRepositoryImpl's
    // constructor cannot rely on localConsentList, localConsentMandatoryList or passThruRequester
    // being set by these calls.
    ConsentRepositoryImpl instance = newInstance(contextProvider.get());
    ConsentRepositoryImpl_MembersInjector.injectLocalConsentList(instance, localConsentListProvider.get());
    ConsentRepositoryImpl_MembersInjector.injectLocalConsentMandatoryList(instance, localConsentMandatoryListProvider.get());
    ConsentRepositoryImpl_MembersInjector.injectPassThruRequester(instance, passThruRequesterProvider.get());
    return instance;
  }

  public static ConsentRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<List<String>> localConsentListProvider,
      Provider<List<String>> localConsentMandatoryListProvider,
      Provider<PassThruRequester> passThruRequesterProvider) {
    return new ConsentRepositoryImpl_Factory(contextProvider, localConsentListProvider, localConsentMandatoryListProvider, passThruRequesterProvider);
  }

  public static ConsentRepositoryImpl newInstance(Context context) {
    return new ConsentRepositoryImpl(context);
  }
}
