package com.talvario.sdk.cms.types;

/**
 * Whether the user entered or left an activity.
 */
public enum UserActivityTransitionType {
    ENTER,
    EXIT
}
