/*
 * Builds OneCmtAuthStateChangeNotifierImpl from an AuthenticationManager and a BroadcastSender,
 * each from its own provider. The providers are stored unresolved and read in get(), which returns
 * a new notifier on every call.
 */
package com.talvario.sdk.internal.user;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OneCmtAuthStateChangeNotifierImpl_Factory implements Factory {
  private final Provider managerProvider;

  private final Provider senderProvider;

  public OneCmtAuthStateChangeNotifierImpl_Factory(Provider managerProvider,
      Provider senderProvider) {
    this.managerProvider = managerProvider;
    this.senderProvider = senderProvider;
  }

  public static OneCmtAuthStateChangeNotifierImpl_Factory create(Provider managerProvider,
      Provider senderProvider) {
    return new OneCmtAuthStateChangeNotifierImpl_Factory(managerProvider, senderProvider);
  }

  public static OneCmtAuthStateChangeNotifierImpl newInstance(AuthenticationManager manager,
      BroadcastSender sender) {
    return new OneCmtAuthStateChangeNotifierImpl(manager, sender);
  }

  @Override
  public OneCmtAuthStateChangeNotifierImpl get() {
    // The second cast is to the BroadcastSender interface, so any bound value that implements that
    // interface passes it.
    return newInstance((AuthenticationManager) managerProvider.get(), (BroadcastSender) senderProvider.get());
  }
}
