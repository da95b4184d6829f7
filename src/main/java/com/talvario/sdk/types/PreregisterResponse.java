package com.talvario.sdk.types;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to preregister: the profile as the server would register it.
 */
public class PreregisterResponse<T extends CoreProfile> extends AppServerResponse {
    public T profile;

    /** The suffix of the terms material to show for this user ("TERMS_" + suffix); null for the trial terms. */
    @SerializedName("handle_suffix")
    public String handleSuffix;

    public PreregisterResponse() {
    }
}
