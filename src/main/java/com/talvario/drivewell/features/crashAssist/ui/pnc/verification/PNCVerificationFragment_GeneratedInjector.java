package com.talvario.drivewell.features.crashAssist.ui.pnc.verification;

/**
 * Sets the injected members of a PNCVerificationFragment; the component that Hilt_PNCVerificationFragment asks for (its generatedComponent)
 * implements it.
 */
public interface PNCVerificationFragment_GeneratedInjector {
    void injectPNCVerificationFragment(PNCVerificationFragment pNCVerificationFragment);
}
