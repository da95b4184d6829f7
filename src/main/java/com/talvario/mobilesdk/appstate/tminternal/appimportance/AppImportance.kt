/*
 * Treats both foreground and foreground-service importance as foreground; every other value is
 * not.
 */
package com.talvario.mobilesdk.appstate.tminternal.appimportance

val AppImportance.isForeground: Boolean
    get() = this in arrayOf(AppImportance.FOREGROUND, AppImportance.FOREGROUND_SERVICE)
