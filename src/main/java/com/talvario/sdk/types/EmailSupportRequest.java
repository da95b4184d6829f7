package com.talvario.sdk.types;

/**
 * Body of POST /mobile/v3/email_support: the message text and the sender's email address (the
 * same "email"/"message" keys the account deletion request sends there).
 */
public class EmailSupportRequest {
    public String message;
    public String email;

    public EmailSupportRequest(String message, String email) {
        this.message = message;
        this.email = email;
    }
}
