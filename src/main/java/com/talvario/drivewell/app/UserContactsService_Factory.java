/*
 * Builds UserContactsService instances for Dagger dependency injection from four providers, one
 * for each constructor argument. create wraps the providers in a factory. get pulls a value from
 * each provider and passes them to newInstance, which calls the constructor directly so callers
 * that already hold the values can build the service without providers. The factory keeps no
 * instance of its own, so each get call builds a new service.
 */
package com.talvario.drivewell.app;

import android.content.Context;

import androidx.activity.result.ActivityResultRegistry;

import com.talvario.drivewell.common.data.service.ImageDownloadService;
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserContactsService_Factory implements Factory<UserContactsService> {
  private final Provider<Context> contextProvider;

  private final Provider<ActivityResultRegistry> registryProvider;

  private final Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider;

  private final Provider<ImageDownloadService> imageDownloadServiceProvider;

  public UserContactsService_Factory(Provider<Context> contextProvider,
      Provider<ActivityResultRegistry> registryProvider,
      Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider,
      Provider<ImageDownloadService> imageDownloadServiceProvider) {
    this.contextProvider = contextProvider;
    this.registryProvider = registryProvider;
    this.deviceContactsRetrieverProvider = deviceContactsRetrieverProvider;
    this.imageDownloadServiceProvider = imageDownloadServiceProvider;
  }

  @Override
  public UserContactsService get() {
    // Providers are asked in constructor order: context, registry, contacts retriever, image
    // downloader. If one of them throws, the exception propagates and no service is built.
    return newInstance(contextProvider.get(), registryProvider.get(), deviceContactsRetrieverProvider.get(), imageDownloadServiceProvider.get());
  }

  public static UserContactsService_Factory create(Provider<Context> contextProvider,
      Provider<ActivityResultRegistry> registryProvider,
      Provider<DeviceContactsRetriever> deviceContactsRetrieverProvider,
      Provider<ImageDownloadService> imageDownloadServiceProvider) {
    return new UserContactsService_Factory(contextProvider, registryProvider, deviceContactsRetrieverProvider, imageDownloadServiceProvider);
  }

  public static UserContactsService newInstance(Context context,
      ActivityResultRegistry registry, DeviceContactsRetriever deviceContactsRetriever,
      ImageDownloadService imageDownloadService) {
    return new UserContactsService(context, registry, deviceContactsRetriever, imageDownloadService);
  }
}
