package com.talvario.drivewell.features.userConsent.ui.presentation;

/**
 * Sets the injected members of a UserConsentFragment; the component that Hilt_UserConsentFragment asks for (its generatedComponent)
 * implements it.
 */
public interface UserConsentFragment_GeneratedInjector {
    void injectUserConsentFragment(UserConsentFragment userConsentFragment);
}
