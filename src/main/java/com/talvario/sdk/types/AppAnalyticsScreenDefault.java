package com.talvario.sdk.types;

import java.util.Locale;

/**
 * The SDK's own analytics screens. The category is the lower-case name, which keeps to the
 * letters, digits and underscores an analytics field accepts.
 */
public enum AppAnalyticsScreenDefault implements AppAnalyticsScreen {
    OVERVIEW,
    TRIPLIST,
    TRIP_DETAILS,
    TRENDS,
    TIPS,
    STREAKS,
    SETTINGS,
    REWARDS,
    REGISTRATION,
    LOCATION_PERMISSION,
    HELP,
    FAMILY,
    DISCOUNT,
    ACHIEVEMENTS;

    @Override
    public String getCategory() {
        return name().toLowerCase(Locale.US);
    }
}
