package com.talvario.drivewell.features.challenges.ui.details;

/**
 * Sets the injected members of a ActiveChallengeFragment; the component that Hilt_ActiveChallengeFragment asks for (its generatedComponent)
 * implements it.
 */
public interface ActiveChallengeFragment_GeneratedInjector {
    void injectActiveChallengeFragment(ActiveChallengeFragment activeChallengeFragment);
}
