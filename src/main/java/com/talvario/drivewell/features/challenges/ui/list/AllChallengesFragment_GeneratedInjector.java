package com.talvario.drivewell.features.challenges.ui.list;

/**
 * Sets the injected members of a AllChallengesFragment; the component that Hilt_AllChallengesFragment asks for (its generatedComponent)
 * implements it.
 */
public interface AllChallengesFragment_GeneratedInjector {
    void injectAllChallengesFragment(AllChallengesFragment allChallengesFragment);
}
