package com.talvario.drivewell.features.familysharing.ui.profile;

/**
 * Sets the injected members of a FSMemberProfileFragment; the component that Hilt_FSMemberProfileFragment asks for (its generatedComponent)
 * implements it.
 */
public interface FSMemberProfileFragment_GeneratedInjector {
    void injectFSMemberProfileFragment(FSMemberProfileFragment fSMemberProfileFragment);
}
