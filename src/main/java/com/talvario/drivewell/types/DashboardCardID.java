package com.talvario.drivewell.types;

/**
 * The cards of the dashboard; each name maps to the card it shows.
 */
public enum DashboardCardID {
    achievements,
    challenge,
    customCard,
    discount,
    distraction,
    ecoScore,
    embeddedLearning,
    emissionsSummary,
    fuelSummary,
    group,
    latestTrip,
    leaderboard,
    mileageCredit,
    mileageCreditHistory,
    rewardStatus,
    streaks,
    trends
}
