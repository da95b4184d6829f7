/*
 * Runs the dashboard's static deferred task; it needs no fragment instance or state.
 */
package com.talvario.drivewell.app;

public final class DashboardRefreshRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        DashboardFragment.runDeferredTask();
    }
}
