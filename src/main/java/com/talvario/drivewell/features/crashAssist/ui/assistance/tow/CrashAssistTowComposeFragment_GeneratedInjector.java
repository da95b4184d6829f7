package com.talvario.drivewell.features.crashAssist.ui.assistance.tow;

/**
 * Sets the injected members of a CrashAssistTowComposeFragment; the component that Hilt_CrashAssistTowComposeFragment asks for (its generatedComponent)
 * implements it.
 */
public interface CrashAssistTowComposeFragment_GeneratedInjector {
    void injectCrashAssistTowComposeFragment(CrashAssistTowComposeFragment crashAssistTowComposeFragment);
}
