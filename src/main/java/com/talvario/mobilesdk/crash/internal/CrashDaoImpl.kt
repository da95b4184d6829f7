/*
 * Stores crash records in the Room `crash` table and reads them back as CrashEntity objects.
 * Writes go through insertionAdapter, which binds ten columns per entity. It turns confirmation
 * and escalation state into text and the three ZonedDateTime fields into Long timestamps; reads
 * reverse those conversions row by row. The two observe methods return flows that re-run their
 * query whenever Room reports a change to `crash`, while findById and deleteAll run once on Room's
 * executor. Every write path runs inside a transaction, so a failure partway through leaves the
 * table as it was before the call.
 */
package com.talvario.mobilesdk.crash.internal

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom.Companion.createFlow
import androidx.room.CoroutinesRoom.Companion.execute
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.talvario.mobilesdk.crash.internal.database.model.CrashEntity
import com.talvario.mobilesdk.util.tminternal.database.converter.ZonedDateTimeConverter
import kotlinx.coroutines.flow.Flow
import java.time.ZonedDateTime
import java.util.concurrent.Callable

/**
 * The class holds only the database handle plus converters and prepared statements, all built once
 * at construction and reused by every call. The converters are created here rather than supplied
 * by Room, which is why getRequiredConverters returns an empty list.
 */
internal class CrashDaoImpl(
    private val database: RoomDatabase,
) : CrashDao {
    /**
     * Writes store value.confirmed?.value and reads map the text back with findByName. Stored text
     * must therefore resolve through findByName, or every read that meets that row fails.
     */
    private val confirmationConverter = EnumNameLookup()
    /**
     * The write side stores crashEscalationStateEntity.label and the read side parses it with
     * fromValue. observeAll also compares the stored text directly with the literal 'TRIAGE' in
     * SQL, so labels matter to queries as well as to mapping.
     */
    private val escalationStateConverter = CrashConfirmationCodec()
    /**
     * Shared by all three date columns: toTimestamp turns a ZonedDateTime into a Long for storage,
     * and fromTimestamp turns a Long (or null) back on read.
     */
    private val dateTimeConverter = ZonedDateTimeConverter()

    /**
     * INSERT OR REPLACE means an entity that conflicts with an existing row on a key constraint
     * overwrites that row instead of failing. Repeated inserts therefore update rather than throw.
     */
    private val insertionAdapter: EntityInsertionAdapter<CrashEntity> =
        object : EntityInsertionAdapter<CrashEntity>(database) {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `crash` (`crashId`,`confirmed`,`crashEscalationStateEntity`,`time`," +
                    "`pushExpiresAt`,`correlationId`,`accidentStateUpdatedAt`,`extras`," +
                    "`latitude`,`longitude`) VALUES" +
                    " (?,?,?,?,?,?,?,?,?,?)"

            // Placeholder indices 1 to 10 must follow the column order written in createQuery;
            // adding or reordering a column needs both places changed together. Each nullable
            // value is bound as an explicit NULL rather than skipped.
            override fun bind(
                statement: SupportSQLiteStatement,
                value: CrashEntity,
            ) {
                statement.bindString(1, value.crashId)
                // `_tmp` is null when confirmed is null or when its value is null; either way
                // column 2 becomes NULL.
                val _tmp: String? = value.confirmed?.value
                if (_tmp == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmp)
                }
                // The label is stored verbatim, so any label must also be accepted by
                // escalationStateConverter.fromValue on the read side.
                statement.bindString(3, value.crashEscalationStateEntity.label)
                // If toTimestamp yields null, column 4 holds NULL. Every read path in this class
                // rejects a NULL time with error, so such a row makes those reads throw.
                val _tmp_1: Long? = dateTimeConverter.toTimestamp(value.time)
                if (_tmp_1 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmp_1)
                }
                // pushExpiresAt is optional: NULL here reads back as null, and observeAll leaves
                // out rows where it is NULL.
                val _tmp_2: Long? = dateTimeConverter.toTimestamp(value.pushExpiresAt)
                if (_tmp_2 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmp_2)
                }
                if (value.correlationId == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, value.correlationId)
                }
                // Like time, a NULL stored here is rejected by every read path with error.
                val _tmp_3: Long? = dateTimeConverter.toTimestamp(value.accidentStateUpdatedAt)
                if (_tmp_3 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, _tmp_3)
                }
                statement.bindString(8, value.extras)
                // A missing location writes NULL to both columns. Readers treat "both NULL" as no
                // location, so the two columns are always written together.
                val _tmp_4: CrashLatLngEntity? = value.latLng
                if (_tmp_4 != null) {
                    statement.bindDouble(9, _tmp_4.latitude)
                    statement.bindDouble(10, _tmp_4.longitude)
                } else {
                    statement.bindNull(9)
                    statement.bindNull(10)
                }
            }
        }

    /**
     * SharedSQLiteStatement compiles the DELETE once and lends the same statement to callers. Each
     * acquire must be paired with release, as deleteAll does in its outer finally.
     */
    private val clearStatement: SharedSQLiteStatement =
        object : SharedSQLiteStatement(database) {
            override fun createQuery(): String =
                """
            DELETE FROM crash
                """.trimIndent()
        }

    /**
     * withTransaction commits only if the block returns normally; an exception thrown by
     * super.replaceAll rolls back everything it did and is rethrown to the caller.
     */
    override suspend fun replaceAll(entities: List<CrashEntity>) {
        return database.withTransaction { upsertDefault(entities) }
    }

    override suspend fun insertAll(items: List<CrashEntity>) {
        // execute runs the block on Room's executor rather than the caller's thread. The false
        // argument means execute opens no transaction, so the block begins one itself.
        return execute(database, false) {
            database.beginTransaction()
            try {
                // If any item fails to insert, setTransactionSuccessful is skipped and
                // endTransaction rolls back every item from this call. An empty list commits an
                // empty transaction.
                insertionAdapter.insert(items)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    /**
     * Same behaviour as insertAll, including the all-or-nothing transaction.
     */
    override suspend fun insertCrashes(crashes: List<CrashEntity>) = insertAll(crashes)

    // Runs the interface's default implementation inside the transaction.
    private suspend fun upsertDefault(entities: List<CrashEntity>) {
        return super.replaceAll(entities)
    }

    /**
     * Emits every row of `crash` as a full CrashEntity. The query has no ORDER BY, so SQLite does
     * not fix the order of the list.
     */
    override fun observeIds(): Flow<List<CrashEntity>> {
        val _sql: String = "SELECT * FROM crash"
        // The pooled query takes zero bind arguments and is reused by each re-run of call below.
        val _statement: RoomSQLiteQuery = acquire(_sql, 0)
        // Room re-runs call whenever a change to the tables in arrayOf("crash") is reported, and
        // emits the new list. The false argument means the read is not wrapped in a transaction.
        return createFlow(
            database,
            false,
            arrayOf("crash"),
            object : Callable<List<CrashEntity>> {
                override fun call(): List<CrashEntity> {
                    // The cursor is closed in finally even when mapping throws, but the shared
                    // _statement stays open for the next re-run.
                    val _stmt: Cursor = query(database, _statement, false, null)
                    try {
                        // Column indices are resolved once per run, not per row. A missing column
                        // throws IllegalArgumentException before any row is read.
                        val _columnIndexOfCrashId: Int = getColumnIndexOrThrow(_stmt, "crashId")
                        val _columnIndexOfConfirmed: Int = getColumnIndexOrThrow(_stmt, "confirmed")
                        val _columnIndexOfCrashEscalationStateEntity: Int =
                            getColumnIndexOrThrow(_stmt, "crashEscalationStateEntity")
                        val _columnIndexOfDateTimeConverterTime: Int = getColumnIndexOrThrow(_stmt, "time")
                        val _columnIndexOfPushExpiresAt: Int = getColumnIndexOrThrow(_stmt, "pushExpiresAt")
                        val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_stmt, "correlationId")
                        val _columnIndexOfAccidentStateUpdatedAt: Int =
                            getColumnIndexOrThrow(_stmt, "accidentStateUpdatedAt")
                        val _columnIndexOfExtras: Int = getColumnIndexOrThrow(_stmt, "extras")
                        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
                        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
                        // getCount sizes the list up front; an empty table yields an empty list,
                        // not null.
                        val _result: MutableList<CrashEntity> = ArrayList<CrashEntity>(_stmt.getCount())
                        while (_stmt.moveToNext()) {
                            val _item: CrashEntity
                            val _tmpCrashId: String
                            _tmpCrashId = _stmt.getString(_columnIndexOfCrashId)
                            val _tmpConfirmed: String?
                            if (_stmt.isNull(_columnIndexOfConfirmed)) {
                                _tmpConfirmed = null
                            } else {
                                _tmpConfirmed = _stmt.getString(_columnIndexOfConfirmed)
                            }
                            // If findByName yields null, error throws IllegalStateException. That
                            // aborts this run and ends flow collection with the exception.
                            val confirmationEntity: DriverConfirmationStatus? =
                                confirmationConverter.findByName(name = _tmpConfirmed)
                            if (confirmationEntity == null) {
                                error("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.CrashConfirmationEntity', but it was NULL.")
                            }
                            val _tmpEscalationStateString: String
                            _tmpEscalationStateString = _stmt.getString(_columnIndexOfCrashEscalationStateEntity)
                            // The same rule applies to escalation state: an unparseable label
                            // aborts the whole read, not just this row.
                            val _tmpCrashEscalationState: CrashState? =
                                escalationStateConverter.fromValue(_tmpEscalationStateString)
                            if (_tmpCrashEscalationState == null) {
                                error("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.CrashEscalationStateEntity', but it was NULL.")
                            }
                            val dateTimeConverterTime: Long?
                            if (_stmt.isNull(_columnIndexOfDateTimeConverterTime)) {
                                dateTimeConverterTime = null
                            } else {
                                dateTimeConverterTime = _stmt.getLong(_columnIndexOfDateTimeConverterTime)
                            }
                            // time is required: a NULL column or a null conversion result throws
                            // here.
                            val _tmpDateTimeConverterTime: ZonedDateTime? =
                                dateTimeConverter.fromTimestamp(value = dateTimeConverterTime)
                            if (_tmpDateTimeConverterTime == null) {
                                error("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.")
                            }
                            val pushExpiresAtInMillis: Long?
                            if (_stmt.isNull(_columnIndexOfPushExpiresAt)) {
                                pushExpiresAtInMillis = null
                            } else {
                                pushExpiresAtInMillis = _stmt.getLong(_columnIndexOfPushExpiresAt)
                            }
                            // pushExpiresAt has no null check; null is passed through to
                            // CrashEntity.
                            val _tmpPushExpiresAt: ZonedDateTime? =
                                dateTimeConverter.fromTimestamp(value = pushExpiresAtInMillis)
                            val _tmpCorrelationId: String?
                            if (_stmt.isNull(_columnIndexOfCorrelationId)) {
                                _tmpCorrelationId = null
                            } else {
                                _tmpCorrelationId = _stmt.getString(_columnIndexOfCorrelationId)
                            }
                            val accidentStateUpdatedAtInMillis: Long?
                            if (_stmt.isNull(_columnIndexOfAccidentStateUpdatedAt)) {
                                accidentStateUpdatedAtInMillis = null
                            } else {
                                accidentStateUpdatedAtInMillis =
                                    _stmt.getLong(_columnIndexOfAccidentStateUpdatedAt)
                            }
                            val _tmpAccidentStateUpdatedAt: ZonedDateTime? =
                                dateTimeConverter.fromTimestamp(value = accidentStateUpdatedAtInMillis)
                            // accidentStateUpdatedAt is required, like time.
                            if (_tmpAccidentStateUpdatedAt == null) {
                                error("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.")
                            }
                            val _tmpExtras: String
                            _tmpExtras = _stmt.getString(_columnIndexOfExtras)
                            val _tmpLatLng: CrashLatLngEntity?
                            if (!(_stmt.isNull(_columnIndexOfLatitude) && _stmt.isNull(_columnIndexOfLongitude))) {
                                val _tmpLatitude: Double
                                _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                                val _tmpLongitude: Double
                                _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                                _tmpLatLng =
                                    CrashLatLngEntity(
                                        _tmpLatitude,
                                        _tmpLongitude,
                                    )
                            } else {
                                _tmpLatLng = null
                            }
                            // All converted fields are assembled here; each row becomes a new
                            // CrashEntity.
                            _item =
                                CrashEntity(
                                    crashId = _tmpCrashId,
                                    confirmed = confirmationEntity,
                                    latLng = _tmpLatLng,
                                    crashEscalationStateEntity = _tmpCrashEscalationState,
                                    time = _tmpDateTimeConverterTime,
                                    pushExpiresAt = _tmpPushExpiresAt,
                                    correlationId = _tmpCorrelationId,
                                    accidentStateUpdatedAt = _tmpAccidentStateUpdatedAt,
                                    extras = _tmpExtras,
                                )
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }

                // The query is shared by every collection of the flow, so it is released only on collection.
                protected fun finalize() {
                    _statement.release()
                }
            },
        )
    }

    /**
     * Removes every row of `crash` inside its own transaction. Flows watching `crash`, such as
     * observeIds and observeAll, re-query after the change.
     */
    override suspend fun deleteAll() {
        return execute(database, false) {
            // The shared DELETE statement is borrowed here and must be returned on every exit.
            val _stmt: SupportSQLiteStatement = clearStatement.acquire()
            try {
                database.beginTransaction()
                try {
                    // If the delete throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls back.
                    _stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                // The outer finally returns the statement even when the transaction fails, so a
                // later deleteAll can acquire it again.
                clearStatement.release(_stmt)
            }
        }
    }

    /**
     * Returns the row whose crashId matches, or null when none does.
     */
    override suspend fun findById(crashId: String): CrashEntity? {
        val _sql: String = "SELECT * FROM crash WHERE crashId = ?"
        // One bind argument is reserved for the single `?`, and crashId fills index 1 just below.
        val _statement: RoomSQLiteQuery = acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, crashId)
        val _cancellationSignal: CancellationSignal? = CancellationSignal()
        return execute(database, false, _cancellationSignal) {
            val _stmt: Cursor = query(database, _statement, false, null)
            try {
                val _columnIndexOfCrashId: Int = getColumnIndexOrThrow(_stmt, "crashId")
                val _columnIndexOfConfirmed: Int = getColumnIndexOrThrow(_stmt, "confirmed")
                val _columnIndexOfCrashEscalationStateEntity: Int =
                    getColumnIndexOrThrow(_stmt, "crashEscalationStateEntity")
                val _columnIndexOfDateTimeConverterTime: Int = getColumnIndexOrThrow(_stmt, "time")
                val _columnIndexOfPushExpiresAt: Int = getColumnIndexOrThrow(_stmt, "pushExpiresAt")
                val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_stmt, "correlationId")
                val _columnIndexOfAccidentStateUpdatedAt: Int =
                    getColumnIndexOrThrow(_stmt, "accidentStateUpdatedAt")
                val _columnIndexOfExtras: Int = getColumnIndexOrThrow(_stmt, "extras")
                val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
                val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
                val _result: CrashEntity?
                if (_stmt.moveToFirst()) {
                    val _tmpCrashId: String
                    _tmpCrashId = _stmt.getString(_columnIndexOfCrashId)
                    val _tmpConfirmed: String?
                    if (_stmt.isNull(_columnIndexOfConfirmed)) {
                        _tmpConfirmed = null
                    } else {
                        _tmpConfirmed = _stmt.getString(_columnIndexOfConfirmed)
                    }
                    // Conversion follows the same rules as the flows; an error here propagates out
                    // of findById to the caller.
                    val confirmationEntity: DriverConfirmationStatus? =
                        confirmationConverter.findByName(name = _tmpConfirmed)
                    if (confirmationEntity == null) {
                        error("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.CrashConfirmationEntity', but it was NULL.")
                    }
                    val _tmpEscalationStateString: String
                    _tmpEscalationStateString = _stmt.getString(_columnIndexOfCrashEscalationStateEntity)
                    val _tmpCrashEscalationState: CrashState? =
                        escalationStateConverter.fromValue(_tmpEscalationStateString)
                    if (_tmpCrashEscalationState == null) {
                        error("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.CrashEscalationStateEntity', but it was NULL.")
                    }
                    // A NULL time makes fromTimestamp's result null, which is then rejected below.
                    val dateTimeConverterTime: Long?
                    if (_stmt.isNull(_columnIndexOfDateTimeConverterTime)) {
                        dateTimeConverterTime = null
                    } else {
                        dateTimeConverterTime = _stmt.getLong(_columnIndexOfDateTimeConverterTime)
                    }
                    val _tmpDateTimeConverterTime: ZonedDateTime? =
                        dateTimeConverter.fromTimestamp(value = dateTimeConverterTime)
                    if (_tmpDateTimeConverterTime == null) {
                        error("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.")
                    }
                    val pushExpiresAtInMillis: Long?
                    if (_stmt.isNull(_columnIndexOfPushExpiresAt)) {
                        pushExpiresAtInMillis = null
                    } else {
                        pushExpiresAtInMillis = _stmt.getLong(_columnIndexOfPushExpiresAt)
                    }
                    // pushExpiresAt stays optional here too.
                    val _tmpPushExpiresAt: ZonedDateTime? =
                        dateTimeConverter.fromTimestamp(value = pushExpiresAtInMillis)
                    val _tmpCorrelationId: String?
                    if (_stmt.isNull(_columnIndexOfCorrelationId)) {
                        _tmpCorrelationId = null
                    } else {
                        _tmpCorrelationId = _stmt.getString(_columnIndexOfCorrelationId)
                    }
                    val accidentStateUpdatedAtInMillis: Long?
                    if (_stmt.isNull(_columnIndexOfAccidentStateUpdatedAt)) {
                        accidentStateUpdatedAtInMillis = null
                    } else {
                        accidentStateUpdatedAtInMillis =
                            _stmt.getLong(_columnIndexOfAccidentStateUpdatedAt)
                    }
                    val _tmpAccidentStateUpdatedAt: ZonedDateTime? =
                        dateTimeConverter.fromTimestamp(value = accidentStateUpdatedAtInMillis)
                    if (_tmpAccidentStateUpdatedAt == null) {
                        error("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.")
                    }
                    val _tmpExtras: String
                    _tmpExtras = _stmt.getString(_columnIndexOfExtras)
                    val _tmpLatLng: CrashLatLngEntity?
                    if (!(_stmt.isNull(_columnIndexOfLatitude) && _stmt.isNull(_columnIndexOfLongitude))) {
                        val _tmpLatitude: Double
                        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                        val _tmpLongitude: Double
                        _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                        _tmpLatLng =
                            CrashLatLngEntity(
                                _tmpLatitude,
                                _tmpLongitude,
                            )
                    } else {
                        _tmpLatLng = null
                    }
                    _result =
                        CrashEntity(
                            crashId = _tmpCrashId,
                            confirmed = confirmationEntity,
                            latLng = _tmpLatLng,
                            crashEscalationStateEntity = _tmpCrashEscalationState,
                            time = _tmpDateTimeConverterTime,
                            pushExpiresAt = _tmpPushExpiresAt,
                            correlationId = _tmpCorrelationId,
                            accidentStateUpdatedAt = _tmpAccidentStateUpdatedAt,
                            extras = _tmpExtras,
                        )
                } else {
                    _result = null
                }
                return@execute _result
            } finally {
                _stmt.close()
                // This query is used once, so it is released here. The flow queries keep theirs
                // for re-runs.
                _statement.release()
            }
        }
    }

    /**
     * Emits the rows that match the filter below, re-querying on each reported change to `crash`.
     */
    override fun observeAll(): Flow<List<CrashEntity>> {
        // The query keeps rows missing at least one coordinate, whose stored state text is
        // 'TRIAGE', and whose pushExpiresAt is set; IS compares like = but treats NULLs as equal.
        // Rows come out largest stored time first. Example: qualifying rows with time 200 and 100
        // emit in the order 200, 100. A row with latitude 1.0 and longitude NULL qualifies, while
        // one with both coordinates set never does.
        val _sql: String =
            "SELECT * FROM crash WHERE (latitude is NULL OR longitude is NULL)AND crashEscalationStateEntity is 'TRIAGE' AND pushExpiresAt is NOT NULL ORDER BY time DESC"
        val _statement: RoomSQLiteQuery = acquire(_sql, 0)
        return createFlow(
            database,
            false,
            arrayOf("crash"),
            object : Callable<List<CrashEntity>> {
                override fun call(): List<CrashEntity> {
                    val _stmt: Cursor = query(database, _statement, false, null)
                    try {
                        val _columnIndexOfCrashId: Int = getColumnIndexOrThrow(_stmt, "crashId")
                        val _columnIndexOfConfirmed: Int = getColumnIndexOrThrow(_stmt, "confirmed")
                        val _columnIndexOfCrashEscalationStateEntity: Int =
                            getColumnIndexOrThrow(_stmt, "crashEscalationStateEntity")
                        val _columnIndexOfDateTimeConverterTime: Int = getColumnIndexOrThrow(_stmt, "time")
                        val _columnIndexOfPushExpiresAt: Int = getColumnIndexOrThrow(_stmt, "pushExpiresAt")
                        val _columnIndexOfCorrelationId: Int = getColumnIndexOrThrow(_stmt, "correlationId")
                        val _columnIndexOfAccidentStateUpdatedAt: Int =
                            getColumnIndexOrThrow(_stmt, "accidentStateUpdatedAt")
                        val _columnIndexOfExtras: Int = getColumnIndexOrThrow(_stmt, "extras")
                        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
                        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
                        // No matching rows emits an empty list.
                        val _result: MutableList<CrashEntity> = ArrayList<CrashEntity>(_stmt.getCount())
                        while (_stmt.moveToNext()) {
                            val _item: CrashEntity
                            val _tmpCrashId: String
                            _tmpCrashId = _stmt.getString(_columnIndexOfCrashId)
                            val _tmpConfirmed: String?
                            if (_stmt.isNull(_columnIndexOfConfirmed)) {
                                _tmpConfirmed = null
                            } else {
                                _tmpConfirmed = _stmt.getString(_columnIndexOfConfirmed)
                            }
                            // As in observeIds, an unresolvable confirmation aborts the run and
                            // ends collection.
                            val confirmationEntity: DriverConfirmationStatus? =
                                confirmationConverter.findByName(name = _tmpConfirmed)
                            if (confirmationEntity == null) {
                                error("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.CrashConfirmationEntity', but it was NULL.")
                            }
                            val _tmpEscalationStateString: String
                            _tmpEscalationStateString = _stmt.getString(_columnIndexOfCrashEscalationStateEntity)
                            val _tmpCrashEscalationState: CrashState? =
                                escalationStateConverter.fromValue(_tmpEscalationStateString)
                            if (_tmpCrashEscalationState == null) {
                                error("Expected NON-NULL 'com.talvario.mobilesdk.crash.internal.database.model.CrashEscalationStateEntity', but it was NULL.")
                            }
                            val dateTimeConverterTime: Long?
                            if (_stmt.isNull(_columnIndexOfDateTimeConverterTime)) {
                                dateTimeConverterTime = null
                            } else {
                                dateTimeConverterTime = _stmt.getLong(_columnIndexOfDateTimeConverterTime)
                            }
                            // time is required; it is also the sort key in the SQL.
                            val _tmpDateTimeConverterTime: ZonedDateTime? =
                                dateTimeConverter.fromTimestamp(value = dateTimeConverterTime)
                            if (_tmpDateTimeConverterTime == null) {
                                error("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.")
                            }
                            val pushExpiresAtInMillis: Long?
                            if (_stmt.isNull(_columnIndexOfPushExpiresAt)) {
                                pushExpiresAtInMillis = null
                            } else {
                                pushExpiresAtInMillis = _stmt.getLong(_columnIndexOfPushExpiresAt)
                            }
                            // The WHERE clause excludes NULL here, but the value is still handled
                            // as nullable.
                            val _tmpPushExpiresAt: ZonedDateTime? =
                                dateTimeConverter.fromTimestamp(value = pushExpiresAtInMillis)
                            val _tmpCorrelationId: String?
                            if (_stmt.isNull(_columnIndexOfCorrelationId)) {
                                _tmpCorrelationId = null
                            } else {
                                _tmpCorrelationId = _stmt.getString(_columnIndexOfCorrelationId)
                            }
                            val accidentStateUpdatedAtInMillis: Long?
                            if (_stmt.isNull(_columnIndexOfAccidentStateUpdatedAt)) {
                                accidentStateUpdatedAtInMillis = null
                            } else {
                                accidentStateUpdatedAtInMillis =
                                    _stmt.getLong(_columnIndexOfAccidentStateUpdatedAt)
                            }
                            val _tmpAccidentStateUpdatedAt: ZonedDateTime? =
                                dateTimeConverter.fromTimestamp(value = accidentStateUpdatedAtInMillis)
                            if (_tmpAccidentStateUpdatedAt == null) {
                                error("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.")
                            }
                            val _tmpExtras: String
                            _tmpExtras = _stmt.getString(_columnIndexOfExtras)
                            val _tmpLatLng: CrashLatLngEntity?
                            if (!(_stmt.isNull(_columnIndexOfLatitude) && _stmt.isNull(_columnIndexOfLongitude))) {
                                val _tmpLatitude: Double
                                _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                                val _tmpLongitude: Double
                                _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                                _tmpLatLng =
                                    CrashLatLngEntity(
                                        _tmpLatitude,
                                        _tmpLongitude,
                                    )
                            } else {
                                _tmpLatLng = null
                            }
                            _item =
                                CrashEntity(
                                    crashId = _tmpCrashId,
                                    confirmed = confirmationEntity,
                                    latLng = _tmpLatLng,
                                    crashEscalationStateEntity = _tmpCrashEscalationState,
                                    time = _tmpDateTimeConverterTime,
                                    pushExpiresAt = _tmpPushExpiresAt,
                                    correlationId = _tmpCorrelationId,
                                    accidentStateUpdatedAt = _tmpAccidentStateUpdatedAt,
                                    extras = _tmpExtras,
                                )
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }

                // The query is shared by every collection of the flow, so it is released only on collection.
                protected fun finalize() {
                    _statement.release()
                }
            },
        )
    }

    /**
     * Converters are instantiated as fields of the class, so none are listed for Room.
     */
    public companion object {
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
