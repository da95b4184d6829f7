package com.talvario.drivewell.types;

/**
 * What identifies the user at login: an email address or a mobile number (SMS). The value is the
 * login type kept in preferences and fragment arguments; R.integer.loginIdentifierType -1 leaves
 * the choice to the arguments.
 */
public enum LoginIdentifier {
    UNKNOWN(-1),
    EMAIL(0),
    SMS(1);

    private final int value;

    LoginIdentifier(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The identifier with the given value, or UNKNOWN for any other value.
     */
    public static LoginIdentifier identifierFrom(int value) {
        for (LoginIdentifier identifier : values()) {
            if (identifier.value == value) {
                return identifier;
            }
        }
        return UNKNOWN;
    }
}
