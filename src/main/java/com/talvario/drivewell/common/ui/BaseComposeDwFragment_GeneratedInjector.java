package com.talvario.drivewell.common.ui;

/**
 * Sets the injected members of a BaseComposeDwFragment; the component that Hilt_BaseComposeDwFragment asks for (its generatedComponent)
 * implements it.
 */
public interface BaseComposeDwFragment_GeneratedInjector {
    void injectBaseComposeDwFragment(BaseComposeDwFragment baseComposeDwFragment);
}
