/*
 * Runs one of three loads as a Callable and returns its result: a linked score from the group
 * network manager, policy user profiles for the app, or the map for a trip summary.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.api.InviteDriversApiHelper;
import com.talvario.drivewell.groups.GroupNetworkManager;
import com.talvario.sdk.types.ProcessedTripSummary;

import java.util.concurrent.Callable;

public final class ResultDispatcher implements Callable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ResultDispatcher(int i, Object target, Object argument) {
        this.kind = i;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Target and argument are cast only in the chosen branch; kind 0 needs a String argument,
        // kind 1 an InviteDriversApiHelper, and any other kind a ProcessedTripSummary.
        switch (this.kind) {
            case 0:
                return DashboardFragment.fetchLinkedScore((GroupNetworkManager) this.target, (String) this.argument);
            case 1:
                return DwApp.fetchPolicyUserProfiles((DwApp) this.target, (InviteDriversApiHelper) this.argument);
            default:
                return TripDetailActivity.loadTripMapForSummary((TripDetailActivity) this.target, (ProcessedTripSummary) this.argument);
        }
    }
}
