package com.talvario.sdk

import com.squareup.otto.Subscribe
import com.talvario.sdk.bus.BusProvider
import com.talvario.sdk.types.Callback
import com.talvario.sdk.types.Delay
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.QueuedNetworkCallback
import com.talvario.sdk.types.TripLabelsResponse
import com.talvario.sdk.types.TripList
import com.talvario.sdk.types.TripListResponse
import com.talvario.sdk.types.TripState
import com.talvario.sdk.types.UserTransportationMode
import com.talvario.sdk.types.Vehicle
import com.talvario.sdk.types.VehicleType
import com.talvario.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.atomic.AtomicReference

/**
 * The trip list, one trip's results, the labels pushed back, and a vehicle added: TripManager and
 * VehicleDb through the SDK, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TripsAndVehiclesTest {

    private fun <T> queued(result: AtomicReference<T?>) = object : QueuedNetworkCallback<T> {
        override fun enqueued() {}
        override fun skipped() {}
        override fun post(response: T) = result.set(response)
        override fun deauthorized(response: T) = result.set(response)
    }

    private fun signedInUser(): StubServer.Account {
        SdkTestEnv.start()
        AccountSteps.logOut()
        val email = "trips-${System.nanoTime()}@example.com"
        AccountSteps.register(email)
        return synchronized(StubServer::class.java) { StubServer.accounts.last() }
    }

    private fun loadTrips(trips: TripManager): TripList {
        val list = AtomicReference<TripList?>()
        trips.loadTripList(object : Callback<TripList>() {
            override fun post(result: TripList) = list.set(result)
        })
        return AccountSteps.await { list.get() }
    }

    @Test
    fun pullTheTripListReadOneTripsResultsAndPushItsLabel() {
        val account = signedInUser()
        // Trips of today, with a start and an end (the list shows trips within the retention period).
        val at = mapOf("ts" to System.currentTimeMillis(), "lat" to 45.5, "lon" to -73.6)
        synchronized(StubServer::class.java) {
            account.drives.add(mapOf("drive_id" to "drive-1", "trip_state" to "COMPLETE", "score" to 87.5,
                "classification_label" to "DRIVER", "hide" to false, "start" to at, "end" to at))
            account.drives.add(mapOf("drive_id" to "drive-2", "trip_state" to "WAITING_FOR_RESULTS", "hide" to false,
                "start" to at, "end" to at))
        }
        val model = AppModel(RuntimeEnvironment.getApplication())
        val trips = model.tripManager
        trips.registerBus()

        val pulled = AtomicReference<TripListResponse?>()
        trips.pullTripList(Delay.NONE, queued(pulled))
        assertTrue(AccountSteps.await { pulled.get() }.isSuccess)

        // The processed trip comes back with its results; the one still being processed has none yet.
        val list = loadTrips(trips).trips.associateBy { it.driveId }
        assertEquals(87.5f, list.getValue("drive-1").score)
        assertEquals(TripState.COMPLETE, trips.getTripState("drive-1"))
        assertEquals(TripState.WAITING_FOR_RESULTS, trips.getTripState("drive-2"))

        // The user relabels the trip; the label goes to the server and is no longer dirty. The relabel
        // pushes it itself, with no callback: its answer comes on the bus. (A second push would race it
        // for the dirty label and, finding none once the first has sent it, answer not-success.)
        val pushed = AtomicReference<TripLabelsResponse?>()
        val answers = object {
            @Subscribe fun answer(response: TripLabelsResponse) = pushed.set(response)
        }
        BusProvider.getInstance().register(answers)
        trips.setUserTransportationMode("drive-1", UserTransportationMode.PASSENGER)
        assertTrue(AccountSteps.await { pushed.get() }.isSuccess)
        BusProvider.getInstance().unregister(answers)
        synchronized(StubServer::class.java) {
            assertEquals("PASSENGER", account.driveLabels.getValue("drive-1")["user_transportation_mode"])
        }
        assertEquals(0, trips.dirtyLabels.size)
        assertEquals(UserTransportationMode.PASSENGER, trips.getUserTransportationMode("drive-1"))
        trips.unregisterBus()
    }

    @Test
    fun aCompletedTripKeepsItsStateWhenALaterListSaysOtherwise() {
        signedInUser()
        val trips = AppModel(RuntimeEnvironment.getApplication()).tripManager
        fun summary(state: TripState) = ProcessedTripSummary().also { it.driveId = "drive-9"; it.tripState = state }
        trips.recordDriveList(listOf(summary(TripState.COMPLETE)), 1, "test")
        trips.recordDriveList(listOf(summary(TripState.WAITING_FOR_RESULTS)), 2, "test")
        assertEquals(TripState.COMPLETE, trips.getTripState("drive-9"))
    }

    @Test
    fun addAVehicleThenFindItInTheCache() {
        val account = signedInUser()
        val vehicles = VehicleDb.get(RuntimeEnvironment.getApplication())
        // A short vehicle id of 0 marks a new vehicle.
        val vehicle = Vehicle(0, null, "AB-123", null, "Make", "Model", "Blue car", 0f, VehicleType.CAR,
            true, account.shortUserId, 0, null, null, null, null, false, null, null, null)

        AccountSteps.run { vehicles.putVehicle(vehicle, it); true }
        val stored = synchronized(StubServer::class.java) { account.vehicles.single() }
        assertEquals("Blue car", stored["nickname"])

        // The server's answer replaced the local table, with the ids the server gave.
        val cached = AccountSteps.run { vehicles.getCachedVehicles(it); true }.values().single() as List<*>
        val local = cached.single() as Vehicle
        assertEquals("Blue car", local.nickname)
        assertTrue(local.shortVehicleId != 0L)
        assertNull(local.tagMacAddress)

        // A vehicle with its id goes to the update endpoint and replaces the server's copy.
        local.nickname = "Red car"
        AccountSteps.run { vehicles.putVehicle(local, it); true }
        synchronized(StubServer::class.java) {
            assertEquals("Red car", account.vehicles.single()["nickname"])
            assertTrue(StubServer.log.any { it.startsWith("POST /mobile/v3/update_vehicle_v2") })
        }
    }
}
