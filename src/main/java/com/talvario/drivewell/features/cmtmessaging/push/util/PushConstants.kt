package com.talvario.drivewell.features.cmtmessaging.push.util

import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Keys of the push messaging feature.
 */
object PushConstants {
    /** The app user preferences entry holding the pending push analytics request, as JSON. */
    val PUSH_ANALYTICS_CACHE_PREF_KEY = stringPreferencesKey("push_analytics_cache")
}
