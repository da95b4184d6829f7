package com.talvario.drivewell.features.termsAndCondition.ui;

/**
 * Sets the injected members of a TermsAndConditionsViewFragment; the component that Hilt_TermsAndConditionsViewFragment asks for (its generatedComponent)
 * implements it.
 */
public interface TermsAndConditionsViewFragment_GeneratedInjector {
    void injectTermsAndConditionsViewFragment(TermsAndConditionsViewFragment termsAndConditionsViewFragment);
}
