/*
 * Request body for ignoring a friend invitation. It holds a one-element list built from a numeric
 * invite id, and unlike the accept request it has no secret-based constructor.
 */
package com.talvario.drivewell.types.friends;

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendInviteIgnoreRequest {

    List<FriendInvitation> invites;

    public FriendInviteIgnoreRequest(int inviteId) {
        invites = new ArrayList<>();
        invites.add(new FriendInvitation(inviteId));
    }

    @Override
    public String toString() {
        StringBuilder pre = new StringBuilder("FriendInviteIgnoreRequest [invites=");
        return GeneralUtils.appendListAndString("]", pre, invites);
    }
}
