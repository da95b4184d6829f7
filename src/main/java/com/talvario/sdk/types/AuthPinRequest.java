/*
 * Request body for submitting a PIN code together with optional identifiers of the user. Callers
 * build it with the no-arg or PIN constructor and then chain with-methods to fill in the
 * identifiers they have. Fields left unset stay null.
 */
package com.talvario.sdk.types;

public class AuthPinRequest {

    /**
     * The pin code
     */
    public String authCode;

    public String email;
    public String mobile;

    public String zaId;

    public String accountId;

    /**
     * The short user id
     */
    public Long shortUserId;

    public AuthPinRequest() {
    }

    public AuthPinRequest(String authCode) {
        this.authCode = authCode;
    }

    @Override
    public String toString() {
        // The PIN code and identifiers are printed in plain text.
        final StringBuilder sb = new StringBuilder("AuthPinRequest{");
        sb.append("authCode='").append(authCode).append('\'');
        sb.append(", email='").append(email).append('\'');
        sb.append(", zaId='").append(zaId).append('\'');
        sb.append(", accountId='").append(accountId).append('\'');
        sb.append(", shortUserId='").append(shortUserId).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Add the account identifier
     */
    public AuthPinRequest withAccountId(String accountId) {
        // Returning this lets calls chain, e.g. new
        // AuthPinRequest("1234").withEmail(e).withShortUserId(7L), each call overwriting any
        // earlier value.
        this.accountId = accountId;
        return this;
    }

    /**
     * Add the users email
     */
    public AuthPinRequest withEmail(String email) {
        this.email = email;
        return this;
    }

    /**
     * Add the users mobile
     */
    public AuthPinRequest withMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    /**
     * Add the short user Id
     */
    public AuthPinRequest withShortUserId(Long shortUserId) {
        this.shortUserId = shortUserId;
        return this;
    }

    /**
     * Add the zaId
     */
    public AuthPinRequest withZaId(String zaId) {
        this.zaId = zaId;
        return this;
    }

}
