/*
 * Adapts two dashboard steps to the Kotlin Function0 interface; invoke() returns whatever the
 * chosen static step returns.
 */
package com.talvario.drivewell.app;

public final class DashboardSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final DashboardFragment fragment;

    public DashboardSupplier(int i, DashboardFragment dashboardFragment) {
        this.kind = i;
        this.fragment = dashboardFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        DashboardFragment dashboardFragment = this.fragment;
        // Kind 0 runs the launch-item step; every other kind runs the welcome-dialog step.
        switch (i) {
            case 0:
                return DashboardFragment.runLaunchItem1Step25(dashboardFragment);
            default:
                return DashboardFragment.invokeWelcomeDialogNoop(dashboardFragment);
        }
    }
}
