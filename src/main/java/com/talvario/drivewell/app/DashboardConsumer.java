/*
 * Feeds RxJava emissions into four dashboard handlers; the kind given at construction decides both
 * the handler and the type the emitted item must have.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.types.configuration.DashboardConfig;

public final class DashboardConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final DashboardFragment fragment;

    public DashboardConsumer(int i, DashboardFragment dashboardFragment) {
        this.kind = i;
        this.fragment = dashboardFragment;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        DashboardFragment dashboardFragment = this.fragment;
        // Items are cast per branch: kind 0 expects a Boolean, 1 a Long, 2 a Throwable, and any
        // other kind a DashboardConfig; an item of another type throws ClassCastException inside
        // accept.
        switch (i) {
            case 0:
                DashboardFragment.handleResumeLegacyBanner(dashboardFragment, (Boolean) obj);
                return;
            case 1:
                DashboardFragment.showTutorialStep(dashboardFragment, (Long) obj);
                return;
            case 2:
                DashboardFragment.handleUserSummaryError(dashboardFragment, (Throwable) obj);
                return;
            default:
                DashboardFragment.applyRuntimeConfig(dashboardFragment, (DashboardConfig) obj);
                return;
        }
    }
}
