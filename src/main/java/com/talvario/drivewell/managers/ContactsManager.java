package com.talvario.drivewell.managers;

import com.talvario.sdk.Model;

/**
 * The manager of the device contacts offered for friend invitations. FriendManager owns one and
 * pauses it with itself: pausing stops its bus subscriptions, as onStop does.
 */
public class ContactsManager extends AbstractManager {

    public ContactsManager(Model model) {
        super(model);
    }

    public void onPause() {
        onStop();
    }
}
