package com.talvario.sdk.types;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a PIN login (login_step2): the user id, the new session and the user's profile.
 */
public class AuthPinResponse<T extends CoreProfile> extends AppServerResponse {
    @SerializedName("user_id")
    public String userID;
    @SerializedName("session_id")
    public String sessionId;
    public T profile;

    public AuthPinResponse() {
    }

    public AuthPinResponse(String userID, String sessionId, boolean cached, T profile) {
        this.userID = userID;
        this.sessionId = sessionId;
        this.cached = cached;
        this.profile = profile;
    }
}
