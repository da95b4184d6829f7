package com.talvario.drivewell.features.crashAssist.util

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey

/** The crash-assist preference keys (DataStore; the NP key's name is also used in SharedPreferences). */
object Constants {
    val SHOULD_SHOW_NP_POPUP_ON_DASH = booleanPreferencesKey("should_show_np_popup_on_dash")
    val SHOULD_SHOW_PNC_DIALOG_ON_DASH = booleanPreferencesKey("should_show_pnc_dialog_on_dash")
    val CRASH_ASSIST_TOGGLE_USER_PREF = booleanPreferencesKey("crash_assist_toggle_user_pref")
    val FEEDBACK_SHOWN_COUNT = intPreferencesKey("feedback_shown_count")
    val showAddContactFlow = booleanPreferencesKey("show_add_contact_flow")
}
