/*
 * Dispatches one value by kind: kind 0 hands a String to BehaviorManager$1.onMessage, and any
 * other kind hands a Throwable to BehaviorManager.onError.
 */
package com.talvario.drivewell.util;

public final class BehaviorCallback implements consumers.Consumer2 {
    public final int kind;

    public BehaviorCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object t) {
        switch (this.kind) {
            case 0:
                BehaviorManager$1.onMessage((String) t);
                return;
            default:
                BehaviorManager.onError((Throwable) t);
                return;
        }
    }
}
