package com.talvario.drivewell.features.crashAssist.ui.assistance.requirements;

/**
 * Sets the injected members of a CrashAssistRequirementsComposeFragment; the component that Hilt_CrashAssistRequirementsComposeFragment asks for (its generatedComponent)
 * implements it.
 */
public interface CrashAssistRequirementsComposeFragment_GeneratedInjector {
    void injectCrashAssistRequirementsComposeFragment(CrashAssistRequirementsComposeFragment crashAssistRequirementsComposeFragment);
}
