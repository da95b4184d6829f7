package com.talvario.drivewell.types.friends;

/**
 * A friend request the user has sent, as listed in FriendRequestsSentResponse (nothing reads its
 * fields yet).
 */
public class FriendRequestSent {
}
