/*
 * Supplies the ApplicationExitInfoReasonMapper by calling LastProcessExitModule.INSTANCE and
 * null-checking the result. The factory holds no state, so create() always returns one shared
 * instance.
 */
package com.talvario.mobilesdk.drivedetector.internal.environment.lastprocessexit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class LastProcessExitModule_ProvideApplicationExitInfoReasonMapperFactory implements Factory<ApplicationExitInfoReasonMapper> {
  public static LastProcessExitModule_ProvideApplicationExitInfoReasonMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApplicationExitInfoReasonMapper provideApplicationExitInfoReasonMapper() {
    ApplicationExitInfoReasonMapper mapper = LastProcessExitModule.INSTANCE.provideApplicationExitInfoReasonMapper();
    Preconditions.checkNotNullFromProvides(mapper);
    return mapper;
  }

  @Override
  public ApplicationExitInfoReasonMapper get() {
    return provideApplicationExitInfoReasonMapper();
  }

  /**
   * Lazy holder: the JVM initializes INSTANCE the first time this class is accessed, once and
   * thread-safely, with no explicit locking.
   */
  public static final class InstanceHolder {
    private static final LastProcessExitModule_ProvideApplicationExitInfoReasonMapperFactory INSTANCE = new LastProcessExitModule_ProvideApplicationExitInfoReasonMapperFactory();

    private InstanceHolder() {}
  }
}
