/*
 * Request body for accepting a friend invitation, chosen by id or by secret and wrapped in a list.
 */
package com.talvario.drivewell.types.friends;

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendInviteAcceptRequest {

    /**
     * Holds exactly one invitation after either constructor, even though the field is a list.
     */
    List<FriendInvitation> invites;

    public FriendInviteAcceptRequest(int inviteId) {
        invites = new ArrayList<>();
        invites.add(new FriendInvitation(inviteId));
    }

    public FriendInviteAcceptRequest(String inviteSecret) {
        invites = new ArrayList<>();
        invites.add(new FriendInvitation(inviteSecret));
    }

    @Override
    public String toString() {
        StringBuilder pre = new StringBuilder("AcceptFriendInviteRequest [invites=");
        return GeneralUtils.appendListAndString("]", pre, invites);
    }
}
