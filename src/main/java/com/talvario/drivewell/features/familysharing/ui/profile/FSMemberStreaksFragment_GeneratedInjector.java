package com.talvario.drivewell.features.familysharing.ui.profile;

/**
 * Sets the injected members of a FSMemberStreaksFragment; the component that Hilt_FSMemberStreaksFragment asks for (its generatedComponent)
 * implements it.
 */
public interface FSMemberStreaksFragment_GeneratedInjector {
    void injectFSMemberStreaksFragment(FSMemberStreaksFragment fSMemberStreaksFragment);
}
