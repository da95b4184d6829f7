package com.talvario.drivewell.cards;

import com.talvario.sdk.types.ProcessedTripSummary;

import functions.Consumer2;

/**
 * Routes to one of two card-manager callbacks chosen by selector. The argument is cast to whatever
 * type that callback expects.
 */
public final class LatestTripCardConsumer implements Consumer2 {
    public final int selector;
    public final LatestTripCardManager cardManager;

    public LatestTripCardConsumer(LatestTripCardManager latestTripCardManager, int selector) {
        this.selector = selector;
        this.cardManager = latestTripCardManager;
    }

    @Override // functions.Consumer2
    public final void accept(Object thParam) {
        int selector = this.selector;
        LatestTripCardManager cardManager = this.cardManager;
        // Selector 0 expects a trip summary. Any other value casts the argument to Throwable, so a
        // mismatched pairing throws ClassCastException.
        switch (selector) {
            case 0:
                LatestTripCardManager.refreshView(cardManager, (ProcessedTripSummary) thParam);
                return;
            default:
                LatestTripCardManager.showEmptyStateOnError(cardManager, (Throwable) thParam);
                return;
        }
    }
}
