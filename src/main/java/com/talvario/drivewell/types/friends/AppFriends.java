package com.talvario.drivewell.types.friends;

import com.talvario.sdk.types.AppServerResponse;

import java.util.List;

/**
 * The user's friends, as loaded from the local store or from the friends answer; each caller builds
 * it from a load that succeeded.
 */
public class AppFriends extends AppServerResponse {
    public List<AppFriend> friends;

    public AppFriends(List<AppFriend> friends) {
        this.friends = friends;
        this.isSuccess = true;
    }
}
