package com.talvario.drivewell.app;

/**
 * Sets the injected members of a DashboardFragment; the component that Hilt_DashboardFragment asks for (its generatedComponent)
 * implements it.
 */
public interface DashboardFragment_GeneratedInjector {
    void injectDashboardFragment(DashboardFragment dashboardFragment);
}
