/*
 * Dagger factory that builds a TickUploaderAcessorImpl from a provided Context. Each get asks the
 * provider for a Context, casts it, and passes it to the constructor, so a provider of another
 * type fails with ClassCastException at get.
 */
package com.talvario.sdk;

import android.content.Context;

public final class TickUploaderAcessorImpl_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider contextProvider;

  public TickUploaderAcessorImpl_Factory(javax.inject.Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TickUploaderAcessorImpl get() {
    return newInstance((Context) contextProvider.get());
  }

  public static TickUploaderAcessorImpl_Factory create(
      javax.inject.Provider contextProvider) {
    return new TickUploaderAcessorImpl_Factory(contextProvider);
  }

  public static TickUploaderAcessorImpl newInstance(Context context) {
    return new TickUploaderAcessorImpl(context);
  }
}
