/*
 * Wraps one of two DwApp completion handlers as an RxJava Action for the given app; 0 runs
 * onTaskCompleted and any other selector runs onTaskFinished.
 */
package com.talvario.drivewell.app;

public final class DwAppRunnable implements io.reactivex.functions.Action {
    public final int which;
    public final DwApp app;

    public DwAppRunnable(DwApp dwApp, int i) {
        this.which = i;
        this.app = dwApp;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        switch (this.which) {
            case 0:
                DwApp.onTaskCompleted(this.app);
                return;
            default:
                DwApp.onTaskFinished(this.app);
                return;
        }
    }
}
