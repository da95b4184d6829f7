package com.talvario.drivewell.app;

/**
 * Sets the injected members of a TabActivity; the component that Hilt_TabActivity asks for (its generatedComponent)
 * implements it.
 */
public interface TabActivity_GeneratedInjector {
    void injectTabActivity(TabActivity tabActivity);
}
