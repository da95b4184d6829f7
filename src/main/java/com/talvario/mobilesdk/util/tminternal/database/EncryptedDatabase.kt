/*
 * Builds a Room database whose file is opened through SQLCipher with the given password bytes,
 * using write-ahead logging and the supplied migrations.
 */
package com.talvario.mobilesdk.util.tminternal.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

/**
 * A common configuration for [Room] encrypted database.
 *
 */
internal inline fun <reified T : RoomDatabase> encryptedDatabase(
    context: Context,
    klass: Class<T>,
    name: String,
    password: ByteArray,
    migrations: List<Migration> = emptyList()
): T {
    // The sqlcipher native library has to be loaded before the SQLCipher open helper touches the
    // file. Repeat loads within one process do nothing.
    System.loadLibrary("sqlcipher")
    return Room.databaseBuilder(context, klass, name).apply {
        openHelperFactory(SupportOpenHelperFactory(password))
        fallbackToDestructiveMigration()
        setJournalMode(RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING)
        addMigrations(*migrations.toTypedArray())
    }.build()
}
