/*
 * Builds ContactViewModel instances for Dagger from six providers: an emergency contacts use case,
 * the crash-assist config provider, a device contacts retriever, a geo phone service, a server
 * error code mapper and a DataStore. The constructor and create only store the providers. get
 * resolves each one and forwards the values, in a fixed order, to newInstance, which calls the
 * view model constructor.
 */
package com.talvario.drivewell.features.crashAssist.ui.shared;

import androidx.datastore.core.DataStore;

import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.GeoPhoneService;
import com.talvario.drivewell.common.data.service.ServerErrorCodeMapper;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.crashAssist.domain.EmergencyContactsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactViewModel_Factory implements Factory<ContactViewModel> {
  private final Provider<EmergencyContactsUseCase> emergencyContactsUseCaseProvider;

  /**
   * Yields a ConfigProvider for CrashAssistConfig rather than a config value.
   */
  private final Provider<ConfigProvider<CrashAssistConfig>> crashConfigProvider;

  private final Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider;

  private final Provider<GeoPhoneService> geoPhoneServiceProvider;

  private final Provider<ServerErrorCodeMapper> serverErrorCodeMapperProvider;

  /**
   * Typed as a raw DataStore, so the value type is not fixed here.
   */
  private final Provider<DataStore> preferencesProvider;

  /**
   * Only keeps the providers and never calls get, so constructing the factory does no dependency
   * work.
   */
  public ContactViewModel_Factory(
      Provider<EmergencyContactsUseCase> emergencyContactsUseCaseProvider,
      Provider<ConfigProvider<CrashAssistConfig>> crashConfigProvider,
      Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider,
      Provider<GeoPhoneService> geoPhoneServiceProvider,
      Provider<ServerErrorCodeMapper> serverErrorCodeMapperProvider,
      Provider<DataStore> preferencesProvider) {
    this.emergencyContactsUseCaseProvider = emergencyContactsUseCaseProvider;
    this.crashConfigProvider = crashConfigProvider;
    this.deviceContactsRetrieverProvider = deviceContactsRetrieverProvider;
    this.geoPhoneServiceProvider = geoPhoneServiceProvider;
    this.serverErrorCodeMapperProvider = serverErrorCodeMapperProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Resolves all six providers on every call, left to right, and returns a new view model. If any
   * provider throws, no view model is built.
   */
  @Override
  public ContactViewModel get() {
    return newInstance(emergencyContactsUseCaseProvider.get(), crashConfigProvider.get(), deviceContactsRetrieverProvider.get(), geoPhoneServiceProvider.get(), serverErrorCodeMapperProvider.get(), preferencesProvider.get());
  }

  public static ContactViewModel_Factory create(
      Provider<EmergencyContactsUseCase> emergencyContactsUseCaseProvider,
      Provider<ConfigProvider<CrashAssistConfig>> crashConfigProvider,
      Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider,
      Provider<GeoPhoneService> geoPhoneServiceProvider,
      Provider<ServerErrorCodeMapper> serverErrorCodeMapperProvider,
      Provider<DataStore> preferencesProvider) {
    return new ContactViewModel_Factory(emergencyContactsUseCaseProvider, crashConfigProvider, deviceContactsRetrieverProvider, geoPhoneServiceProvider, serverErrorCodeMapperProvider, preferencesProvider);
  }

  /**
   * Direct construction path for callers that already hold the dependencies. Its parameter order
   * must stay in step with the ContactViewModel constructor and with get.
   */
  public static ContactViewModel newInstance(EmergencyContactsUseCase emergencyContactsUseCase,
      ConfigProvider<CrashAssistConfig> crashConfig,
      DeviceContactsRetriever deviceContactsRetriever, GeoPhoneService geoPhoneService,
      ServerErrorCodeMapper serverErrorCodeMapper, DataStore preferences) {
    return new ContactViewModel(emergencyContactsUseCase, crashConfig, deviceContactsRetriever, geoPhoneService, serverErrorCodeMapper, preferences);
  }
}
