/*
 * Dagger factory producing a SessionActivatorHelper from a raw provider of SessionActivator. get()
 * asks the provider for an activator on every call and wraps it in a new helper through
 * newInstance, while create() only stores the provider.
 */
package com.talvario.sdk.internal.auth;

import com.talvario.mobilesdk.core.tminternal.session.SessionActivator;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SessionActivatorHelper_Factory implements Factory {
  private final Provider activatorProvider;

  public SessionActivatorHelper_Factory(Provider activatorProvider) {
    this.activatorProvider = activatorProvider;
  }

  @Override
  public SessionActivatorHelper get() {
    // The cast is the only type check, so a provider bound to another type throws
    // ClassCastException here.
    return newInstance((SessionActivator) activatorProvider.get());
  }

  public static SessionActivatorHelper_Factory create(
      Provider activatorProvider) {
    return new SessionActivatorHelper_Factory(activatorProvider);
  }

  public static SessionActivatorHelper newInstance(SessionActivator activator) {
    return new SessionActivatorHelper(activator);
  }
}
