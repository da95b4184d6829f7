/*
 * Stores streak types per BSSID in one SQLite table, adding a timestamped row on each save, so a
 * BSSID collects many rows over time. getStreakType reads all rows for a BSSID and resolves them
 * with MOVING winning over STATIONARY, and NONE otherwise. runIn launches a coroutine in the given
 * scope that first deletes rows older than the retention window and then logs counts of the
 * collapsed per-BSSID state. Types are stored as enum ordinals, so every read indexes
 * WiFiSpeedStreakType.entries with the stored integer, and rows are keyed by the eight-character
 * BSSID.toString form.
 */
package com.talvario.sdk.internal.phoneonly

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.talvario.sdk.CLog
import com.talvario.sdk.Clock
import com.talvario.sdk.internal.phoneonly.WiFiSpeedStreakType.MOVING
import com.talvario.sdk.internal.phoneonly.WiFiSpeedStreakType.NONE
import com.talvario.sdk.internal.phoneonly.WiFiSpeedStreakType.STATIONARY
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PhoneOnlyVehicleWiFiDbImpl(context: Context) : SQLiteOpenHelper(
    /* context = */ context,
    /* name = */ DATABASE_NAME,
    /* factory = */ null,
    /* version = */ 1,
), PhoneOnlyVehicleWiFiDb {

    //region SQLiteOpenHelper callbacks.

    override fun onCreate(db: SQLiteDatabase) {
        // No unique constraint is set on fi, so repeated saves for the same BSSID add rows rather
        // than replacing one.
        val query = """
CREATE TABLE vfi (
    id INTEGER PRIMARY KEY, 
    fi TEXT, 
    ts LONG, 
    st INTEGER
)""".trimIndent()
        db.execSQL(query)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // No upgrade path; the table is dropped and recreated.
        db.execSQL("DROP TABLE IF EXISTS vfi")
        onCreate(db)
    }

    //endregion SQLiteOpenHelper callbacks.

    //region PhoneOnlyVehicleWiFiDb.

    override fun runIn(scope: CoroutineScope) {
        // Expired rows are deleted before the dump, so the logged counts cover only retained rows.
        scope.launch {
            deleteExpired()
            dumpState()
        }
    }

    @SuppressLint("Range")
    override fun getStreakType(wifi: BSSID): WiFiSpeedStreakType {
        // Matches on BSSID.toString, the eight-character prefix, so two values sharing that prefix
        // share one history.
        readableDatabase.let { db ->
            db.rawQuery(
                "SELECT st FROM vfi WHERE fi = ?",
                arrayOf(wifi.toString()),
            ).use { cursor ->
                return cursor.readStreakType()
            }
        }
    }

    override fun save(wifi: BSSID, streakType: WiFiSpeedStreakType) {
        writableDatabase.let { db ->
            val ts = Clock.now()
            // Each call inserts a new row stamped with Clock.now; because the ordinal is stored,
            // reordering WiFiSpeedStreakType entries would change the meaning of existing rows.
            db.compileStatement("INSERT INTO vfi (fi, ts, st) VALUES (?, ?, ?)").run {
                bindString(1, wifi.toString())
                bindLong(2, ts)
                bindLong(3, streakType.ordinal.toLong())
                execute()
            }
        }
    }

    override fun clear() {
        // Removes every row regardless of age.
        writableDatabase.let { db ->
            db.compileStatement("DELETE FROM vfi").run {
                execute()
            }
        }
    }

    //endregion PhoneOnlyVehicleWiFiDb.

    //region Private.

    companion object {
        private const val DATABASE_NAME = "vfi.talvario.db"

        /**
         * Rows older than 14 days are deleted.
         */
        private const val RETENTION_WINDOW_MILLIS = 1000 * 60 * 60 * 24 * 14L
    }

    private fun deleteExpired() {
        // Fourteen days is 1,209,600,000 ms, so a row saved at time t is kept until now exceeds t
        // + 1,209,600,000.
        val cutoff = Clock.now() - RETENTION_WINDOW_MILLIS
        writableDatabase.let { db ->
            db.compileStatement("DELETE FROM vfi WHERE ts < ?").run {
                bindLong(1, cutoff)
                execute()
            }
        }
    }

    @SuppressLint("Range")
    private fun loadBssidStreaks(): Map<BSSID, Set<WiFiSpeedStreakType>> {
        // Groups every row's type under its BSSID; getOrPut creates the set the first time a BSSID
        // appears, and the set drops repeated types.
        val map = mutableMapOf<BSSID, MutableSet<WiFiSpeedStreakType>>()
        readableDatabase.let { db ->
            db.rawQuery("SELECT fi, st FROM vfi", null).use { cursor ->
                while (cursor.moveToNext()) {
                    val bssid = BSSID(cursor.getString(cursor.getColumnIndexOrThrow("fi")))
                    // Relies on st holding a valid ordinal; any other value makes the entries
                    // lookup throw.
                    val type = WiFiSpeedStreakType.entries[cursor.getInt(cursor.getColumnIndexOrThrow("st"))]
                    map.getOrPut(bssid) { mutableSetOf() }.add(type)
                }
            }
        }
        return map
    }

    private fun dumpState() {
        val bssidStates = loadBssidStreaks().map { (bssid, streaks) ->
            val st = when {
                streaks.contains(MOVING) -> MOVING
                streaks.contains(STATIONARY) -> STATIONARY
                else -> NONE
            }
            bssid to st
        }

        val movingCount = bssidStates.count { (_, streakType) -> streakType == MOVING }
        val stationaryCount = bssidStates.count { (_, streakType) -> streakType == STATIONARY }
        // Logs the stationary and moving counts, then up to five BSSIDs, each shown as its prefix
        // and the first letter of its type, so a MOVING entry prints as prefix:M.
        CLog.i("WiFiSupDb", "$stationaryCount:S $movingCount:M db ${bssidStates.take(5).joinToString(" ") { "${it.first}:${it.second.toString().take(1)}" }}")
    }

    @SuppressLint("Range")
    private fun Cursor.readStreakType(): WiFiSpeedStreakType {
        // An empty cursor skips the loop and yields NONE.
        var hasStationary = false
        while (moveToNext()) {
            when (WiFiSpeedStreakType.entries[getInt(getColumnIndexOrThrow("st"))]) {
                MOVING -> {
                    // At least one MOVING streak was recorded. Safe to bail early.
                    return MOVING
                }
                STATIONARY -> {
                    // This Wi-Fi has previous STATIONARY streaks.
                    // Keep looking in case a MOVING streak is present.
                    hasStationary = true
                }
                NONE -> {
                    // No action needed; keep going.
                }
            }
        }
        // Summary: this code resolves mixed history in favour of MOVING.
        return when (hasStationary) {
            true -> STATIONARY
            false -> NONE
        }
    }

    //endregion Private.
}
