/*
 * Reacts to LiveData emissions of a manager: it stops or starts a FriendManager, or hands a
 * ScoreManager to a DwApp or tips handler, depending on the selector. The observed value itself is
 * the receiver, so instances carry no reference to a screen.
 */
package com.talvario.drivewell.app;

import androidx.lifecycle.Observer;

import com.talvario.drivewell.managers.FriendManager;
import com.talvario.drivewell.managers.ScoreManager;

public final class ManagerChangeObserver implements Observer {
    public final int which;

    public ManagerChangeObserver(int i) {
        this.which = i;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // 0 and 1 expect a FriendManager; 2, 3 and default expect a ScoreManager.
        switch (this.which) {
            case 0:
                ((FriendManager) obj).onStop();
                return;
            case 1:
                ((FriendManager) obj).onStart();
                return;
            case 2:
                DwApp.onScoreManagerObserved((ScoreManager) obj);
                return;
            case 3:
                DwApp.onScoreManagerChanged((ScoreManager) obj);
                return;
            default:
                TipsViewPagerFragment.refreshDrivingTips((ScoreManager) obj);
                return;
        }
    }
}
