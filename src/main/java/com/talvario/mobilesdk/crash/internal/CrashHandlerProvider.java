/*
 * Dagger factory whose get() resolves both providers on every call and passes the CrashManager and
 * RoadsideServiceRepository, in that order, to the EmsServiceImpl constructor.
 */
package com.talvario.mobilesdk.crash.internal;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;
import dagger.internal.Factory;
import javax.inject.Provider;
/**
 * Builds a new EmsServiceImpl on every get() from a CrashManager and a
 * RoadsideServiceRepository. Nothing is cached here.
 */
public final class CrashHandlerProvider implements Factory {
  private final Provider managerProvider;

  private final Provider repositoryProvider;

  public CrashHandlerProvider(Provider managerProvider,
      Provider repositoryProvider) {
    this.managerProvider = managerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EmsServiceImpl get() {
    return provideCrashHandler((CrashManager) managerProvider.get(),
        (RoadsideServiceRepository) repositoryProvider.get());
  }

  public static CrashHandlerProvider create(Provider managerProvider,
      Provider repositoryProvider) {
    return new CrashHandlerProvider(managerProvider, repositoryProvider);
  }

  /**
   * Static path usable without a factory instance; it adds no null checks, so null arguments reach
   * EmsServiceImpl unchanged.
   */
  public static EmsServiceImpl provideCrashHandler(CrashManager manager,
      RoadsideServiceRepository repository) {
    return new EmsServiceImpl(manager, repository);
  }
}
