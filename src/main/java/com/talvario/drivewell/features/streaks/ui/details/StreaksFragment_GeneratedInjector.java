package com.talvario.drivewell.features.streaks.ui.details;

/**
 * Sets the injected members of a StreaksFragment; the component that Hilt_StreaksFragment asks for (its generatedComponent)
 * implements it.
 */
public interface StreaksFragment_GeneratedInjector {
    void injectStreaksFragment(StreaksFragment streaksFragment);
}
