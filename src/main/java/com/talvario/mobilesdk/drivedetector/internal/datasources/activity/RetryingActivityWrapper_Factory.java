/*
 * Dagger factory for RetryingActivityWrapper, combining an ActivityRecognitionWrapper from
 * delegateProvider with a GoogleActivityRetryConfiguration. Each get call resolves both providers
 * and passes them to newInstance, producing a new wrapper; create is a static form of the
 * constructor.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.activity;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RetryingActivityWrapper_Factory implements Factory<RetryingActivityWrapper> {
    private final Provider<ActivityRecognitionWrapper> delegateProvider;
    private final Provider<GoogleActivityRetryConfiguration> retryConfigurationProvider;

    /**
     * The delegate comes first and the retry configuration second, matching the argument order of
     * get and newInstance.
     */
    public RetryingActivityWrapper_Factory(Provider<ActivityRecognitionWrapper> delegateProvider, Provider<GoogleActivityRetryConfiguration> retryConfigurationProvider) {
        this.delegateProvider = delegateProvider;
        this.retryConfigurationProvider = retryConfigurationProvider;
    }

    @Override
    public RetryingActivityWrapper get() {
        // Both dependencies are looked up at call time, so no configuration or delegate is held
        // between calls.
        return newInstance((ActivityRecognitionWrapper) this.delegateProvider.get(), (GoogleActivityRetryConfiguration) this.retryConfigurationProvider.get());
    }

    public static RetryingActivityWrapper_Factory create(Provider<ActivityRecognitionWrapper> delegateProvider, Provider<GoogleActivityRetryConfiguration> retryConfigurationProvider) {
        return new RetryingActivityWrapper_Factory(delegateProvider, retryConfigurationProvider);
    }

    public static RetryingActivityWrapper newInstance(ActivityRecognitionWrapper activityRecognitionWrapper, GoogleActivityRetryConfiguration googleActivityRetryConfiguration) {
        return new RetryingActivityWrapper(activityRecognitionWrapper, googleActivityRetryConfiguration);
    }
}
