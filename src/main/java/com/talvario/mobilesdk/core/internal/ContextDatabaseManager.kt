package com.talvario.mobilesdk.core.internal

import android.content.Context

internal class ContextDatabaseManager(private val context: Context) : DatabaseManager {
    override fun delete(dbName: String) {
        context.deleteDatabase(dbName)
    }

    /**
     * Checks the file at the database path without opening it, so an absent database is not
     * created.
     */
    override fun isPresent(dbName: String): Boolean {
        return context.getDatabasePath(dbName).exists()
    }
}
