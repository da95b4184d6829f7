package com.talvario.drivewell.app;

/**
 * Sets the injected members of a MoreFragment; the component that Hilt_MoreFragment asks for (its generatedComponent)
 * implements it.
 */
public interface MoreFragment_GeneratedInjector {
    void injectMoreFragment(MoreFragment moreFragment);
}
