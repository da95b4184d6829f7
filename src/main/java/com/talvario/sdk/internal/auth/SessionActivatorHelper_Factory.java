package com.talvario.sdk.internal.auth;

import com.talvario.mobilesdk.core.tminternal.session.SessionActivator;

import ec.a_2;

import pb.c_2;

public final class SessionActivatorHelper_Factory implements c_2 {
  private final a_2 activatorProvider;

  public SessionActivatorHelper_Factory(a_2 activatorProvider) {
    this.activatorProvider = activatorProvider;
  }

  @Override
  public SessionActivatorHelper get() {
    // Every get() builds a new helper around whatever activatorProvider returns. The cast throws
    // if that object is not a SessionActivator.
    return newInstance((SessionActivator) activatorProvider.get());
  }

  public static SessionActivatorHelper_Factory create(
      a_2 activatorProvider) {
    return new SessionActivatorHelper_Factory(activatorProvider);
  }

  public static SessionActivatorHelper newInstance(SessionActivator activator) {
    return new SessionActivatorHelper(activator);
  }
}
