package com.talvario.drivewell.types.friends;

import java.util.List;

/**
 * The server's answer to a friend invitation; success is its status code. It is kept as the
 * friend requests sent, and for a phone invite it carries the texts to send by SMS.
 */
public class InviteFriendsResponse extends FriendRequestsSentResponse {
    public List<FriendMobileText> mobileTexts;
}
