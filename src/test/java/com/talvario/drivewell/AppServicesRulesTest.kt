/*
 * Builds the app's crash manager, the V1 and V3 API services, the profile-field service and
 * push-analytics tracking through their generated factories, with anonymous objects or reflective
 * proxies as dependencies. The crash tests feed flows and per-id exceptions into SDK manager
 * objects, then collect what the app manager emits or reports through its callbacks. The server
 * tests send requests through a PassThruRequester subclass that answers two gateway paths itself
 * and forwards every other URL to the server StubServer starts. StubServer is stopped after each
 * test. The profile and push tests record request calls or cache writes and check their order and
 * content.
 */
package com.talvario.drivewell

import com.google.gson.reflect.TypeToken
import com.talvario.drivewell.common.data.model.ProfileField
import com.talvario.drivewell.common.data.model.ProfileFieldRequestBody
import com.talvario.drivewell.common.data.service.ApiService
import com.talvario.drivewell.common.data.service.internal.ProfileFieldServiceImpl_Factory
import com.talvario.drivewell.common.data.service.internal.V1ApiServiceImpl_Factory
import com.talvario.drivewell.common.data.service.internal.V3ApiServiceImpl_Factory
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.PageResponse
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.data.service.CrashManagerImpl_Factory
import com.talvario.drivewell.features.cmtmessaging.push.data.model.PushMessageAnalyticsData
import com.talvario.drivewell.features.cmtmessaging.push.data.model.PushMessageAnalyticsRequest
import com.talvario.drivewell.features.cmtmessaging.push.data.service.api.PushAnalyticsCacheService
import com.talvario.drivewell.features.cmtmessaging.push.data.service.internal.PushAnalyticsApiServiceImpl_Factory
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService
import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager as SdkCrashManager
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.crash.api.crashmanagement.model.CrashConfirmation
import com.talvario.mobilesdk.crash.api.crashmanagement.model.EscalationState
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager
import com.talvario.mobilesdk.crash.api.crashtriage.error.CrashNotFoundError
import com.talvario.mobilesdk.crash.api.roadside.EmsService
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServices
import com.talvario.mobilesdk.crash.api.roadside.TowService
import com.talvario.mobilesdk.crash.api.roadside.error.RoadsideServiceNotAvailableError
import com.talvario.mobilesdk.crash.api.roadside.error.TowAlreadyRequestedError
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.crash.api.settings.model.CrashDetectionStatus
import com.talvario.sdk.Model
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.PassThruRequester.REQUEST_METHOD
import com.talvario.sdk.UserManager
import com.talvario.sdk.internal.profile.ProfileManager
import com.talvario.sdk.internal.user.UserManagerInterface
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.Configuration
import com.talvario.stubserver.StubServer
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Rules of the app's crash manager (crash flow, U53), the V1/V3 server calls, profile fields (U07/U55)
 * and push analytics (B05), through their factories over the SDK and the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AppServicesRulesTest {

    /**
     * Every dispatcher is Unconfined, so coroutines the services start run in the calling thread
     * until their first suspension, and runBlocking can collect their results directly.
     */
    private val dispatchers = object : DispatcherProvider {
        override fun getDefault() = Dispatchers.Unconfined
        override fun getIo() = Dispatchers.Unconfined
        override fun getMain() = Dispatchers.Unconfined
    }

    /**
     * Only the id and escalation state vary. Because of ZonedDateTime.now(), two calls with the
     * same arguments may produce unequal crashes, so the tests compare the same instances.
     */
    private fun crash(id: String, state: EscalationState) =
        Crash(id, CrashConfirmation.CONFIRMED, null, ZonedDateTime.now(), state, null, emptyMap())

    /** Builds the app's crash manager over SDK managers answering with [crashes], [status] and [errors] by crash id. */
    private fun crashManager(
        crashes: Flow<List<Crash>> = emptyFlow(),
        status: Flow<CrashDetectionStatus> = emptyFlow(),
        errors: Map<String, Exception> = emptyMap(),
        saved: MutableList<Boolean> = mutableListOf(),
    ): com.talvario.drivewell.data.service.CrashManager {
        // Only the status flow carries answers here; enabling and refreshing do nothing.
        val settings = object : CrashSettingsManager {
            override suspend fun enableDevice(enabled: Boolean) {}
            override fun getCrashDetectionStatus(): Flow<*> = status
            override suspend fun refresh() {}
        }
        val sdkCrashes = object : SdkCrashManager {
            override fun getCrashes(): Flow<*> = crashes
            override suspend fun refresh() {}
        }
        val triage = object : CrashTriageManager {
            // Confirm and help calls throw the exception mapped to the crash id, if there is one;
            // otherwise they return normally, which the manager is expected to report as success.
            override suspend fun confirmCrash(crashId: String, confirmed: Boolean) { errors[crashId]?.let { throw it } }
            override suspend fun requestHelp(crashId: String, needsHelp: Boolean) { errors[crashId]?.let { throw it } }
        }
        val roadside = object : RoadsideServiceManager {
            override val services = object : RoadsideServices {
                override val emsService = object : EmsService { override suspend fun requestEms(crashId: String, extras: Map<String, Any>) {} }
                override val towService = object : TowService {
                    // Tow requests can fail the same way, but EMS requests always return normally.
                    override suspend fun requestTow(crashId: String, extras: Map<String, Any>) { errors[crashId]?.let { throw it } }
                }
            }
            // The roadside flows are empty, so they emit nothing.
            override val requests = emptyFlow<Nothing>()
            override fun availableServices(crashId: String) = emptyFlow<List<RoadsideServiceType>?>()
            override suspend fun refreshAvailableServices() {}
            override suspend fun refreshRequests() {}
        }
        val settingsService = object : CrashAssistSettingsService {
            override val isCrashAssistEnabled = emptyFlow<Boolean>()
            override fun isCrashAssistEnabledSync(): Boolean? = null
            override val shouldEnableCrashAssist = emptyFlow<Boolean>()
            override val shouldRefreshAssistEnabled = emptyFlow<Unit>()
            override val shouldStartPNCFlow = emptyFlow<Boolean>()
            // Records each value the manager writes, so a test can compare it with the values it
            // emits.
            override fun setCrashAssistEnabled(enable: Boolean) { saved += enable }
            override fun setShouldEnableCrashAssist(enable: Boolean) {}
            override fun refreshAssistEnabled() {}
        }
        // Each dependency is passed as a provider lambda; get() builds the implementation, and !!
        // turns a null result into a failure.
        return CrashManagerImpl_Factory.create(
            { CoroutineScope(Dispatchers.Unconfined) }, { settings }, { sdkCrashes }, { triage }, { roadside },
            { settingsService }, { dispatchers },
        ).get()!!
    }

    @Test
    fun crashesDropProcessingCrashesAndRepeatedLists(): Unit = runBlocking {
        val t1 = crash("t1", EscalationState.TRIAGE)
        val p1 = crash("p1", EscalationState.PROCESSING)
        val s1 = crash("s1", EscalationState.SERVICES)
        // The second list equals the first once the processing crash is dropped.
        val lists = flowOf(listOf(p1, t1), listOf(t1), listOf(t1, s1), listOf(p1))
        // Trace: [p1, t1] loses p1 and becomes [t1]; the next [t1] equals it and is skipped; [t1,
        // s1] is new; [p1] becomes the empty list. That gives three lists, and a SERVICES crash is
        // kept.
        assertEquals(listOf(listOf(t1), listOf(t1, s1), emptyList()), crashManager(crashes = lists).crashes.toList())
    }

    @Test
    fun crashAssistIsEnabledOnlyWhenTheDeviceIsAndTheAccountIsExactlyTrue(): Unit = runBlocking {
        val saved = mutableListOf<Boolean>()
        // Only the status whose two flags are both true should map to true; a null or false in
        // either position maps to false.
        val status = flowOf(
            CrashDetectionStatus(true, true), CrashDetectionStatus(null, true),
            CrashDetectionStatus(false, true), CrashDetectionStatus(true, false),
        )
        val manager = crashManager(status = status, saved = saved)
        // Four statuses give four values, and repeated falses are not collapsed here, unlike the
        // repeated crash lists.
        assertEquals(listOf(true, false, false, false), manager.crashAssistEnabled.toList())
        // The manager copies the same answers into the settings service as it starts.
        assertEquals(listOf(true, false, false, false), saved)
    }

    @Test
    fun triageAndTowRequestsReportEachSdkErrorWithItsMessage(): Unit = runBlocking {
        // Each id maps to the exception its SDK call throws. "ok" has no entry, so its calls
        // succeed.
        val manager = crashManager(
            errors = mapOf(
                "missing" to CrashNotFoundError("missing"), "busy" to IllegalStateException("busy"),
                "odd" to RuntimeException("boom"), "towed" to TowAlreadyRequestedError(),
                "none" to RoadsideServiceNotAvailableError(RoadsideServiceType.values().first()),
            )
        )
        val answers = mutableListOf<Pair<Boolean, String?>>()
        // The callback reduces each outcome to a success flag and the error's message, so the
        // check covers the exact text the manager reports.
        val record: (Boolean, Throwable?) -> Unit = { ok, error -> answers += ok to error?.message }
        for (id in listOf("ok", "missing", "busy", "odd")) manager.confirmCrash(id, true, record)
        for (id in listOf("ok", "missing", "busy")) manager.requestHelp(id, true, record)
        for (id in listOf("ok", "towed", "none", "odd")) manager.requestTow(id, emptyMap(), record)
        // Eleven answers arrive in call order. One SDK error gets different text per operation:
        // CrashNotFoundError reads "Crash not Found!" when confirming and "Crash not found!" when
        // asking for help, IllegalStateException names confirmation or EMS, and any unlisted type
        // gets the "Unknown error: " prefix.
        assertEquals(
            listOf(
                true to null, false to "Crash not Found!",
                false to "Crash confirmation cannot be called during crashAssist triage flow!",
                false to "Unknown error: boom",
                true to null, false to "Crash not found!",
                false to "EMS assistance cannot be requested during crashAssist triage flow",
                true to null, false to "TOW already requested!", false to "Road side service not available!",
                false to "Unknown error: boom",
            ),
            answers,
        )
    }

    /** An SDK interface answering only the named getters (a value, or a function asked at each call). */
    private inline fun <reified T> fake(vararg answers: Pair<String, Any?>): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, _ -> answers.toMap()[method.name].let { if (it is Function0<*>) it() else it } } as T

    /** The SDK's requester against the backend stand-in, with a session the stand-in doesn't know. */
    private fun requester(): PassThruRequester {
        // The value start returns becomes the port of the endpoint the requester calls.
        val endpoint = "http://127.0.0.1:${StubServer.start(0)}"
        // The configuration proxy answers only the endpoint and API key, and the secrets proxy
        // answers the session id "stale"; any other getter gets null.
        return PassThruRequester(
            RuntimeEnvironment.getApplication(), fake<Configuration>("getEndpoint" to endpoint, "getApiKey" to "key"),
            fake<SecretsProvider>("getSessionId" to "stale"),
        )
    }

    /**
     * Runs after each test, because requester() starts the server every time it is called.
     */
    @After
    fun stopServer() = StubServer.stop()

    /**
     * URLs that reached the requester. The offline checks expect it to stay empty, which shows
     * those errors arise before any request is made.
     */
    private val sent = mutableListOf<String>()
    /**
     * Read anew at each isNetworkAvailable call through the model proxy, so changing it mid-test
     * affects later calls.
     */
    private var online = true

    /** The V1 and V3 services as their factories build them, over the SDK's requester against the stand-in. */
    private fun apiServices(): Pair<ApiService, ApiService> {
        // The real requester, which the subclass below delegates to for all paths except the
        // gateway ones.
        val server = requester()
        // "/gateway..." answer as a proxy in front of the server does.
        val requester = object : PassThruRequester(
            RuntimeEnvironment.getApplication(), fake<Configuration>(), fake<SecretsProvider>(),
        ) {
            // Both services send through this override, so every request is recorded and may be
            // answered locally.
            override fun synchronousRequest(
                method: REQUEST_METHOD, url: String, params: Map<String, String>?, headers: Map<String, String>?,
                body: String?, useCache: Boolean,
            ): PassThruRequester.SynchronousResponse {
                // Recorded before answering, so locally answered gateway paths count as sent too.
                sent += url
                return when (url) {
                    "/gateway" -> PassThruRequester.SynchronousResponse(502, "Bad Gateway")
                    "/gateway-json" -> PassThruRequester.SynchronousResponse(503, """{"error_message":"down"}""")
                    else -> server.synchronousRequest(method, url, params, headers, body, useCache)
                }
            }
        }
        // A lambda, not a value: the proxy invokes Function0 answers at each call, so the model
        // sees the current value of online.
        val model = fake<Model>("isNetworkAvailable" to { online })
        // Both services share one requester and one model, so sent and online apply to both.
        return V1ApiServiceImpl_Factory.create({ requester }, { model }).get() to
            V3ApiServiceImpl_Factory.create({ requester }, { model }).get()
    }

    /**
     * Posts "{}" and expects exactly one emission. The cast fails the test if that emission is not
     * an error; the raw server error is returned.
     */
    private suspend fun call(api: ApiService, url: String) =
        (api.synchronousRequest(url, REQUEST_METHOD.POST, null, "{}", object : TypeToken<Any>() {}).toList().single()
            as CommonResult.Error).rawResponse

    @Test
    fun serverCallsReportEmptyUrlOfflineAndNonJsonErrors(): Unit = runBlocking {
        val (v1, v3) = apiServices()
        val url = "/mobile/v3/track_messaging_analytics_events"
        online = false
        // The empty URL still yields "Empty URL" while offline, so the URL check comes before the
        // network check.
        assertEquals("Empty URL", (call(v1, "") as ServerErrorResponse.ApiV1).detail.description)
        assertEquals(ServerErrorResponse.ApiV3(errorMessage = "Empty URL"), call(v3, ""))
        // An offline call with a real URL reports code "-1" in V1 and code -1 with a message in
        // V3.
        assertEquals("-1", (call(v1, url) as ServerErrorResponse.ApiV1).errorCode)
        assertEquals(ServerErrorResponse.ApiV3(-1, "No Internet connection"), call(v3, url))
        // None of the four offline calls reached the requester.
        assertTrue(sent.isEmpty())

        online = true
        // A body that is no JSON error becomes the message, with the HTTP status as the code.
        assertEquals(ServerErrorResponse.ApiV1("502", ServerErrorResponse.ApiV1.Detail("Bad Gateway")), call(v1, "/gateway"))
        // V3 carries the same status as an integer code.
        assertEquals(ServerErrorResponse.ApiV3(502, "Bad Gateway"), call(v3, "/gateway"))
    }

    @Test
    fun serverErrorsWithoutTheirOwnCodeTakeTheHttpStatus(): Unit = runBlocking {
        val (v1, v3) = apiServices()
        val url = "/mobile/v3/track_messaging_analytics_events"
        // With a stale session the stand-in answers 401 with a V3 error body: V1 finds no code of its own in it.
        assertEquals(ServerErrorResponse.ApiV1("401"), call(v1, url))
        // V3 keeps the server's own code 10 and message instead of the 401 status.
        assertEquals(ServerErrorResponse.ApiV3(10, "AUTHENTICATION_FAILED", "missing or stale session id"), call(v3, url))
        // The JSON body supplies the message but no code, so the code falls back to the HTTP
        // status 503.
        assertEquals(ServerErrorResponse.ApiV3(503, "down"), call(v3, "/gateway-json"))
    }

    @Test
    fun profileFieldIsUpdatedWhenDifferentLeftWhenSameAndCreatedWhenAbsent(): Unit = runBlocking {
        val links = ProfileField.Links("self", "user")
        // The stored field has id 7 and value "yes"; its id builds the PUT path below.
        val stored = ProfileField(7L, 1, "ca_feedback", "yes", "rw", "2026-01-01", "2026-01-01", links)
        val calls = mutableListOf<Pair<String, REQUEST_METHOD>>()
        val api = object : ApiService {
            @Suppress("UNCHECKED_CAST")
            override fun <T> synchronousRequest(
                url: String, method: REQUEST_METHOD, queryParams: Map<String, String>?, body: String?,
                typeToken: TypeToken<T>, forceRefresh: Boolean,
            ): Flow<CommonResult<T?, ServerErrorResponse>> {
                calls += url to method
                // GET answers with a page holding the stored field, and every other method answers
                // with the field itself.
                val data: Any = if (method == REQUEST_METHOD.GET) PageResponse(results = listOf(stored)) else stored
                return flowOf<CommonResult<T?, ServerErrorResponse>>(CommonResult.Success(data as T))
            }
        }
        // The user manager proxy answers user id 42; the ProfileManager proxy answers nothing.
        val service = ProfileFieldServiceImpl_Factory.create({ api }, { UserManager(fake<UserManagerInterface>("getUserID" to 42L), fake<ProfileManager>(), null) }).get()
        val fields = "/api/v1/profilefields/"

        // "no" differs from the stored "yes": one GET lookup, then a PUT to the field's own path,
        // and the flow emits once.
        assertEquals(1, service.updateOrCreateProfileField(ProfileFieldRequestBody("ca_feedback", "no", 1L)).toList().size)
        assertEquals(listOf(fields to REQUEST_METHOD.GET, "${fields}7/" to REQUEST_METHOD.PUT), calls)
        calls.clear()
        // An unchanged value causes only the lookup, and the flow emits nothing.
        assertTrue(service.updateOrCreateProfileField(ProfileFieldRequestBody("ca_feedback", "yes", 1L)).toList().isEmpty())
        assertEquals(listOf(fields to REQUEST_METHOD.GET), calls)
        calls.clear()
        // "ca_rating" is not in the returned page, so the field is created with a POST to the
        // collection path.
        service.updateOrCreateProfileField(ProfileFieldRequestBody("ca_rating", "5", 1L)).toList()
        assertEquals(listOf(fields to REQUEST_METHOD.GET, fields to REQUEST_METHOD.POST), calls)
    }

    @Test
    fun pushAnalyticsSentOfflineGoBackToTheCacheWithTheCachedOnes(): Unit = runBlocking {
        val cachedEvent = PushMessageAnalyticsData("opened", null, "1")
        // The cache starts with one earlier event.
        var cache: PushMessageAnalyticsRequest? = PushMessageAnalyticsRequest(listOf(cachedEvent))
        val cacheService = object : PushAnalyticsCacheService {
            override suspend fun saveCache(request: PushMessageAnalyticsRequest) { cache = request }
            override suspend fun deleteCache() { cache = null }
            override suspend fun getCache() = cache
            // Returns the cached request and empties the cache in one step.
            override suspend fun popCache() = cache.also { cache = null }
        }
        // The model reports no network, so the V3 call fails without sending a request.
        val v3 = V3ApiServiceImpl_Factory.create({ requester() }, { fake<Model>("isNetworkAvailable" to false) })
        val newEvent = PushMessageAnalyticsData("received", null, "2")
        // Kept so the wait below can tell a newly saved request apart by identity.
        val cached = cache
        // trackPushAnalytics returns without waiting for the send, so the result is checked by
        // polling.
        PushAnalyticsApiServiceImpl_Factory.create({ v3.get() }, { cacheService }).get().trackPushAnalytics(listOf(newEvent))
        // Polls every 10 ms, for up to 5 s, until saveCache stores a request other than the
        // original one.
        withTimeout(5000) { while (cache == null || cache === cached) delay(10) }
        // The failed new event comes first, followed by the event that was already cached.
        assertEquals(PushMessageAnalyticsRequest(listOf(newEvent, cachedEvent)), cache)
    }
}
