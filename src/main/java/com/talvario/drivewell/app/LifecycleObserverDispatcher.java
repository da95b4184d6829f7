/*
 * Routes lifecycle Observer change callbacks to one of nine static screen handlers, chosen by a
 * selector fixed at construction. Each handler receives the stored target together with the
 * emitted value. Selectors 0 to 2 expect a FriendManager value, and all others expect a Profile.
 * The target's runtime type must match what the chosen case casts it to, or the call throws
 * ClassCastException.
 */
package com.talvario.drivewell.app;

import androidx.lifecycle.Observer;

import com.talvario.drivewell.managers.FriendManager;
import com.talvario.drivewell.types.friends.FriendRequest;
import com.talvario.sdk.types.Profile;

public final class LifecycleObserverDispatcher implements Observer {
    /**
     * Picks the handler case in onChanged and never changes after construction.
     */
    public final int selector;
    /**
     * Stored as Object and cast per case, so the creator must pair each selector with the matching
     * target type.
     */
    public final Object target;

    public LifecycleObserverDispatcher(int i, Object obj) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object it) {
        switch (this.selector) {
            case 0:
                AddFriendFragment.FriendStateValidator.checkStateAndValidate((AddFriendFragment.FriendStateValidator) this.target, (FriendManager) it);
                return;
            case 1:
                // In this case the target is a FriendRequest rather than a screen.
                DashboardFragment.PendingFriendRequestObserver.onFriendManagerChanged((FriendRequest) this.target, (FriendManager) it);
                return;
            case 2:
                AddFriendFragment.loadFriendsAndPull((AddFriendFragment) this.target, (FriendManager) it);
                return;
            case 3:
                EditProfileFragment.setProfileFromResume((EditProfileFragment) this.target, (Profile) it);
                return;
            case 4:
                InviteDriversFragment.onProfileChanged((InviteDriversFragment) this.target, (Profile) it);
                return;
            case 5:
                LoginAuthPinFragment.onCurrentProfile((LoginAuthPinFragment) this.target, (Profile) it);
                return;
            case 6:
                ProfileFragment.updateProfilePhoto((ProfileFragment) this.target, (Profile) it);
                return;
            case 7:
                ProvideEmailFragment.submitProfile((ProvideEmailFragment) this.target, (Profile) it);
                return;
            // Selector 8, any higher value and any negative value all end here, so the target must
            // then be a TripDetailActivity.
            default:
                TripDetailActivity.showProfileCard((TripDetailActivity) this.target, (Profile) it);
                return;
        }
    }
}
