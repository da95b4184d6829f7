/*
 * Supplies MarketingMaterialsManager to Dagger. get() takes a Context from contextProvider and
 * hands it to CommonModule.Companion.provideMarketingMaterialsManager through the companion
 * object, so no module instance is held.
 */
package com.talvario.drivewell.common.di;

import android.content.Context;

import com.talvario.drivewell.app.MarketingMaterialsManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class CommonModule_Companion_ProvideMarketingMaterialsManagerFactory implements Factory<MarketingMaterialsManager> {
  private final Provider<Context> contextProvider;

  public CommonModule_Companion_ProvideMarketingMaterialsManagerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MarketingMaterialsManager get() {
    return provideMarketingMaterialsManager(contextProvider.get());
  }

  public static CommonModule_Companion_ProvideMarketingMaterialsManagerFactory create(
      Provider<Context> contextProvider) {
    return new CommonModule_Companion_ProvideMarketingMaterialsManagerFactory(contextProvider);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null.
   */
  public static MarketingMaterialsManager provideMarketingMaterialsManager(Context context) {
    return Preconditions.checkNotNullFromProvides(CommonModule.Companion.provideMarketingMaterialsManager(context));
  }
}
