package com.talvario.drivewell.types.friends;

import com.talvario.drivewell.types.competitions.CompetitionDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to accepting friend invitations: the updated received requests, and in its
 * payload the competitions the accepted invitations joined.
 */
public class FriendInviteAcceptResponse extends FriendRequestsResponse {

    public Payload payload = new Payload();

    public static class Payload {
        public List<CompetitionDetails> competitions = new ArrayList<>();
    }
}
