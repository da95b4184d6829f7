package com.talvario.drivewell.app;

/**
 * Sets the injected members of a AppModelActivity; the component that Hilt_AppModelActivity asks for (its generatedComponent)
 * implements it.
 */
public interface AppModelActivity_GeneratedInjector {
    void injectAppModelActivity(AppModelActivity appModelActivity);
}
