package com.talvario.drivewell.types;

/**
 * The cards of the More screen; each name maps to the style that describes its row.
 */
public enum MoreOptionCardID {
    crashDetected,
    discountInformation,
    distraction,
    drivingtips,
    group,
    help,
    invite,
    leaderboard,
    moreProfile,
    rewardStatus,
    safetyReminder,
    settings,
    streaks,
    tag,
    tagStatement,
    trends,
    vehicleClass
}
