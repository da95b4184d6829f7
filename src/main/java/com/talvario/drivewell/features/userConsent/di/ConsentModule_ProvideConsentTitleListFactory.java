/*
 * Supplies the consent title list. get resolves a Context from the held provider and calls
 * ConsentModule.INSTANCE.provideConsentTitleList, and checkNotNullFromProvides rejects a null
 * result. The produced type is a plain List<String>, so the binding is told apart from other
 * string lists only by which module method backs it.
 */
package com.talvario.drivewell.features.userConsent.di;

import android.content.Context;

import javax.inject.Provider;

import java.util.List;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ConsentModule_ProvideConsentTitleListFactory implements Factory<List<String>> {
  private final Provider<Context> contextProvider;

  public ConsentModule_ProvideConsentTitleListFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public List<String> get() {
    return provideConsentTitleList(contextProvider.get());
  }

  public static ConsentModule_ProvideConsentTitleListFactory create(
      Provider<Context> contextProvider) {
    return new ConsentModule_ProvideConsentTitleListFactory(contextProvider);
  }

  public static List<String> provideConsentTitleList(Context context) {
    List<String> list = ConsentModule.INSTANCE.provideConsentTitleList(context);
    Preconditions.checkNotNullFromProvides(list);
    return list;
  }
}
