package com.talvario.drivewell.features.trends.ui;

/**
 * Sets the injected members of a TrendsFragment; the component that Hilt_TrendsFragment asks for (its generatedComponent)
 * implements it.
 */
public interface TrendsFragment_GeneratedInjector {
    void injectTrendsFragment(TrendsFragment trendsFragment);
}
