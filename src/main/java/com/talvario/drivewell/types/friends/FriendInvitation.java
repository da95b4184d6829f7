/*
 * Identifies one friend invitation either by numeric id or by secret string; each constructor sets
 * one and nulls the other.
 */
package com.talvario.drivewell.types.friends;


public class FriendInvitation {

    Integer inviteId;
    String inviteSecret; // use this or inviteId, not both

    public FriendInvitation(int inviteId) {
        this.inviteId = inviteId;
        this.inviteSecret = null;
    }

    public FriendInvitation(String inviteSecret) {
        this.inviteId = null;
        this.inviteSecret = inviteSecret;
    }

    @Override
    public String toString() {
        // Both fields are printed, so the unused one shows as null.
        return new StringBuilder("FriendInvitation [inviteId=").append(inviteId).append(", inviteSecret=")
                .append(inviteSecret).append("]").toString();
    }

}
