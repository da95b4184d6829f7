package com.talvario.drivewell.app;

/**
 * Sets the injected members of a SettingsFragment; the component that Hilt_SettingsFragment asks for (its generatedComponent)
 * implements it.
 */
public interface SettingsFragment_GeneratedInjector {
    void injectSettingsFragment(SettingsFragment settingsFragment);
}
