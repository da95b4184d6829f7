package com.talvario.sdk;

import android.content.Context;

/**
 * Each get() builds a new DefaultCoreEnv with the context the provider returns at that moment.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultCoreEnv_Factory implements pb.c_2 {
  private final ec.a_2 contextProvider;

  public DefaultCoreEnv_Factory(ec.a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultCoreEnv get() {
    return newInstance((Context) contextProvider.get());
  }

  public static DefaultCoreEnv_Factory create(ec.a_2 contextProvider) {
    return new DefaultCoreEnv_Factory(contextProvider);
  }

  public static DefaultCoreEnv newInstance(Context context) {
    return new DefaultCoreEnv(context);
  }
}
