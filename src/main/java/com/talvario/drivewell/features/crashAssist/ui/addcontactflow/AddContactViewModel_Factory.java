/*
 * Builds AddContactViewModel instances from eight providers. They cover saved state, navigation,
 * crash-assist configuration, marketing materials, device contacts, image downloads, a DataStore
 * and an analytics helper. The constructor and create() only keep the providers. get() pulls one
 * value from each provider in constructor order, casts it, and hands the values to newInstance,
 * the only place here that calls the view model constructor. Providers are read on every get(), so
 * whether two view models share a dependency depends on what each provider returns.
 */
package com.talvario.drivewell.features.crashAssist.ui.addcontactflow;

import androidx.datastore.core.DataStore;
import androidx.lifecycle.SavedStateHandle;

import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.ImageDownloadService;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.common.navigation.Navigator;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AddContactViewModel_Factory implements Factory {
  private final Provider savedStateHandleProvider;

  private final Provider navigatorProvider;

  /**
   * Despite its name, this field is a Provider that yields a ConfigProvider. newInstance declares
   * it as ConfigProvider<CrashAssistConfig>, but get() casts to the raw ConfigProvider. Because of
   * erasure, the type argument is never checked at run time.
   */
  private final Provider configProvider;

  private final Provider mMarketingProvider;

  private final Provider deviceContactsRetrieverProvider;

  private final Provider imageDownloadServiceProvider;

  /**
   * get() casts this value to the raw DataStore, so a store of any element type passes the cast. A
   * wrong element type would surface only later, inside the view model.
   */
  private final Provider dataStoreProvider;

  private final Provider analyticsLoggerComposeHelperProvider;

  public AddContactViewModel_Factory(Provider savedStateHandleProvider,
      Provider navigatorProvider,
      Provider configProvider,
      Provider mMarketingProvider,
      Provider deviceContactsRetrieverProvider,
      Provider imageDownloadServiceProvider,
      Provider dataStoreProvider,
      Provider analyticsLoggerComposeHelperProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.navigatorProvider = navigatorProvider;
    this.configProvider = configProvider;
    this.mMarketingProvider = mMarketingProvider;
    this.deviceContactsRetrieverProvider = deviceContactsRetrieverProvider;
    this.imageDownloadServiceProvider = imageDownloadServiceProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.analyticsLoggerComposeHelperProvider = analyticsLoggerComposeHelperProvider;
  }

  @Override
  public AddContactViewModel get() {
    // The argument order must match newInstance exactly. With eight raw Provider fields, a swapped
    // pair still compiles and shows up only as a ClassCastException here.
    return newInstance((SavedStateHandle) savedStateHandleProvider.get(), (Navigator) navigatorProvider.get(), (ConfigProvider) configProvider.get(), (MarketingMaterialsManager) mMarketingProvider.get(), (DeviceContactsRetriever) deviceContactsRetrieverProvider.get(), (ImageDownloadService) imageDownloadServiceProvider.get(), (DataStore) dataStoreProvider.get(), (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperProvider.get());
  }

  public static AddContactViewModel_Factory create(Provider savedStateHandleProvider,
      Provider navigatorProvider,
      Provider configProvider,
      Provider mMarketingProvider,
      Provider deviceContactsRetrieverProvider,
      Provider imageDownloadServiceProvider,
      Provider dataStoreProvider,
      Provider analyticsLoggerComposeHelperProvider) {
    return new AddContactViewModel_Factory(savedStateHandleProvider, navigatorProvider, configProvider, mMarketingProvider, deviceContactsRetrieverProvider, imageDownloadServiceProvider, dataStoreProvider, analyticsLoggerComposeHelperProvider);
  }

  /**
   * Takes fully typed values, so a caller holding real dependencies can build the view model
   * without providers. No argument is checked for null here.
   */
  public static AddContactViewModel newInstance(SavedStateHandle savedStateHandle, Navigator navigator,
      ConfigProvider<CrashAssistConfig> configProvider, MarketingMaterialsManager mMarketing,
      DeviceContactsRetriever deviceContactsRetriever, ImageDownloadService imageDownloadService,
      DataStore dataStore, AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper) {
    return new AddContactViewModel(savedStateHandle, navigator, configProvider, mMarketing, deviceContactsRetriever, imageDownloadService, dataStore, analyticsLoggerComposeHelper);
  }
}
