package com.talvario.drivewell.features.crashAssist.ui.assistance.info;

/**
 * Sets the injected members of a CrashAssistInfoComposeFragment; the component that Hilt_CrashAssistInfoComposeFragment asks for (its generatedComponent)
 * implements it.
 */
public interface CrashAssistInfoComposeFragment_GeneratedInjector {
    void injectCrashAssistInfoComposeFragment(CrashAssistInfoComposeFragment crashAssistInfoComposeFragment);
}
