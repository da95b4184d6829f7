/*
 * Dagger factory that turns the injected Retrofit into a RoadsideServiceApi via
 * ApiServiceFactory.createEmsApi, resolving retrofitProvider anew on each get().
 */
package com.talvario.mobilesdk.crash.internal;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class WorkerApiProvider implements Factory {
  private final Provider retrofitProvider;

  public WorkerApiProvider(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RoadsideServiceApi get() {
    return provideWorkerApi((Retrofit) retrofitProvider.get());
  }

  public static WorkerApiProvider create(Provider retrofitProvider) {
    return new WorkerApiProvider(retrofitProvider);
  }

  /**
   * A null from createEmsApi throws NullPointerException here, so get() never returns null.
   */
  public static RoadsideServiceApi provideWorkerApi(Retrofit retrofit) {
    RoadsideServiceApi api = ApiServiceFactory.INSTANCE.createEmsApi(retrofit);
    Preconditions.checkNotNull(api);
    return api;
  }
}
