/*
 * Runnable that calls one of two static flush methods of PassiveMessageHandler on the stored
 * handler, choosing by kind.
 */
package com.talvario.sdk;

import com.talvario.sdk.PassiveMessageHandler;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final PassiveMessageHandler target;
    public DispatchRunnable(PassiveMessageHandler x, int i) {
        this.kind = i;
        this.target = x;
    }

    @Override
    public final void run() {
        int i = this.kind;
        PassiveMessageHandler x = this.target;
        // Kind 0 selects flushAfter; every other value, negative ones included, selects
        // flushBefore.
        switch (i) {
            case 0:
                PassiveMessageHandler.flushAfter(x);
                return;
            default:
                PassiveMessageHandler.flushBefore(x);
                return;
        }
    }
}
