package com.talvario.drivewell.features.familysharing.ui.profile;

/**
 * Sets the injected members of a FSMemberTrendsFragment; the component that Hilt_FSMemberTrendsFragment asks for (its generatedComponent)
 * implements it.
 */
public interface FSMemberTrendsFragment_GeneratedInjector {
    void injectFSMemberTrendsFragment(FSMemberTrendsFragment fSMemberTrendsFragment);
}
