package com.talvario.sdk.types;

/**
 * The server's error codes: the "error_code" number of an error body (0 bad request, 1 already
 * registered, 3 account not found, 4 expired PIN, 5 wrong PIN, 7 uniqueness failure, 10 not
 * authorized). A number not listed here reads as UNKNOWN. POLICY_NOT_UNIQUE and ALREADY_ACTIVATED are the
 * app's own conflict cases (policy_number+policy_index, opaque_user_id); like every key they index the
 * app's error message table.
 */
public enum AppServerErrorCode {
    UNKNOWN(-1),
    BAD_REQUEST(0),
    ALREADY_REGISTERED(1),
    ACCOUNT_NOT_FOUND(3),
    AUTH_CODE_EXPIRED(4),
    WRONG_AUTH_CODE(5),
    UNIQUENESS_FAILURE(7),
    POLICY_NOT_UNIQUE(8),
    ALREADY_ACTIVATED(9),
    NOT_AUTHORIZED(10);

    private final int key;

    AppServerErrorCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static AppServerErrorCode fromKey(int key) {
        for (AppServerErrorCode code : values()) {
            if (code.key == key) {
                return code;
            }
        }
        return UNKNOWN;
    }
}
