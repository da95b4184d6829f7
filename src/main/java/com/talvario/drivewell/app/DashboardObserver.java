/*
 * Lets LiveData updates reach eight dashboard steps through one Observer class. Each instance is
 * built with a kind and the fragment, and onChanged forwards the new value, cast to the type that
 * step expects, to a static method on the fragment.
 */
package com.talvario.drivewell.app;

import androidx.lifecycle.Observer;

import com.talvario.drivewell.features.trends.data.model.ScoreHistoryResponse;
import com.talvario.drivewell.groups.GroupNetworkManager;
import com.talvario.drivewell.managers.FriendManager;
import com.talvario.drivewell.types.UserSummary;
import com.talvario.sdk.types.Profile;

public final class DashboardObserver implements Observer {
    public final int kind;
    public final DashboardFragment fragment;

    public DashboardObserver(int i, DashboardFragment dashboardFragment) {
        this.kind = i;
        this.fragment = dashboardFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        DashboardFragment dashboardFragment = this.fragment;
        // Expected value types by kind: 0 ScoreHistoryResponse, 1 and 2 Profile, 3 FriendManager,
        // 4 String, 5 GroupNetworkManager, 6 UserSummary, anything else Boolean. Casting null
        // succeeds, so a null value reaches the handler as is; a value of another type throws
        // ClassCastException.
        switch (i) {
            case 0:
                DashboardFragment.fetchTrendsDataStep(dashboardFragment, (ScoreHistoryResponse) obj);
                return;
            case 1:
                DashboardFragment.runTrendsProfileStep(dashboardFragment, (Profile) obj);
                return;
            case 2:
                DashboardFragment.handleResumeProfile(dashboardFragment, (Profile) obj);
                return;
            case 3:
                DashboardFragment.startFriendManager(dashboardFragment, (FriendManager) obj);
                return;
            case 4:
                DashboardFragment.handleResumeTagProperties(dashboardFragment, (String) obj);
                return;
            case 5:
                DashboardFragment.startUserSummaryFetch(dashboardFragment, (GroupNetworkManager) obj);
                return;
            case 6:
                DashboardFragment.handleActivityCreatedSummary(dashboardFragment, (UserSummary) obj);
                return;
            default:
                DashboardFragment.checkVehicleClassFlowStep(dashboardFragment, (Boolean) obj);
                return;
        }
    }
}
