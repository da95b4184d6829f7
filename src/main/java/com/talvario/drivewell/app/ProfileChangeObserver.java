/*
 * Bridges an observed value with one captured earlier. The constructor stores an action code, a
 * target and a value. Each onChanged call then passes the captured value and the observed one to a
 * static handler picked by the code. This lets a handler wait for a FriendManager or a Profile to
 * arrive while keeping the request, summary or config it was built with.
 */
package com.talvario.drivewell.app;

import androidx.lifecycle.Observer;

import com.talvario.drivewell.managers.FriendManager;
import com.talvario.drivewell.types.TutorialConfig;
import com.talvario.drivewell.types.UserSummary;
import com.talvario.drivewell.types.friends.FriendRequest;
import com.talvario.drivewell.types.friends.InviteFriendRequest;
import com.talvario.drivewell.util.RX;
import com.talvario.sdk.types.Profile;

/** Passes an observed value, together with a captured value, to the handler selected by {@code action}. */
public final class ProfileChangeObserver implements Observer {
    public final int action;
    public final Object target;
    /**
     * Captured at construction. Inside onChanged it is reached as this.value, because the
     * parameter there has the same name and shadows it.
     */
    public final Object value;

    public ProfileChangeObserver(int action, Object target, Object value) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onChanged(Object value) {
        // Codes 0 and 1 cast the observed value to FriendManager. Codes 2 to 4 and the default
        // cast it to Profile.
        switch (action) {
            case 0:
                DashboardFragment.FriendRequestHandler.onFriendManagerReady((DashboardFragment.FriendRequestHandler) target, (FriendRequest) this.value, (FriendManager) value);
                break;
            case 1:
                InviteFriendsFragment.FriendRequestHandler.onAcceptFriendRequest((InviteFriendsFragment.FriendRequestHandler) target, (InviteFriendRequest) this.value, (FriendManager) value);
                break;
            case 2:
                DashboardFragment.onResumeProfileLoaded((DashboardFragment) target, (RX.Runner) this.value, (Profile) value);
                break;
            case 3:
                DashboardFragment.Subscriber.onUserSummaryProfileLoaded((DashboardFragment.Subscriber) target, (UserSummary) this.value, (Profile) value);
                break;
            case 4:
                MoreFragment.onHelpTabProfileLoaded((MoreFragment) target, (TutorialConfig) this.value, (Profile) value);
                break;
            // Any code outside 0 to 4 lands here.
            default:
                TutorialScreenFragment.onMapTooltipProfileLoaded((TutorialScreenFragment) target, (t7.i) this.value, (Profile) value);
                break;
        }
    }
}
