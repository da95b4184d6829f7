/*
 * Fills the three field dependencies of an existing ConsentRepositoryImpl. injectMembers pulls one
 * value from each held provider and hands it to a static setter that assigns the field directly.
 * ConsentRepositoryImpl_Factory calls the same static setters right after construction. Both paths
 * therefore write the same fields in the same order: localConsentList, localConsentMandatoryList,
 * passThruRequester.
 */
package com.talvario.drivewell.features.userConsent.data.repository;

import com.talvario.sdk.PassThruRequester;

import javax.inject.Provider;

import dagger.MembersInjector;

import java.util.List;

public final class ConsentRepositoryImpl_MembersInjector implements MembersInjector<ConsentRepositoryImpl> {
  private final Provider<List<String>> localConsentListProvider;

  private final Provider<List<String>> localConsentMandatoryListProvider;

  private final Provider<PassThruRequester> passThruRequesterProvider;

  public ConsentRepositoryImpl_MembersInjector(
      Provider<List<String>> localConsentListProvider,
      Provider<List<String>> localConsentMandatoryListProvider,
      Provider<PassThruRequester> passThruRequesterProvider) {
    this.localConsentListProvider = localConsentListProvider;
    this.localConsentMandatoryListProvider = localConsentMandatoryListProvider;
    this.passThruRequesterProvider = passThruRequesterProvider;
  }

  public static MembersInjector<ConsentRepositoryImpl> create(
      Provider<List<String>> localConsentListProvider,
      Provider<List<String>> localConsentMandatoryListProvider,
      Provider<PassThruRequester> passThruRequesterProvider) {
    return new ConsentRepositoryImpl_MembersInjector(localConsentListProvider, localConsentMandatoryListProvider, passThruRequesterProvider);
  }

  /**
   * Calling this again on the same instance overwrites all three fields with fresh provider
   * values, since nothing records an earlier injection.
   */
  @Override
  public void injectMembers(ConsentRepositoryImpl instance) {
    injectLocalConsentList(instance, localConsentListProvider.get());
    injectLocalConsentMandatoryList(instance, localConsentMandatoryListProvider.get());
    injectPassThruRequester(instance, passThruRequesterProvider.get());
  }

  public static void injectLocalConsentList(ConsentRepositoryImpl instance,
      List<String> localConsentList) {
    // The direct assignment needs the field to be visible from this package. A null argument is
    // stored as is, because these setters do no checks.
    instance.localConsentList = localConsentList;
  }

  public static void injectLocalConsentMandatoryList(ConsentRepositoryImpl instance,
      List<String> localConsentMandatoryList) {
    instance.localConsentMandatoryList = localConsentMandatoryList;
  }

  public static void injectPassThruRequester(ConsentRepositoryImpl instance,
      PassThruRequester passThruRequester) {
    instance.passThruRequester = passThruRequester;
  }
}
