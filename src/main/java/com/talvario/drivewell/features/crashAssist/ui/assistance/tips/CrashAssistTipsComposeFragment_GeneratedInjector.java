package com.talvario.drivewell.features.crashAssist.ui.assistance.tips;

/**
 * Sets the injected members of a CrashAssistTipsComposeFragment; the component that Hilt_CrashAssistTipsComposeFragment asks for (its generatedComponent)
 * implements it.
 */
public interface CrashAssistTipsComposeFragment_GeneratedInjector {
    void injectCrashAssistTipsComposeFragment(CrashAssistTipsComposeFragment crashAssistTipsComposeFragment);
}
