package com.talvario.drivewell.types.friends;

/**
 * The server's answer to ignoring a friend invitation: the updated received requests.
 */
public class FriendInviteIgnoreResponse extends FriendRequestsResponse {
}
