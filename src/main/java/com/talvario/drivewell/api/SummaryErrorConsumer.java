/*
 * Supplies an RxJava error callback that logs the Throwable under the SummaryNetworkHandler tag
 * with a message chosen by kind; SummaryNetworkHandler passes 3 for bus registration, 2 for the
 * asynchronous request chain and 0 for the synchronous fetch.
 */
package com.talvario.drivewell.api;

import com.talvario.sdk.CLog;

/**
 * Error hook by kind: 0 synchronous summary fetch, 2 summary request, others bus
 * registration.
 */
public final class SummaryErrorConsumer implements io.reactivex.functions.Consumer {
    public final int kind;

    public SummaryErrorConsumer(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        // The cast comes before the switch, so every kind expects a Throwable, as RxJava error
        // callbacks receive.
        Throwable th = (Throwable) obj;
        switch (i) {
            case 0:
                CLog.e("SummaryNetworkHandler", " Error on getting summary data in sync manner when trip list changed ", th);
                return;
            case 2:
                CLog.e("SummaryNetworkHandler", "Error making summary request" + th.getMessage(), th);
                return;
            default:
                CLog.e("SummaryNetworkHandler", "Error when subscribing to BUS", th);
                return;
        }
    }
}
