/*
 * Builds FgsRequirementAggregator objects from an FgsModeSource and three separate
 * Set<FgsRequirement> values, each drawn from its own Provider. The three sets share one type, so
 * only their position tells them apart. The constructor, create, newInstance and get all keep the
 * order: source, then the first, second and third set.
 */
package com.talvario.sdk.internal.fgs.requirement;

import com.talvario.sdk.internal.fgs.mode.FgsModeSource;

import javax.inject.Provider;

import java.util.Set;

import dagger.internal.Factory;

public final class FgsRequirementAggregator_Factory implements Factory<FgsRequirementAggregator> {
    private final Provider<Set<FgsRequirement>> requirementsProvider;
    private final Provider<Set<FgsRequirement>> secondRequirementsProvider;
    private final Provider<FgsModeSource> sourceProvider;
    private final Provider<Set<FgsRequirement>> thirdRequirementsProvider;

    /**
     * The constructor assigns the fields in parameter order, not in their declaration order.
     * Swapping two set providers at a call site still compiles, but it hands the aggregator its
     * sets in the wrong slots.
     */
    public FgsRequirementAggregator_Factory(Provider<FgsModeSource> provider, Provider<Set<FgsRequirement>> provider2, Provider<Set<FgsRequirement>> provider3, Provider<Set<FgsRequirement>> provider4) {
        this.sourceProvider = provider;
        this.requirementsProvider = provider2;
        this.secondRequirementsProvider = provider3;
        this.thirdRequirementsProvider = provider4;
    }

    public static FgsRequirementAggregator_Factory create(Provider<FgsModeSource> provider, Provider<Set<FgsRequirement>> provider2, Provider<Set<FgsRequirement>> provider3, Provider<Set<FgsRequirement>> provider4) {
        return new FgsRequirementAggregator_Factory(provider, provider2, provider3, provider4);
    }

    public static FgsRequirementAggregator newInstance(FgsModeSource fgsModeSource, Set<FgsRequirement> set, Set<FgsRequirement> set2, Set<FgsRequirement> set3) {
        return new FgsRequirementAggregator(fgsModeSource, set, set2, set3);
    }

    @Override
    public FgsRequirementAggregator get() {
        // Each get reads all four providers again in that fixed order and builds a new aggregator.
        return newInstance(this.sourceProvider.get(), this.requirementsProvider.get(), this.secondRequirementsProvider.get(), this.thirdRequirementsProvider.get());
    }
}
