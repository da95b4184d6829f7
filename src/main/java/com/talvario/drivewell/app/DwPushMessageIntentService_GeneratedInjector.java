package com.talvario.drivewell.app;

/**
 * Sets the injected members of a DwPushMessageIntentService; the component that
 * Hilt_DwPushMessageIntentService asks for (its generatedComponent) implements it.
 */
public interface DwPushMessageIntentService_GeneratedInjector {
    void injectDwPushMessageIntentService(DwPushMessageIntentService dwPushMessageIntentService);
}
