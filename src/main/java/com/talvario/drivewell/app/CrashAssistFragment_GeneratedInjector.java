package com.talvario.drivewell.app;

/**
 * Sets the injected members of a CrashAssistFragment; the component that Hilt_CrashAssistFragment asks for (its generatedComponent)
 * implements it.
 */
public interface CrashAssistFragment_GeneratedInjector {
    void injectCrashAssistFragment(CrashAssistFragment crashAssistFragment);
}
