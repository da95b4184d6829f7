package com.talvario.drivewell.types.friends;

import java.util.List;

/** Posted on the bus once an invitation has been answered: who was invited and whether it worked. */
public class InviteFriendResponse {
    public final List<InviteFriendRequest.Invitee> invitees;
    public final boolean success;
    public final boolean isPhoneInvite;

    public InviteFriendResponse(List<InviteFriendRequest.Invitee> invitees, boolean success, boolean isPhoneInvite) {
        this.invitees = invitees;
        this.success = success;
        this.isPhoneInvite = isPhoneInvite;
    }
}
