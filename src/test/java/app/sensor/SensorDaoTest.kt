/*
 * Runs the engine's Room DAOs on a real SQLite database under Robolectric, built fresh for each
 * test and deleted afterwards. Every test body goes through io, which blocks on Dispatchers.IO so
 * Room's blocking calls stay off the main thread. The tests cover the older-than-cutoff read with
 * its row limit, deletes by id and by inclusive time range, type-converted and nullable columns,
 * and the collect-only period's save, load, range delete and clear.
 */
package app.sensor

import androidx.room.Room
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.AccelerometerData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.EventData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GeofenceLocation
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.GyroscopeData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The sensor engine's Room DAOs on SQLite: insert, read before a time, delete after upload. */
@RunWith(RobolectricTestRunner::class)
class SensorDaoTest {

    private lateinit var db: SensorEngineDatabase

    // Built as SensorUtils.createSensorDatabase builds it; the blocking inserts run off the main
    // thread, as in the engine.
    @Before
    fun open() {
        // fallbackToDestructiveMigration recreates the tables on a schema mismatch instead of
        // failing, and close deletes the file, so each test starts empty.
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), SensorEngineDatabase::class.java, "truemotionSensorData.db")
            .fallbackToDestructiveMigration()
            .build()
    }

    @After
    fun close() {
        db.close()
        // The database is closed before its file is deleted.
        RuntimeEnvironment.getApplication().deleteDatabase("truemotionSensorData.db")
    }

    private fun io(block: suspend () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    /**
     * Only the timestamp varies between samples.
     */
    private fun accel(time: Long) = AccelerometerData(time, 0.1f, 0.2f, 9.8f, "UBI_DRIVING", 0L)

    @Test
    fun rowsBeforeTheCutoffAreReadUpToTheLimitAndDeletedAfterUpload() = io {
        val dao = db.accelerometerDao()
        dao.addSamples(accel(100), accel(200), accel(300))

        // getOlderThan takes a limit and then a cutoff: with 10 and 250, rows 100 and 200 come
        // back oldest first, and 300 is left out.
        val batch = dao.getOlderThan(10, 250)
        assertEquals(listOf(100L, 200L), batch.map { it.timestamp })
        // Ids are filled in on insert, and the id-based delete below depends on them.
        assertTrue(batch.all { it.id > 0 })
        // A limit of 1 caps the same query at a single row.
        assertEquals(1, dao.getOlderThan(1, 250).size)
        // A row stamped exactly at the cutoff is not older than it.
        assertEquals(2, dao.getOlderThan(10, 300).size)

        // The uploaded rows are deleted by id; the rest stay.
        dao.insertAll(batch)
        // Passing the read batch to insertAll removes rows 100 and 200, so only 300 is left under
        // a cutoff of 1000.
        assertEquals(listOf(300L), dao.getOlderThan(10, 1000).map { it.timestamp })
    }

    @Test
    fun timeRangeDeletesAreInclusiveAndHeartbeatsClearAll() = io {
        val gyro = db.gyroscopeDao()
        gyro.addSamples(*longArrayOf(100, 200, 300).map { GyroscopeData(it, 1f, 2f, 3f, "UBI_MOVING", 0L) }.toTypedArray())
        // Both bounds are inclusive: 100 and 200 are deleted, and 300 stays.
        gyro.deleteBetween(100, 200)
        assertEquals(listOf(300L), gyro.getOlderThan(10, 1000).map { it.timestamp })

        val state = db.stateDao()
        state.insert(StateData(0.5f, 10f, 1.0, 2.0, 100f, "start", "UBI_DRIVING", 500, 0L, 0L))
        // The range 0 to 499 misses this row's time, so the row stays.
        state.deleteBetween(0, 499)
        assertEquals(1, state.getOlderThan(10, 1000).size)

        val heartbeats = db.heartbeatDao()
        // Two heartbeats at different times, both passing 0L as the last argument.
        heartbeats.insert(heartbeat(1_000), heartbeat(2_000))
        assertEquals(2, heartbeats.getAll().size)
        // deleteAll clears every heartbeat, whatever its time.
        heartbeats.deleteAll()
        assertEquals(0, heartbeats.getAll().size)
    }

    @Test
    fun convertedAndNullableColumnsRoundTrip() = io {
        val values = JsonObject().apply { addProperty("speed", 12.5) }
        // The JsonObject values go through a column converter and must come back equal, member by
        // member.
        db.eventDao().insertEvents(EventData("HARD_BRAKE", values, 100))
        val event = db.eventDao().getOlderThan(10, 1000).single()
        assertEquals(values, event.values)
        assertEquals("HARD_BRAKE", event.type)

        val predictions = listOf(ActivityRecognitionData.Predictions("IN_VEHICLE", 90))
        db.activityDao().insert(ActivityRecognitionData("v1", predictions, 100, "UBI_DRIVING", 0.5f, 0L))
        // A list of predictions survives the round trip through its converted column.
        assertEquals(predictions, db.activityDao().getOlderThan(10, 1000).single().predictions)

        // A missing center stays null; a set trigger keeps all five of its values.
        val trigger = GeofenceLocation(1.5, 2.5, 10f, 3f, "gps")
        db.geofenceDao().insertGeofences(GeofenceData("g1", 100f, null, trigger, 100, 0.5f, "EXIT", null, "UBI_GEOFENCING", "exit", 0L, 0L))
        val geofence = db.geofenceDao().getOlderThan(10, 1000).single()
        assertNull(geofence.center)
        // exitDistance, passed as null, also reads back as null.
        assertNull(geofence.exitDistance)
        assertEquals(trigger, geofence.trigger)
    }

    @Test
    fun collectOnlyPeriodIsSavedLoadedAndCleared() = io {
        val periods = db.collectOnlyPeriodDao()
        // An empty table loads null.
        assertNull(periods.loadPeriod())
        // The last field is saved as 0 but reads back as 2 and then 1 below, so its value is
        // filled in on insert, in save order.
        periods.savePeriod(CollectOnlyPeriod(100, 1_000, 200, 2_000, 0))
        periods.savePeriod(CollectOnlyPeriod(300, 3_000, 400, 4_000, 0))
        // The latest saved period is the one loaded.
        assertEquals(CollectOnlyPeriod(300, 3_000, 400, 4_000, 2), periods.loadPeriod())
        // The range 250 to 450 covers the later period, which runs from 300 to 400, so after the
        // delete the earlier period is loaded again.
        periods.deleteRange(250, 450)
        assertEquals(CollectOnlyPeriod(100, 1_000, 200, 2_000, 1), periods.loadPeriod())
        // clear removes every period, so the next load is null again.
        periods.clear()
        assertNull(periods.loadPeriod())
    }

    private fun heartbeat(time: Long) = HeartbeatData(
        "1.0", 3, 0.5f, "TIMER_DAILY", 1, 0, 1, 1, 1, 1, 1, 0, 0, 1, 1, "sdk", time, 0,
        "OFF", "v1", HeartbeatData.HeartbeatOnPhoneFeatures(1, 0, -1, 1), null, null, null,
        "14", "Pixel", "phone",
        HeartbeatData.HeartbeatAdditionalInfo(1, 0, "PHONE", 0, 2, emptyMap(), "", 0, 0, null, 0), 0L
    )
}
