/*
 * Dagger factory that builds TelematicsControllerImpl from a context provider and a
 * recording-eligibility repository provider.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.eligibility.RecordingEligibilityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TelematicsControllerImpl_Factory implements Factory<TelematicsControllerImpl> {
    private final Provider<Context> contextProvider;
    private final Provider<RecordingEligibilityRepository> repositoryProvider;

    public TelematicsControllerImpl_Factory(Provider<Context> contextProvider, Provider<RecordingEligibilityRepository> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static TelematicsControllerImpl_Factory create(Provider<Context> contextProvider, Provider<RecordingEligibilityRepository> repositoryProvider) {
        return new TelematicsControllerImpl_Factory(contextProvider, repositoryProvider);
    }

    /**
     * Static construction path for callers that already hold a context and a repository rather
     * than providers.
     */
    public static TelematicsControllerImpl newInstance(Context context, RecordingEligibilityRepository repository) {
        return new TelematicsControllerImpl(context, repository);
    }

    /**
     * Pulls a value from each provider on every call and builds a new instance each time, so the
     * factory itself caches nothing.
     */
    @Override // javax.inject.Provider
    public TelematicsControllerImpl get() {
        return newInstance(this.contextProvider.get(), this.repositoryProvider.get());
    }
}
