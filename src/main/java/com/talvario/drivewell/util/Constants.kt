package com.talvario.drivewell.util

import androidx.datastore.preferences.core.longPreferencesKey

/** Crash-flow preference keys (DataStore). */
object Constants {
    /** Time stamp of the latest crash seen closed. */
    val LATEST_CLOSED_CRASH_TS = longPreferencesKey("latest_closed_crash_ts")
}
