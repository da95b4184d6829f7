package com.talvario.drivewell.managers;

/**
 * The period a summary covers: one day, one week (Sunday to Saturday), or the whole history.
 */
public enum DurationModelType {
    DAY,
    WEEK,
    TOTAL
}
