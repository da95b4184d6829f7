package com.talvario.drivewell.app;

/**
 * Sets the injected members of a DwApp; the component that Hilt_DwApp asks for (its generatedComponent)
 * implements it.
 */
public interface DwApp_GeneratedInjector {
    void injectDwApp(DwApp dwApp);
}
