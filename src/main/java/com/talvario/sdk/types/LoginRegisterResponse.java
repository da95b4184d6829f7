package com.talvario.sdk.types;

/**
 * What a PIN login (AuthPinResponse) and a registration (RegisterResponse) both answer with: the
 * user's profile.
 */
public class LoginRegisterResponse<T extends CoreProfile> extends AppServerResponse {
    public T profile;
}
