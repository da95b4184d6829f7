package com.talvario.drivewell.api.database

import androidx.room.Room
import com.google.gson.Gson
import com.talvario.drivewell.api.pojo.DriveV1
import com.talvario.sdk.types.MapEventType
import com.talvario.sdk.types.UserTransportationMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The trip database (U17 trip list, U47 sign-out): drives stored as DrivesApiHandler stores them. */
@RunWith(RobolectricTestRunner::class)
class TripsDbTest {

    private val app get() = RuntimeEnvironment.getApplication()

    // A drive detail as the drives API sends it; DrivesApiHandler reads it with a plain Gson.
    private fun drive(id: String): DriveV1 = Gson().fromJson("""{"id":"$id","user_id":7,"hide":false,
        "start":{"ts":"2026-12-01T08:00:00Z","lat":52.5,"lon":13.4},"end":{"ts":"2026-12-01T08:25:00Z","lat":52.6,"lon":13.5},
        "distance_mapmatched_km":12.5,"transportation_mode":"passenger","_links":{"self":"/api/v1/drives/$id/"},
        "waypoints":[{"lat":52.5,"lon":13.4,"ts":"2026-12-01T08:00:00Z"},{"lat":52.6,"lon":13.5,"ts":"2026-12-01T08:25:00Z","prepended":true}],
        "events":[{"event_type":6,"ts":"2026-12-01T08:10:00Z","lat":52.55,"lon":13.45,"value":1.5,"severe":true}]}""",
        DriveV1::class.java)

    // Room refuses queries on the main thread; the app reads and clears on background threads.
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    // DbAccessLayer's plain writes run on the database's write executor, so the test waits for them.
    private fun <T> await(read: () -> T, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 5000
        var value = io(read)
        while (!done(value) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            value = io(read)
        }
        return value
    }

    @Test
    fun tripsStoredFromTheServerAreReadBackPurgedAndClearedOnSignOut() {
        val layer = DbAccessLayer(app)
        for (id in listOf("d1", "d2")) {
            // DrivesApiHandler.updateDatabaseLayer
            val drive = drive(id)
            layer.insertTrip(drive)
            layer.insertEventsList(drive.combinedV1Event)
            layer.insertWayPointsList(drive.combinedV1WayPoints)
        }
        val joined = await({ layer.getJoinedDriveForId("d2") }, { it != null && it.events.size == 1 && it.wayPoints.size == 2 })!!
        assertEquals(listOf(0, 1), joined.wayPoints.map { it.orderIndex })
        assertTrue(joined.wayPoints[1].prepended)
        assertEquals(MapEventType.PHONE_MOVED, joined.events[0].mapEventType)
        assertEquals(true, joined.events[0].isSevere)
        assertEquals(1_500_000L, joined.drive.durationMillis)
        assertEquals(UserTransportationMode.PASSENGER, joined.drive.userTransportationMode)
        assertEquals(false, joined.drive.hide)
        assertEquals(setOf("d1", "d2"), await({ layer.allTripsSynchronous }, { it.size == 2 }).map { it.id }.toSet())

        // DrivesApiHandler.purgeDatabase: a drive the server no longer lists goes with its rows.
        layer.deleteMultipleTrips(setOf("d1"))
        assertEquals(listOf("d2"), await({ layer.allTripsSynchronous }, { it.size == 1 }).map { it.id })
        assertNull(io { layer.getJoinedDriveForId("d1") })
        assertEquals(1, io { layer.getJoinedDriveForId("d2") }!!.events.size)

        // DwApp.deleteDatabaseOnLogout clears the database off the main thread.
        io { TripsDb.getDatabase(app).clearAllTables() }
        assertTrue(io { layer.allTripsSynchronous }.isEmpty())
        assertNull(io { layer.getJoinedDriveForId("d2") })
    }

    @Test
    fun aDriveStoredAgainReplacesItsRowAndDeleteTripsCountsTheDeletedRows() {
        val db = Room.inMemoryDatabaseBuilder(app, TripsDb::class.java).build()
        try {
            val drives = db.drivesDao()
            io {
                drives.insert(drive("a"))
                drives.insert(drive("b"))
                // A changed drive is fetched again and stored under the same id.
                drives.insert(drive("a").apply { distanceMapmatchedKm = 20f })
            }
            assertEquals(2, io { drives.numberOfTrips })
            assertEquals(20f, io { drives.getDriveDetailsJoined("a") }!!.drive.distanceMapmatchedKm)
            // Only drives that exist count; unknown ids delete nothing.
            assertEquals(1, io { drives.deleteTrips(setOf("a", "x")).blockingGet() })
            assertEquals(0, io { drives.deleteTrips(setOf("x")).blockingGet() })
            io { drives.deleteTrip("b") }
            assertEquals(0, io { drives.numberOfTrips })
        } finally {
            db.close()
        }
    }
}
