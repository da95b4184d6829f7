/*
 * Checks the heartbeat upload job against in-memory fakes. A Store hands the job a fixed list and
 * records each save. A sink records each written batch and then throws a chosen failure, if one is
 * given. The error extractor reports an HttpFailure's code and -1 for anything else, so each test
 * steers the job toward saving, rethrowing or only logging by the type it throws. Each test builds
 * a fresh job, runs it once, and checks what reached the sink and the store.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.NetworkError
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.network.SensorEngineNetworkErrorExtractor
import java.net.SocketTimeoutException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Heartbeat sending (B19): stored heartbeats are sent, then marked saved; its failure rules. */
@RunWith(RobolectricTestRunner::class)
class HeartbeatUploadWorkerTest {

    /**
     * Carries an HTTP status for the extractor below; 404 and 503 are the codes the tests use for
     * a client error and a server error.
     */
    private class HttpFailure(val code: Int) : RuntimeException("HTTP $code")

    private val dispatchers = unconfinedEngineDispatchers

    private val errors = object : SensorEngineNetworkErrorExtractor {
        // Any other throwable, such as the IllegalStateException or SocketTimeoutException used
        // below, is reported with code -1.
        override fun extract(t: Throwable) = NetworkError((t as? HttpFailure)?.code ?: -1, t.message)
    }

    /**
     * Only the last argument comes from the caller, so heartbeats built with different ids differ
     * in that field alone.
     */
    private fun heartbeat(id: Long) = HeartbeatData(
        "1.0", 3, 0.5f, "TIMER_DAILY", 1, 0, 1, 1, 1, 1, 1, 0, 0, 1, 1, "sdk", 1_700_000_000L, 0,
        "OFF", "v1", HeartbeatData.HeartbeatOnPhoneFeatures(1, 0, -1, 1), null, null, null,
        "14", "Pixel", "phone",
        HeartbeatData.HeartbeatAdditionalInfo(1, 0, "PHONE", 0, 2, emptyMap(), "", 0, 0, null, 0), id
    )

    /**
     * saved gets one entry per save call, so its size counts calls rather than heartbeats.
     */
    private class Store(val stored: List<HeartbeatData>) : HeartbeatStore {
        val saved = mutableListOf<List<HeartbeatData>>()
        override suspend fun saveHeartbeats(heartbeats: List<HeartbeatData>) { saved += heartbeats }
        override suspend fun loadHeartbeats(): List<HeartbeatData> = stored
    }

    /**
     * The batch is recorded before the failure is thrown, so sent shows the attempted write even
     * when it fails.
     */
    private fun sink(failure: Throwable?, sent: MutableList<List<HeartbeatData>>) = object : HeartbeatSink {
        override suspend fun write(heartbeats: List<HeartbeatData>) {
            sent += heartbeats
            failure?.let { throw it }
        }
    }

    @Test
    fun storedHeartbeatsAreSentThenSaved() = runBlocking {
        val stored = listOf(heartbeat(1), heartbeat(2))
        val store = Store(stored)
        val sent = mutableListOf<List<HeartbeatData>>()

        HeartbeatUploadJob(dispatchers, store, sink(null, sent), errors).run()

        // One write and one save, each holding the whole stored list in load order, shows that the
        // batch is passed on unsplit.
        assertEquals(listOf(stored), sent)
        assertEquals(listOf(stored), store.saved)
    }

    @Test
    fun clientErrorsAreNotRetriedAndTheHeartbeatsCountAsSent() = runBlocking {
        val store = Store(listOf(heartbeat(1)))

        HeartbeatUploadJob(dispatchers, store, sink(HttpFailure(404), mutableListOf()), errors).run()

        // A 404 still ends in one save call, which is how the heartbeats count as sent.
        assertEquals(1, store.saved.size)
    }

    @Test
    fun serverErrorsAndOtherFailuresAreRethrownForARetryWithoutSaving() = runBlocking {
        // A 503 and a failure mapped to -1 are expected to behave alike: rethrown, with nothing
        // saved.
        for (failure in listOf(HttpFailure(503), IllegalStateException("no network"))) {
            val store = Store(listOf(heartbeat(1)))
            try {
                HeartbeatUploadJob(dispatchers, store, sink(failure, mutableListOf()), errors).run()
                fail("expected ${failure.message} to be rethrown")
            } catch (e: Throwable) {
                // The AssertionError from fail is caught here too and then fails assertSame, so a
                // missing rethrow is still detected; assertSame also rejects a wrapping exception.
                assertSame(failure, e)
            }
            assertTrue(store.saved.isEmpty())
        }
    }

    @Test
    fun aTimeoutIsOnlyLoggedAndNothingIsSaved() = runBlocking {
        val store = Store(listOf(heartbeat(1)))

        // The timeout maps to -1 just like the IllegalStateException above, yet run returns
        // normally here, so the job has to tell this case apart by the exception's type, not by
        // the code.
        HeartbeatUploadJob(dispatchers, store, sink(SocketTimeoutException("slow"), mutableListOf()), errors).run()

        assertTrue(store.saved.isEmpty())
    }
}
