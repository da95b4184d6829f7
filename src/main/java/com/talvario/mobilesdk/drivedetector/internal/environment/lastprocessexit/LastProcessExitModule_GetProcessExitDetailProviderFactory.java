/*
 * Supplies a ProcessExitDetailProvider by delegating to LastProcessExitModule, which gets the
 * build version as a value and the two candidate implementations as unresolved providers. get()
 * resolves only the build version. The real implementation and the unavailable fallback stay
 * behind their providers, so the module can obtain the one it returns without constructing the
 * other. The module's result is null-checked before it is handed out.
 */
package com.talvario.mobilesdk.drivedetector.internal.environment.lastprocessexit;

import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class LastProcessExitModule_GetProcessExitDetailProviderFactory implements Factory<ProcessExitDetailProvider> {
  private final Provider<BuildVersion> buildVersionProvider;

  private final Provider<ProcessExitDetailProviderImpl> processExitDetailProviderImplProvider;

  private final Provider<ProcessExitDetailProviderUnavailableImpl> processExitDetailProviderUnavailableImplProvider;

  public LastProcessExitModule_GetProcessExitDetailProviderFactory(
      Provider<BuildVersion> buildVersionProvider,
      Provider<ProcessExitDetailProviderImpl> processExitDetailProviderImplProvider,
      Provider<ProcessExitDetailProviderUnavailableImpl> processExitDetailProviderUnavailableImplProvider) {
    this.buildVersionProvider = buildVersionProvider;
    this.processExitDetailProviderImplProvider = processExitDetailProviderImplProvider;
    this.processExitDetailProviderUnavailableImplProvider = processExitDetailProviderUnavailableImplProvider;
  }

  public static LastProcessExitModule_GetProcessExitDetailProviderFactory create(
      Provider<BuildVersion> buildVersionProvider,
      Provider<ProcessExitDetailProviderImpl> processExitDetailProviderImplProvider,
      Provider<ProcessExitDetailProviderUnavailableImpl> processExitDetailProviderUnavailableImplProvider) {
    return new LastProcessExitModule_GetProcessExitDetailProviderFactory(buildVersionProvider, processExitDetailProviderImplProvider, processExitDetailProviderUnavailableImplProvider);
  }

  /**
   * Takes providers rather than instances for the two implementations; passing resolved objects
   * here would force both to be built on every call, including ProcessExitDetailProviderImpl and
   * its own dependencies.
   */
  public static ProcessExitDetailProvider getProcessExitDetailProvider(
      BuildVersion buildVersion,
      Provider<ProcessExitDetailProviderImpl> processExitDetailProviderImpl,
      Provider<ProcessExitDetailProviderUnavailableImpl> processExitDetailProviderUnavailableImpl) {
    ProcessExitDetailProvider processExitDetailProvider = LastProcessExitModule.INSTANCE.getProcessExitDetailProvider(buildVersion, processExitDetailProviderImpl, processExitDetailProviderUnavailableImpl);
    // A null result from the module method fails here with a NullPointerException and never
    // reaches consumers.
    Preconditions.checkNotNullFromProvides(processExitDetailProvider);
    return processExitDetailProvider;
  }

  @Override
  public ProcessExitDetailProvider get() {
    // The two implementation providers are passed through as they are, not resolved, which is why
    // they appear without get() here.
    return getProcessExitDetailProvider(buildVersionProvider.get(), processExitDetailProviderImplProvider, processExitDetailProviderUnavailableImplProvider);
  }
}
