package com.talvario.drivewell.features.familysharing.ui.join;

/**
 * Sets the injected members of a FamilyJoinByCodeFragment; the component that Hilt_FamilyJoinByCodeFragment asks for (its generatedComponent)
 * implements it.
 */
public interface FamilyJoinByCodeFragment_GeneratedInjector {
    void injectFamilyJoinByCodeFragment(FamilyJoinByCodeFragment familyJoinByCodeFragment);
}
