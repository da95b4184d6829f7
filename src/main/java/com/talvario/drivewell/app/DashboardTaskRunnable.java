/*
 * Wraps seven dashboard steps as plain Runnables; the kind given at construction fixes which
 * static step runs against the stored fragment.
 */
package com.talvario.drivewell.app;

public final class DashboardTaskRunnable implements Runnable {
    public final int kind;
    public final DashboardFragment fragment;

    public DashboardTaskRunnable(int i, DashboardFragment dashboardFragment) {
        this.kind = i;
        this.fragment = dashboardFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        DashboardFragment dashboardFragment = this.fragment;
        // Kinds 0 through 5 each select one step; kind 6 and any out-of-range value run the
        // step-22 handler, so a new kind needs its own case placed before default.
        switch (i) {
            case 0:
                DashboardFragment.runLaunchItemsStep12(dashboardFragment);
                return;
            case 1:
                DashboardFragment.runNotificationDialogStep(dashboardFragment);
                return;
            case 2:
                DashboardFragment.runLaunchItemsStep14(dashboardFragment);
                return;
            case 3:
                DashboardFragment.runLaunchItemsStep16(dashboardFragment);
                return;
            case 4:
                DashboardFragment.runLaunchItemsStep18(dashboardFragment);
                return;
            case 5:
                DashboardFragment.runLaunchItemsStep20(dashboardFragment);
                return;
            default:
                DashboardFragment.runLaunchItemsStep22(dashboardFragment);
                return;
        }
    }
}
