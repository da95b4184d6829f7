package com.talvario.drivewell.features.crashAssist.ui.feedback;

/**
 * Sets the injected members of a CrashAssistFeedbackComposeFragment; the component that Hilt_CrashAssistFeedbackComposeFragment asks for (its generatedComponent)
 * implements it.
 */
public interface CrashAssistFeedbackComposeFragment_GeneratedInjector {
    void injectCrashAssistFeedbackComposeFragment(CrashAssistFeedbackComposeFragment crashAssistFeedbackComposeFragment);
}
