package com.talvario.mobilesdk.appstate.tminternal.appimportance

/**
 * The current process importance of the app.
 */
interface AppImportanceInfo {
    val appImportance: AppImportance
}
