package com.talvario.drivewell.features.familysharing.ui.create;

/**
 * Sets the injected members of a FamilyDecisionFragment; the component that Hilt_FamilyDecisionFragment asks for (its generatedComponent)
 * implements it.
 */
public interface FamilyDecisionFragment_GeneratedInjector {
    void injectFamilyDecisionFragment(FamilyDecisionFragment familyDecisionFragment);
}
