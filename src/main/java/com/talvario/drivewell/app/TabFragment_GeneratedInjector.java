package com.talvario.drivewell.app;

/**
 * Sets the injected members of a TabFragment; the component that Hilt_TabFragment asks for (its generatedComponent)
 * implements it.
 */
public interface TabFragment_GeneratedInjector {
    void injectTabFragment(TabFragment tabFragment);
}
