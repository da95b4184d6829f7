package com.talvario.mobilesdk.core

import com.talvario.mobilesdk.core.api.auth.error.AccountNotFoundError
import com.talvario.mobilesdk.core.api.auth.error.InvalidPinError
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.core.internal.AuthApi
import com.talvario.mobilesdk.core.internal.AuthHeadersInterceptor
import com.talvario.mobilesdk.core.internal.AuthUserProfileHolder
import com.talvario.mobilesdk.core.internal.AuthenticationManagerImpl2
import com.talvario.mobilesdk.core.internal.SessionManagerImpl
import com.talvario.mobilesdk.core.internal.SessionRefreshService
import com.talvario.mobilesdk.core.internal.SessionToken
import com.talvario.mobilesdk.core.internal.SessionTokenDao
import com.talvario.mobilesdk.core.internal.SessionTokenHandler
import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity
import com.talvario.mobilesdk.core.internal.network.common.interceptor.ServerErrorInterceptor
import com.talvario.mobilesdk.util.tminternal.util.DispatchersImpl
import com.talvario.stubserver.StubServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Authentication against the backend stand-in on loopback: the manager, session manager and token
 * store of the core, with the interceptors in the order the core's network module adds them
 * (auth headers, then server errors). The refresh call goes through the client without auth
 * headers: the session manager holds its lock across that call. The Room table is replaced by an
 * in-memory row.
 */
class CoreAuthTest {
    private class MemoryDao : SessionTokenDao {
        val row = MutableStateFlow<SessionTokenEntity?>(null)
        override fun observe() = row
        override suspend fun clear() { row.value = null }
        override suspend fun save(token: SessionTokenEntity) { row.value = token }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private lateinit var base: String
    private lateinit var sessions: SessionManagerImpl
    private lateinit var auth: AuthenticationManagerImpl2
    private lateinit var authedClient: OkHttpClient

    @Before
    fun setUp() {
        base = "http://127.0.0.1:${StubServer.start(0)}/"
        val dispatchers = DispatchersImpl()
        val json = Json { ignoreUnknownKeys = true; isLenient = true }
        fun retrofit(client: OkHttpClient) = Retrofit.Builder().callFactory(client).baseUrl(base)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
        val plain = OkHttpClient.Builder().addInterceptor(ServerErrorInterceptor()).build()
        lateinit var manager: SessionManagerImpl
        authedClient = OkHttpClient.Builder().addInterceptor(AuthHeadersInterceptor { manager })
            .addInterceptor(ServerErrorInterceptor()).build()
        manager = SessionManagerImpl(dispatchers, SessionTokenHandler(dispatchers, MemoryDao()),
            retrofit(plain).create(SessionRefreshService::class.java))
        sessions = manager
        auth = AuthenticationManagerImpl2(dispatchers, scope, retrofit(plain).create(AuthApi::class.java),
            manager, AuthUserProfileHolder())
    }

    @After
    fun tearDown() {
        scope.cancel()
        StubServer.stop()
    }

    private fun lastPin(): String = synchronized(StubServer::class.java) {
        StubServer.log.last { it.startsWith("PIN ") }.split(" ")[1]
    }

    private fun loggedIn() = runBlocking { auth.state.first() } as AuthenticationState.LoggedIn

    @Test
    fun registerRequestPinLoginAndRefresh() = runBlocking {
        val email = UserIdentifier.Email("ann@example.com")
        auth.register(email, "reg-1")
        val registered = loggedIn()
        assertTrue(registered.shortUserId > 0)

        auth.logout()
        assertEquals(AuthenticationState.LoggedOut, auth.state.first())

        auth.requestPin(email)
        try {
            auth.login(email, if (lastPin() == "0000") "0001" else "0000")
            fail("wrong PIN accepted")
        } catch (e: InvalidPinError) {
        }
        assertEquals(AuthenticationState.LoggedOut, auth.state.first())

        auth.login(email, lastPin())
        val session = loggedIn().extraFields["sessionId"] as String
        assertEquals(registered.userId, loggedIn().userId)

        auth.refreshSessionId(session)
        val refreshed = sessions.loadSession()!!.sessionId
        assertNotEquals(session, refreshed)
        // The refreshed id is accepted by the server.
        authedClient.newCall(Request.Builder().url(base + "mobile/v3/get_profile").build()).execute().use {
            assertEquals(200, it.code)
        }
    }

    @Test
    fun serverErrorCodesMapToAuthErrors() = runBlocking {
        try {
            auth.requestPin(UserIdentifier.PhoneNumber("+15550100"))
            fail("unknown account accepted")
        } catch (e: AccountNotFoundError) {
        }
    }

    @Test
    fun staleSessionIsClearedOn401AndNoSessionFailsBeforeSending() = runBlocking {
        val call = { authedClient.newCall(Request.Builder().url(base + "mobile/v3/get_profile").build()).execute() }
        try {
            call()
            fail("sent without a session")
        } catch (e: NotAuthenticatedError) {
        }
        sessions.saveSession(SessionToken("stale", null, "u", 7, emptyMap()))
        try {
            call()
            fail("stale session accepted")
        } catch (e: ServerError) {
            assertEquals(401, e.httpErrorCode)
            assertEquals("AUTHENTICATION_FAILED", e.details?.errorMessage)
        }
        assertNull(sessions.loadSession())
    }
}
