package com.talvario.sdk;

import android.content.Context;

/**
 * Each get builds a new TickUploaderAcessorImpl. The context is taken from the provider at that
 * call, not at construction.
 */
public final class TickUploaderAcessorImpl_Factory implements pb.c_2 {
  private final ec.a_2 contextProvider;

  public TickUploaderAcessorImpl_Factory(ec.a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TickUploaderAcessorImpl get() {
    return newInstance((Context) contextProvider.get());
  }

  public static TickUploaderAcessorImpl_Factory create(
      ec.a_2 contextProvider) {
    return new TickUploaderAcessorImpl_Factory(contextProvider);
  }

  public static TickUploaderAcessorImpl newInstance(Context context) {
    return new TickUploaderAcessorImpl(context);
  }
}
