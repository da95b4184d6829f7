/*
 * Immutable record of one friend in a friend list: identity, contact details, score, rank, gender,
 * photo link, an ehash value, and earned badges. Every field is final and set once by the
 * constructor. toString builds a readable dump and passes the badge list to a shared helper along
 * with the closing brace.
 */
package com.talvario.drivewell.types.friends;

import com.talvario.drivewell.types.Badge;
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;
import com.talvario.sdk.types.Gender;

import java.util.List;

public class AppFriend
{

    public final int friendId;
    public final String name;
    public final String email;
    public final float score;
    public final int rank;
    public final Gender gender;
    public final String photoUrl;
    public final String ehash;
    /**
     * The reference is final, but the list contents are whatever the caller passed, because the
     * constructor stores the list without copying it.
     */
    public final List<Badge> badges;

    public AppFriend(int friendId, String name, String email, float score, int rank, Gender gender, String photoUrl, String ehash, List<Badge> badges) {
        this.friendId = friendId;
        this.name = name;
        this.email = email;
        this.score = score;
        this.rank = rank;
        this.gender = gender;
        this.photoUrl = photoUrl;
        this.ehash = ehash;
        this.badges = badges;
    }

    @Override
    public String toString() {
        return GeneralUtils.appendListAndChar(new StringBuilder("AppFriend{")
                .append("friendId=").append(friendId)
                .append(", name='").append(name).append('\'')
                .append(", email='").append(email).append('\'')
                .append(", score=").append(score)
                .append(", rank=").append(rank)
                .append(", gender=").append(gender)
                .append(", photoUrl='").append(photoUrl).append('\'')
                .append(", ehash='").append(ehash).append('\'')
                .append(", badges="), badges, '}');
    }
}
