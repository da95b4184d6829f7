/*
 * Routes an RxJava error to one of three handlers, chosen by the kind fixed at construction. Kind
 * 0 goes to DbAccessLayer, kind 1 goes to DistractionCardManager, and any other value logs a
 * failed user UI config refresh.
 */
package com.talvario.drivewell.api.database;

import com.talvario.drivewell.cards.DistractionCardManager;
import com.talvario.sdk.CLog;

import org.dormevel.safetrip.DwApp;

import io.reactivex.functions.Consumer;

public final class ThrowableConsumer implements Consumer {
    // Selects which error handler receives the throwable.
    public final int kind;

    public ThrowableConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        // The throwable is cast inside each branch, so a non-Throwable argument fails with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                DbAccessLayer.onError((Throwable) obj);
                return;
            case 1:
                DistractionCardManager.onUpdateError((Throwable) obj);
                return;
            // Every kind other than 0 and 1 lands here, including negative values.
            default:
                Throwable th2 = (Throwable) obj;
                com.google.gson.c_2 gson = DwApp.d;
                CLog.e("DwApp", "Failed to refresh user ui config", th2);
                return;
        }
    }
}
