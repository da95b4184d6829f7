/*
 * Dagger factory that builds a NonStartManager from a provider of NonStartManagerInterface. Each
 * get call takes a fresh interface from the provider and passes it to newInstance, so every call
 * yields a new NonStartManager rather than a shared one.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NonStartManager_Factory implements Factory<NonStartManager> {
  private final Provider<NonStartManagerInterface> managerInterfaceProvider;

  public NonStartManager_Factory(Provider<NonStartManagerInterface> managerInterfaceProvider) {
    this.managerInterfaceProvider = managerInterfaceProvider;
  }

  public static NonStartManager_Factory create(
      Provider<NonStartManagerInterface> managerInterfaceProvider) {
    return new NonStartManager_Factory(managerInterfaceProvider);
  }

  public static NonStartManager newInstance(NonStartManagerInterface managerInterface) {
    return new NonStartManager(managerInterface);
  }

  @Override
  public NonStartManager get() {
    return newInstance(managerInterfaceProvider.get());
  }
}
