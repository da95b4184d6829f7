/*
 * Adapts FgsRequirementAggregatorRunner_Factory to the FgsRequirementAggregatorRunner.Factory
 * interface, so callers holding the interface supply only a CmtFgsManager. The static create and
 * createFactoryProvider each wrap a new adapter in an InstanceFactory, whose get hands back that
 * same adapter every time. Calling create on the adapter forwards to the delegate's get, which
 * builds a new runner per call.
 */
package com.talvario.sdk.internal.fgs.requirement;

import com.talvario.mobilesdk.fgs.tminternal.CmtFgsManager;

import javax.inject.Provider;

import dagger.internal.InstanceFactory;

public final class FgsRequirementAggregatorRunner_Factory_Impl implements FgsRequirementAggregatorRunner.Factory {
    private final FgsRequirementAggregatorRunner_Factory delegateFactory;

    public FgsRequirementAggregatorRunner_Factory_Impl(FgsRequirementAggregatorRunner_Factory fgsRequirementAggregatorRunner_Factory) {
        this.delegateFactory = fgsRequirementAggregatorRunner_Factory;
    }

    /**
     * Builds the same wrapper as create(FgsRequirementAggregatorRunner_Factory), declared here as
     * a dagger.internal.Provider. Each call wraps a new instance.
     */
    public static dagger.internal.Provider<FgsRequirementAggregatorRunner.Factory> createFactoryProvider(FgsRequirementAggregatorRunner_Factory fgsRequirementAggregatorRunner_Factory) {
        return InstanceFactory.create(new FgsRequirementAggregatorRunner_Factory_Impl(fgsRequirementAggregatorRunner_Factory));
    }

    @Override // com.talvario.sdk.internal.fgs.requirement.FgsRequirementAggregatorRunner.Factory
    public FgsRequirementAggregatorRunner create(CmtFgsManager cmtFgsManager) {
        // The delegate is stored without a null check, so a null delegate surfaces here as a
        // NullPointerException rather than at construction.
        return this.delegateFactory.get(cmtFgsManager);
    }

    public static Provider<FgsRequirementAggregatorRunner.Factory> create(FgsRequirementAggregatorRunner_Factory fgsRequirementAggregatorRunner_Factory) {
        return InstanceFactory.create(new FgsRequirementAggregatorRunner_Factory_Impl(fgsRequirementAggregatorRunner_Factory));
    }
}
