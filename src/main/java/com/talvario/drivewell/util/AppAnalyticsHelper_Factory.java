package com.talvario.drivewell.util;

import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;

import ec.a_2;

/**
 * Every get() builds a new AppAnalyticsHelper from whatever the two providers return at that
 * moment. The casts throw ClassCastException if a provider yields another type.
 */
public final class AppAnalyticsHelper_Factory implements pb.c_2 {
  private final a_2 analyticsLoggerProvider;

  private final a_2 analyticsLoggerComposeHelperEventListProvider;

  public AppAnalyticsHelper_Factory(a_2 analyticsLoggerProvider,
      a_2 analyticsLoggerComposeHelperEventListProvider) {
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.analyticsLoggerComposeHelperEventListProvider = analyticsLoggerComposeHelperEventListProvider;
  }

  @Override
  public AppAnalyticsHelper get() {
    return newInstance((AppAnalyticsLogger) analyticsLoggerProvider.get(),
        (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperEventListProvider.get());
  }

  public static AppAnalyticsHelper_Factory create(
      a_2 analyticsLoggerProvider,
      a_2 analyticsLoggerComposeHelperEventListProvider) {
    return new AppAnalyticsHelper_Factory(analyticsLoggerProvider, analyticsLoggerComposeHelperEventListProvider);
  }

  public static AppAnalyticsHelper newInstance(AppAnalyticsLogger analyticsLogger,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelperEventList) {
    return new AppAnalyticsHelper(analyticsLogger, analyticsLoggerComposeHelperEventList);
  }
}
