package com.talvario.sdk.types;

/**
 * The answer to preregister: the profile as the server would register it.
 */
public class PreregisterResponse<T extends CoreProfile> extends AppServerResponse {
    public T profile;

    public PreregisterResponse() {
    }
}
