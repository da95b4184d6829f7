/*
 * Bundles three unrelated callbacks in one class: a BiFunction that pairs a View with a Long time,
 * an RX.Consumer for exceptions, and an activity-result handler for a Boolean permission result.
 */
package com.talvario.drivewell.app;

import android.view.View;

import com.talvario.drivewell.util.RX;

import io.reactivex.functions.BiFunction;

public final class AppErrorCallback implements e.a_2, BiFunction, RX.Consumer {
    /**
     * Read only by accept; apply and onActivityResult ignore it.
     */
    public final int which;

    @Override // io.reactivex.functions.BiFunction
    public Object apply(Object obj, Object obj2) {
        return DwFragment.combineViewAndTime((View) obj, (Long) obj2);
    }

    public AppErrorCallback(int i) {
        this.which = i;
    }

    @Override // com.talvario.drivewell.util.RX.Consumer
    public void accept(Object obj) {
        // 2 sends the exception to DwNotificationHelper; every other value hands it to
        // TabActivity.ignoreException.
        switch (this.which) {
            case 2:
                DwNotificationHelper.handleException((Exception) obj);
                return;
            default:
                TabActivity.ignoreException((Exception) obj);
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        // The result is cast to Boolean; any other type throws ClassCastException.
        AppModelActivity.onRequestPermissionResult((Boolean) obj);
    }
}
