/*
 * An RxJava Consumer tied to one LatestTripCardManager that passes each value it receives to a
 * static method of that manager. A selector of 0 treats the value as a ProcessedTripSummary and
 * refreshes the card view; any other selector treats it as a Throwable and shows the empty state.
 */
package com.talvario.drivewell.cards;

import com.talvario.sdk.types.ProcessedTripSummary;

import io.reactivex.functions.Consumer;

public final class LatestTripCardConsumer implements Consumer {
    public final int selector;
    public final LatestTripCardManager cardManager;

    public LatestTripCardConsumer(LatestTripCardManager latestTripCardManager, int selector) {
        this.selector = selector;
        this.cardManager = latestTripCardManager;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object thParam) {
        int selector = this.selector;
        LatestTripCardManager cardManager = this.cardManager;
        switch (selector) {
            case 0:
                LatestTripCardManager.refreshView(cardManager, (ProcessedTripSummary) thParam);
                return;
            default:
                // A non-zero selector casts the incoming value to Throwable, so a trip summary
                // arriving here throws ClassCastException.
                LatestTripCardManager.showEmptyStateOnError(cardManager, (Throwable) thParam);
                return;
        }
    }
}
