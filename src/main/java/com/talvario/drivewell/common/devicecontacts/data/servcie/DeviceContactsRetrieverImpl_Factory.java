/*
 * Builds DeviceContactsRetrieverImpl objects for Dagger: get() takes a Context from the injected
 * provider and passes it to newInstance, which calls the constructor directly.
 */
package com.talvario.drivewell.common.devicecontacts.data.servcie;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DeviceContactsRetrieverImpl_Factory implements Factory<DeviceContactsRetrieverImpl> {
  private final Provider<Context> contextProvider;

  public DeviceContactsRetrieverImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceContactsRetrieverImpl get() {
    // Nothing is cached, so each get() call asks contextProvider again and returns a new
    // retriever.
    return newInstance(contextProvider.get());
  }

  public static DeviceContactsRetrieverImpl_Factory create(Provider<Context> contextProvider) {
    return new DeviceContactsRetrieverImpl_Factory(contextProvider);
  }

  public static DeviceContactsRetrieverImpl newInstance(Context context) {
    return new DeviceContactsRetrieverImpl(context);
  }
}
