/*
 * Serves two callback roles for the dashboard from one class. As a FragmentResultListener it hands
 * every fragment result to the launch-items result handler whatever its kind, and as an RX.Runner
 * it runs one launch-item or banner step picked by kind.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.talvario.drivewell.util.RX;

public final class DashboardTaskListener implements RX.Runner, FragmentResultListener {
    public final int kind;
    public final DashboardFragment fragment;

    public DashboardTaskListener(int i, DashboardFragment dashboardFragment) {
        this.kind = i;
        this.fragment = dashboardFragment;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public void onFragmentResult(String str, Bundle bundle) {
        DashboardFragment.handleLaunchItemsResult(this.fragment, str, bundle);
    }

    @Override // com.talvario.drivewell.util.RX.Runner
    public void run() {
        int i = this.kind;
        DashboardFragment dashboardFragment = this.fragment;
        // Kinds 0, 1 and 3 to 7 each map to their own step; any other value, 2 included, runs the
        // end-of-delayed-launch-items step.
        switch (i) {
            case 0:
                DashboardFragment.runDelayedLaunchItemsTag(dashboardFragment);
                return;
            case 1:
                DashboardFragment.runLaunchItemsStep13(dashboardFragment);
                return;
            case 3:
                DashboardFragment.runLaunchItemsStep15(dashboardFragment);
                return;
            case 4:
                DashboardFragment.runShowBannerStep9(dashboardFragment);
                return;
            case 5:
                DashboardFragment.runLaunchItemsStep17(dashboardFragment);
                return;
            case 6:
                DashboardFragment.runLaunchItemsStep23(dashboardFragment);
                return;
            case 7:
                DashboardFragment.runLaunchItemsStep24(dashboardFragment);
                return;
            default:
                DashboardFragment.runDelayedLaunchItemsEnd(dashboardFragment);
                return;
        }
    }
}
