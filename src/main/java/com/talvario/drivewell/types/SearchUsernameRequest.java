package com.talvario.drivewell.types;

import com.google.gson.annotations.SerializedName;

/** Looks up the usernames that match the given text. */
public class SearchUsernameRequest {

    @SerializedName("username")
    public String username;

    public SearchUsernameRequest(String username) {
        this.username = username;
    }
}
