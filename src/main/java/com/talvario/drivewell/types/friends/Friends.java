/*
 * Leaderboard subtype holding the friend list; toString labels it as a leaderboard response and
 * passes the list to a shared formatting helper.
 */
package com.talvario.drivewell.types.friends;

import com.talvario.drivewell.types.Leaderboard;
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;

import java.util.List;

public class Friends extends Leaderboard {
    public List<AppFriend> friends;

    public Friends(List<AppFriend> friends) {
        this.friends = friends;
    }

    @Override
    public String toString() {
        return GeneralUtils.appendListAndString("]", new StringBuilder("LeaderboardResponse [friends="), friends);
    }
}
