package com.talvario.drivewell.types.friends;

import com.talvario.sdk.types.AppServerResponse;

import java.util.List;

/**
 * The user's friends, as loaded from the local store or from the friends answer; built as a
 * success, which FriendManager.LoadFriendsTask clears on the stored copy it posts.
 */
public class AppFriends extends AppServerResponse {
    public List<AppFriend> friends;

    public AppFriends(List<AppFriend> friends) {
        this.friends = friends;
        this.isSuccess = true;
    }
}
