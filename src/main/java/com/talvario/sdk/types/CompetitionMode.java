package com.talvario.sdk.types;

/**
 * Whether a competition is running for the user.
 */
public enum CompetitionMode {
    ACTIVE,
    NOT_ACTIVE
}
