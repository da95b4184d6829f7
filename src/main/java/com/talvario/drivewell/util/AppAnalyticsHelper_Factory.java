/*
 * Dagger factory that builds an AppAnalyticsHelper from two providers. get() pulls one
 * AppAnalyticsLogger and one AnalyticsLoggerComposeHelper and passes them to newInstance, while
 * create() only stores the providers.
 */
package com.talvario.drivewell.util;

import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;

import javax.inject.Provider;

public final class AppAnalyticsHelper_Factory implements dagger.internal.Factory {
  private final Provider analyticsLoggerProvider;

  private final Provider analyticsLoggerComposeHelperEventListProvider;

  public AppAnalyticsHelper_Factory(Provider analyticsLoggerProvider,
      Provider analyticsLoggerComposeHelperEventListProvider) {
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.analyticsLoggerComposeHelperEventListProvider = analyticsLoggerComposeHelperEventListProvider;
  }

  @Override
  public AppAnalyticsHelper get() {
    // Each get() asks both providers again and builds a new helper. The raw Provider results are
    // cast, so a provider that returns the wrong type fails here with a ClassCastException.
    return newInstance((AppAnalyticsLogger) analyticsLoggerProvider.get(),
        (AnalyticsLoggerComposeHelper) analyticsLoggerComposeHelperEventListProvider.get());
  }

  public static AppAnalyticsHelper_Factory create(
      Provider analyticsLoggerProvider,
      Provider analyticsLoggerComposeHelperEventListProvider) {
    return new AppAnalyticsHelper_Factory(analyticsLoggerProvider, analyticsLoggerComposeHelperEventListProvider);
  }

  public static AppAnalyticsHelper newInstance(AppAnalyticsLogger analyticsLogger,
      AnalyticsLoggerComposeHelper analyticsLoggerComposeHelperEventList) {
    return new AppAnalyticsHelper(analyticsLogger, analyticsLoggerComposeHelperEventList);
  }
}
