package com.talvario.drivewell.types;

import com.talvario.sdk.types.AppServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The usernames that match a search, best matches first. */
public class SearchUsernameResponse extends AppServerResponse {

    @SerializedName("usernames")
    public List<String> usernames;
}
