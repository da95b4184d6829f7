/*
 * Dagger factory that assembles a CrashRepositoryImpl from five injected dependencies: the
 * CrashAssistApi, a CrashDao, a RoadsideServiceDao, a CmtIdProvider and Dispatchers. Each get()
 * resolves all five providers and builds a new repository, so no instance is kept here.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers;
import dagger.internal.Factory;
import javax.inject.Provider;
public final class CrashReporterProvider implements Factory {
  private final Provider uploadApiProvider;

  private final Provider settingsProvider;

  private final Provider storageProvider;

  private final Provider idProviderProvider;

  private final Provider dispatchersProvider;

  public CrashReporterProvider(Provider uploadApiProvider,
      Provider settingsProvider,
      Provider storageProvider, Provider idProviderProvider,
      Provider dispatchersProvider) {
    this.uploadApiProvider = uploadApiProvider;
    this.settingsProvider = settingsProvider;
    this.storageProvider = storageProvider;
    this.idProviderProvider = idProviderProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  /**
   * The casts pair settingsProvider with CrashDao and storageProvider with RoadsideServiceDao; a
   * provider wired to another type fails with ClassCastException at this point.
   */
  @Override
  public CrashRepositoryImpl get() {
    return provideCrashReporter((CrashAssistApi) uploadApiProvider.get(),
        (CrashDao) settingsProvider.get(), (RoadsideServiceDao) storageProvider.get(),
        (CmtIdProvider) idProviderProvider.get(), (Dispatchers) dispatchersProvider.get());
  }

  public static CrashReporterProvider create(Provider uploadApiProvider,
      Provider settingsProvider,
      Provider storageProvider, Provider idProviderProvider,
      Provider dispatchersProvider) {
    return new CrashReporterProvider(uploadApiProvider, settingsProvider, storageProvider, idProviderProvider, dispatchersProvider);
  }

  /**
   * Static path for direct construction; arguments are passed through unchanged in constructor
   * order, without null checks.
   */
  public static CrashRepositoryImpl provideCrashReporter(CrashAssistApi uploadApi,
      CrashDao settings, RoadsideServiceDao storage, CmtIdProvider idProvider,
      Dispatchers dispatchers) {
    return new CrashRepositoryImpl(uploadApi, settings, storage, idProvider, dispatchers);
  }
}
