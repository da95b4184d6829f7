/*
 * Builds the body of a friend invitation. A factory fills one Invitee: username alone, or a
 * display name with an e-mail or a mobile number. The invitees are then wrapped in a request whose
 * "to" list is what gets serialized. getMobile lets a caller tell a phone invite from the others.
 */
package com.talvario.drivewell.types.friends;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** Invites people to be friends: each invitee is named by username, e-mail or mobile number. */
public class InviteFriendRequest {

    @SerializedName("to")
    public List<Invitee> to;

    public InviteFriendRequest(List<Invitee> to) {
        // Keeps the caller's list itself, so later changes to that list show in the request.
        this.to = to;
    }

    public InviteFriendRequest(Invitee invitee) {
        // Makes a new one-element mutable list, so more invitees can still be added.
        this.to = new ArrayList<>();
        this.to.add(invitee);
    }

    public static Invitee getInviteeByUsername(String username) {
        Invitee invitee = new Invitee();
        invitee.username = username;
        return invitee;
    }

    public static Invitee getInviteeByEmail(String name, String email) {
        Invitee invitee = new Invitee();
        invitee.name = name;
        invitee.email = email;
        return invitee;
    }

    public static Invitee getInviteeByMobile(String name, String mobile) {
        Invitee invitee = new Invitee();
        invitee.name = name;
        invitee.mobile = mobile;
        return invitee;
    }

    /** The mobile number of the first invitee that has one, or null for an e-mail/username invite. */
    public String getMobile() {
        if (to != null) {
            // Skips null entries and invitees without a mobile. For [email invitee, mobile invitee
            // "555"], it returns "555".
            for (Invitee invitee : to) {
                if (invitee != null && invitee.mobile != null) {
                    return invitee.mobile;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "InviteFriendRequest [to=" + to + "]";
    }

    /**
     * Only the fields the chosen factory sets are filled; the rest stay null.
     */
    public static class Invitee {
        @SerializedName("name")
        public String name;

        @SerializedName("email")
        public String email;

        @SerializedName("mobile")
        public String mobile;

        @SerializedName("username")
        public String username;

        @Override
        public String toString() {
            return "Invitee [name=" + name + ", email=" + email + ", mobile=" + mobile + ", username=" + username + "]";
        }
    }
}
