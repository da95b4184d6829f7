/*
 * Wraps one of two DwApp static calls in a Callable: selector 0 returns the result of
 * fetchServerTimeHeaders, and every other value returns the result of getTripsDbForLogout.
 */
package com.talvario.drivewell.app;

import java.util.concurrent.Callable;

public final class DwAppCallable implements Callable {
    public final int selector;
    public final DwApp app;

    public DwAppCallable(DwApp dwApp, int i) {
        this.selector = i;
        this.app = dwApp;
    }

    @Override
    public final Object call() {
        switch (this.selector) {
            case 0:
                return DwApp.fetchServerTimeHeaders(this.app);
            default:
                return DwApp.getTripsDbForLogout(this.app);
        }
    }
}
