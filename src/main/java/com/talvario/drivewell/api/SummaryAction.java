/*
 * Supplies an RxJava completion callback chosen by an integer kind; SummaryNetworkHandler passes 2
 * after bus registration and 0 after a synchronous summary fetch.
 */
package com.talvario.drivewell.api;

import com.talvario.sdk.CLog;

/**
 * Completion hook by kind: 0 does nothing, others log bus registration.
 */
public final class SummaryAction implements io.reactivex.functions.Action {
    public final int kind;

    public SummaryAction(int i) {
        this.kind = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                return;
            default:
                CLog.v("SummaryNetworkHandler", "Subscribed to bus successfully");
                return;
        }
    }
}
