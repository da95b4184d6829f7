package com.talvario.drivewell.app;

/**
 * Sets the injected members of a DwFragment; the component that Hilt_DwFragment asks for (its generatedComponent)
 * implements it.
 */
public interface DwFragment_GeneratedInjector {
    void injectDwFragment(DwFragment dwFragment);
}
