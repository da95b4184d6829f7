/*
 * Builds FgsRequirementAggregatorRunner instances by combining an FgsRequirementAggregator from a
 * Provider with a CmtFgsManager passed to get. FgsRequirementAggregatorRunner_Factory_Impl
 * forwards its interface create call here.
 */
package com.talvario.sdk.internal.fgs.requirement;

import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager;

import javax.inject.Provider;

public final class FgsRequirementAggregatorRunner_Factory {
    private final Provider<FgsRequirementAggregator> aggregatorProvider;

    public FgsRequirementAggregatorRunner_Factory(Provider<FgsRequirementAggregator> provider) {
        this.aggregatorProvider = provider;
    }

    public static FgsRequirementAggregatorRunner_Factory create(Provider<FgsRequirementAggregator> provider) {
        return new FgsRequirementAggregatorRunner_Factory(provider);
    }

    public static FgsRequirementAggregatorRunner newInstance(FgsRequirementAggregator fgsRequirementAggregator, CmtFgsManager cmtFgsManager) {
        return new FgsRequirementAggregatorRunner(fgsRequirementAggregator, cmtFgsManager);
    }

    public FgsRequirementAggregatorRunner get(CmtFgsManager cmtFgsManager) {
        // The aggregator is fetched on every call, so two runners share one aggregator only if its
        // Provider returns the same object.
        return newInstance(this.aggregatorProvider.get(), cmtFgsManager);
    }
}
