package com.talvario.sdk.types;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to register: the new user's id, session and profile.
 */
public class RegisterResponse<T extends CoreProfile> extends AppServerResponse {
    @SerializedName("user_id")
    public String userID;
    @SerializedName("session_id")
    public String sessionId;
    public T profile;

    public RegisterResponse() {
    }
}
