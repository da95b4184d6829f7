/*
 * A click listener tied to one StreaksCardManager that passes the clicked view to one of two
 * static manager methods. A selector of 0 shows the no-streaks toast; any other value opens the
 * streaks fragment.
 */
package com.talvario.drivewell.cards;

import android.view.View;

public final class StreaksClickListener implements View.OnClickListener {
    public final int selector;
    public final StreaksCardManager cardManager;

    public StreaksClickListener(StreaksCardManager streaksCardManager, int selector) {
        this.selector = selector;
        this.cardManager = streaksCardManager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int selector = this.selector;
        StreaksCardManager cardManager = this.cardManager;
        switch (selector) {
            case 0:
                StreaksCardManager.showNoStreaksToast(cardManager, view);
                return;
            default:
                // Every selector except 0, including negative ones, ends up here.
                StreaksCardManager.openStreaksFragment(cardManager, view);
                return;
        }
    }
}
