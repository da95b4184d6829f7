/*
 * On any event, deletes the crash database file cmt_crash.db through the Android Context it was
 * given.
 */
package com.talvario.mobilesdk.crash.internal

import android.content.Context

public class CrashDatabaseManagerImpl(
    val context: Context,
) : CrashEventListener {

    override fun onEvent() {
        this.context.deleteDatabase(DATABASE_NAME)
    }

    private companion object {
        const val DATABASE_NAME = "cmt_crash.db"
    }
}
