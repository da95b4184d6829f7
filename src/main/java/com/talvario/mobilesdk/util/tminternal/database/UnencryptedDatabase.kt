/*
 * Builds a Room database on the platform SQLite helper, letting the caller choose whether the file
 * lives in the no-backup directory and whether data may be lost to recover a file that fails to
 * open. Journaling, migrations and the destructive fallback match the encrypted builder, so a
 * version change with no matching migration drops and recreates the tables.
 */
package com.talvario.mobilesdk.util.tminternal.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * A common configuration for [Room] unencrypted database.
 *
 */
internal inline fun <reified T : RoomDatabase> unencryptedDatabase(
    context: Context,
    klass: Class<T>,
    name: String,
    noBackupDirectory: Boolean,
    allowDataLossOnRecovery: Boolean,
    migrations: List<Migration> = emptyList()
): T {
    return Room.databaseBuilder(context, klass, name).apply {
        // Room's own name and callback are copied into the new configuration so that schema
        // creation and migrations still run. Only the two file options are added.
        openHelperFactory(SupportSQLiteOpenHelper.Factory { configuration ->
            FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                    .name(configuration.name)
                    .callback(configuration.callback)
                    .noBackupDirectory(noBackupDirectory)
                    .allowDataLossOnRecovery(allowDataLossOnRecovery)
                    .build()
            )
        })
        fallbackToDestructiveMigration()
        setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
        addMigrations(*migrations.toTypedArray())
    }.build()
}
