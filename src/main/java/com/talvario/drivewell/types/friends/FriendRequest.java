package com.talvario.drivewell.types.friends;

/**
 * A friend request the user has received; the dashboard names its sender.
 */
public class FriendRequest {
    public String fromName;

    @Override
    public String toString() {
        return "FriendRequest [fromName=" + fromName + "]";
    }
}
