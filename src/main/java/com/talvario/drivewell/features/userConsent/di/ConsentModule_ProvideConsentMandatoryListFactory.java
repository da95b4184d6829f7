/*
 * Supplies the list of mandatory consent strings. It delegates to the ConsentModule singleton's
 * provideConsentMandatoryList, using a Context from the held provider. Each get resolves the
 * context and calls the module again. checkNotNullFromProvides throws if the module returns null
 * instead of a list.
 */
package com.talvario.drivewell.features.userConsent.di;

import android.content.Context;

import javax.inject.Provider;

import java.util.List;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ConsentModule_ProvideConsentMandatoryListFactory implements Factory<List<String>> {
  private final Provider<Context> contextProvider;

  public ConsentModule_ProvideConsentMandatoryListFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public List<String> get() {
    return provideConsentMandatoryList(contextProvider.get());
  }

  public static ConsentModule_ProvideConsentMandatoryListFactory create(
      Provider<Context> contextProvider) {
    return new ConsentModule_ProvideConsentMandatoryListFactory(contextProvider);
  }

  public static List<String> provideConsentMandatoryList(Context context) {
    List<String> list = ConsentModule.INSTANCE.provideConsentMandatoryList(context);
    Preconditions.checkNotNullFromProvides(list);
    return list;
  }
}
