/*
 * Produces ImpactProcessingInProgressFgsRequirement objects, which need no dependencies. The
 * holder class keeps a single factory, created when the holder is first initialized, so create
 * always returns that same factory. get builds a new requirement on each call.
 */
package com.talvario.sdk.internal.fgs.requirement;

import dagger.internal.Factory;

public final class ImpactProcessingInProgressFgsRequirement_Factory implements Factory<ImpactProcessingInProgressFgsRequirement> {

    public static abstract class ImpactFactoryHolder {
        private static final ImpactProcessingInProgressFgsRequirement_Factory instance = new ImpactProcessingInProgressFgsRequirement_Factory();

        public static ImpactProcessingInProgressFgsRequirement_Factory getInstance() {
            return instance;
        }
    }

    public static ImpactProcessingInProgressFgsRequirement_Factory create() {
        // Returns the shared instance and never allocates a factory.
        return ImpactFactoryHolder.getInstance();
    }

    public static ImpactProcessingInProgressFgsRequirement newInstance() {
        return new ImpactProcessingInProgressFgsRequirement();
    }

    @Override
    public ImpactProcessingInProgressFgsRequirement get() {
        return newInstance();
    }
}
