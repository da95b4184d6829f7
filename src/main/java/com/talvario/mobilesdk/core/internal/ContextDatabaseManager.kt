/*
 * Implements KeyValueStore over the app's named database files: delete removes one, contains
 * checks its file exists.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context

internal class ContextDatabaseManager(private val context: Context) : KeyValueStore {
    override fun delete(dbName: String) {
        context.deleteDatabase(dbName)
    }

    override fun contains(dbName: String): Boolean {
        return context.getDatabasePath(dbName).exists()
    }
}
