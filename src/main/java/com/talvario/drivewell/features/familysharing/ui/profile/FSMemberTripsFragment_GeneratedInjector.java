package com.talvario.drivewell.features.familysharing.ui.profile;

/**
 * Sets the injected members of a FSMemberTripsFragment; the component that Hilt_FSMemberTripsFragment asks for (its generatedComponent)
 * implements it.
 */
public interface FSMemberTripsFragment_GeneratedInjector {
    void injectFSMemberTripsFragment(FSMemberTripsFragment fSMemberTripsFragment);
}
