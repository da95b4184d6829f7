package com.talvario.drivewell.types;

/**
 * Where the user came from when opening the contact-us screen; it picks that screen's layout, title
 * and analytics events.
 */
public enum FeedbackSource {
    HELP,
    TRIAL_EXPIRED,
    FEEDBACK_POPUP,
    FEEDBACK_POPUP_NEGATIVE,
    FEEDBACK_POPUP_NEUTRAL,
    TAG_INSTALL,
    RATING
}
