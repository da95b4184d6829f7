/*
 * Lets one RxJava Consumer class serve both the success and the error callback of a subscription.
 * The index given at construction picks the ImpactDetectedFragment handler.
 */
package com.talvario.drivewell.app.impact;

import io.reactivex.functions.Consumer;

/** Forwards a result or an error to the fragment handler selected by the action index. */
public final class ImpactDetectedResultConsumer implements Consumer {
    public final int action;
    public final ImpactDetectedFragment fragment;

    public ImpactDetectedResultConsumer(ImpactDetectedFragment impactDetectedFragment, int i) {
        this.action = i;
        this.fragment = impactDetectedFragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                ImpactDetectedFragment.onResultReceived(this.fragment, (String) obj);
                return;
            // Index 0 casts the value to String and any other index casts it to Throwable, so a
            // mismatched index and payload throws ClassCastException.
            default:
                ImpactDetectedFragment.onResultError(this.fragment, (Throwable) obj);
                return;
        }
    }
}
