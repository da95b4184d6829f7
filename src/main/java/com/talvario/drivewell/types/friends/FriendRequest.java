package com.talvario.drivewell.types.friends;

/**
 * A friend request the user has received; the dashboard names its sender, and accepts or ignores
 * the invitation by its id.
 */
public class FriendRequest {
    public int inviteId;

    public String fromName;

    @Override
    public String toString() {
        return "FriendRequest [inviteId=" + inviteId + ", fromName=" + fromName + "]";
    }
}
