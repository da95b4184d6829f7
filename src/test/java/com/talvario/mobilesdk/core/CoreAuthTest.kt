/*
 * Runs the core's authentication flows end to end under Robolectric against StubServer on a
 * loopback port. The flows are registration, PIN request and login, session refresh, server error
 * mapping, request headers, legacy session migration and log redaction. setUp installs the
 * in-memory keystore provider and a warn-level logger, seeds ANDROID_ID, starts the server and
 * builds the outer SdkComponents. Each test that uses auth or the session manager calls start()
 * first, so the inner graph exists. State changes reach the tests through flows, so the helpers
 * poll under five-second timeouts instead of reading once.
 */
package com.talvario.mobilesdk.core

import org.robolectric.RuntimeEnvironment
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.error.AccountNotFoundError
import com.talvario.mobilesdk.core.api.auth.error.InvalidPinError
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.core.api.logging.CmtLogger
import com.talvario.mobilesdk.core.internal.BackoffDelay
import com.talvario.mobilesdk.core.internal.CmtLogAdapter
import com.talvario.mobilesdk.core.internal.GlobalLogFacade
import com.talvario.mobilesdk.core.internal.CoreAsyncInitializerImpl
import com.talvario.mobilesdk.core.internal.KeyValueStore
import com.talvario.mobilesdk.core.internal.LegacySessionMigrator
import com.talvario.mobilesdk.core.internal.RedactorSingleton
import com.talvario.mobilesdk.core.internal.SdkComponents
import com.talvario.mobilesdk.core.internal.SessionToken
import com.talvario.mobilesdk.core.internal.SessionTokenDao
import com.talvario.mobilesdk.core.internal.database.CoreDatabase
import com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity
import com.talvario.mobilesdk.util.tminternal.keystore.KeystoreHelper
import com.talvario.mobilesdk.util.tminternal.util.DispatchersImpl
import androidx.room.Room
import com.talvario.stubserver.StubServer
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.Locale
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Authentication against the backend stand-in on loopback, through the core's own components as
 * CoreInitializer builds them: the outer component from BackoffDelay, then the async start that
 * builds the inner graph (Room database, encrypting token store, session manager, auth manager).
 * The platform keystore is replaced by an in-memory "AndroidKeyStore" provider.
 */
@RunWith(RobolectricTestRunner::class)
class CoreAuthTest {
    /**
     * The root URL ends in a slash, and request paths are appended to it directly.
     */
    private lateinit var base: String
    private lateinit var components: SdkComponents
    private lateinit var auth: AuthenticationManager
    /**
     * Kept so start() can run the asynchronous part later on the same components it was built
     * with.
     */
    private lateinit var initializer: CoreAsyncInitializerImpl

    @Before
    fun setUp() {
        // Providers are process-wide, so the check adds it only once across all tests. Its keys
        // live in the companion map for the whole run.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(MemoryKeyStoreProvider())
        // Only WARN and above is printed, with any stack trace, to stdout, so failures show in the
        // test output without routine noise.
        GlobalLogFacade.setLogger(CmtLogAdapter(object : CmtLogger {
            override fun isLoggable(priority: Int, source: String) = priority >= android.util.Log.WARN
            override fun log(priority: Int, source: String, message: String, throwable: Throwable?) {
                println("$source: $message"); throwable?.printStackTrace(System.out)
            }
        }))
        // A device has an ANDROID_ID; the emulated one starts without.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver,
            android.provider.Settings.Secure.ANDROID_ID, "5f0c2b9a1d3e4f67")
        // The server is started with port 0, and the value start returns becomes the port in the
        // base URL.
        base = "http://127.0.0.1:${StubServer.start(0)}/"
        initializer = CoreAsyncInitializerImpl()
        components = BackoffDelay.createFactory().create(RuntimeEnvironment.getApplication(),
            CmtCoreConfiguration("test-key", base), initializer)
        auth = components.authenticationManager
    }

    /**
     * Blocks until the asynchronous initializer finishes, so the database, token store and
     * managers exist before the test uses them.
     */
    private fun start() = runBlocking { initializer.start(components) }

    @After
    fun tearDown() {
        // Stops the server started in setUp, so each test runs against its own start.
        StubServer.stop()
    }

    /**
     * Returns the second space-separated field of the last log entry starting with "PIN ", so "PIN
     * 1234" gives "1234". It locks the StubServer class because the server thread appends to the
     * same log.
     */
    private fun lastPin(): String = synchronized(StubServer::class.java) {
        StubServer.log.last { it.startsWith("PIN ") }.split(" ")[1]
    }

    // The logged state is shared from the manager's own flow, so it can trail a call by a moment.
    private fun loggedIn() = runBlocking {
        // Waits up to 5 s for the first LoggedIn state. The cast sits outside withTimeout to type
        // the returned value.
        withTimeout(5000) { auth.state.first { it is AuthenticationState.LoggedIn } }
    } as AuthenticationState.LoggedIn

    private suspend fun loggedOut() =
        withTimeout(5000) { auth.state.first { it == AuthenticationState.LoggedOut } }

    // Each session manager the component hands out reads the shared token store, which updates
    // from Room a moment after a write.
    private suspend fun sessionId(other: String? = null): String = withTimeout(5000) {
        // Polls every 20 ms until the store holds a session id that differs from other, and
        // withTimeout ends the wait after 5 s. With other null, the first non-null id is returned.
        var id = components.sessionManager.loadSession()?.sessionId
        while (id == null || id == other) {
            delay(20)
            id = components.sessionManager.loadSession()?.sessionId
        }
        id
    }

    private fun profileCall() =
        components.okHttpClient.newCall(Request.Builder().url(base + "mobile/v3/get_profile").build()).execute()

    @Test
    fun registerRequestPinLoginAndRefresh() = runBlocking {
        start()
        val email = UserIdentifier.Email("ann@example.com")
        // Registration alone must lead to LoggedIn, which loggedIn() waits for below.
        auth.register(email, "reg-1")
        val registered = loggedIn()
        assertTrue(registered.shortUserId > 0)

        auth.logout()
        loggedOut()

        auth.requestPin(email)
        try {
            // Chooses a PIN that is certainly wrong: 0001 when the real one is 0000, otherwise
            // 0000.
            auth.login(email, if (lastPin() == "0000") "0001" else "0000")
            fail("wrong PIN accepted")
        } catch (e: InvalidPinError) {
        }
        // A rejected PIN must leave the state LoggedOut.
        assertEquals(AuthenticationState.LoggedOut, auth.state.first())

        auth.login(email, lastPin())
        // Logging in with the real PIN restores the same userId that registration produced.
        assertEquals(registered.userId, loggedIn().userId)
        val session = sessionId()
        // The refresh gets the current id, and sessionId(other = session) then waits until the
        // store shows a different id.
        auth.refreshSessionId(session)
        assertNotEquals(session, sessionId(other = session))
        // The refreshed id is accepted by the server, with the device id the core derived.
        profileCall().use { assertEquals(200, it.code) }
    }

    @Test
    fun serverErrorCodesMapToAuthErrors() = runBlocking {
        start()
        try {
            // The server answers this number with an error code, which must surface as
            // AccountNotFoundError.
            auth.requestPin(UserIdentifier.PhoneNumber("+15550100"))
            fail("unknown account accepted")
        } catch (e: AccountNotFoundError) {
        }
    }

    @Test
    fun staleSessionIsClearedOn401AndNoSessionFailsBeforeSending() = runBlocking {
        start()
        try {
            // With no stored session, the client throws NotAuthenticatedError instead of returning
            // a response.
            profileCall()
            fail("sent without a session")
        } catch (e: NotAuthenticatedError) {
        }
        // Saves a session the server does not know, and sessionId() waits until the store shows
        // it, so the call below carries it.
        components.sessionManager.saveSession(SessionToken("stale", null, "u", 7, emptyMap()))
        sessionId()
        try {
            profileCall()
            fail("stale session accepted")
        } catch (e: ServerError) {
            // The 401 surfaces as a ServerError that keeps the HTTP code.
            assertEquals(401, e.httpErrorCode)
        }
        // The stale session is cleared after the 401 without the caller waiting, so the test polls
        // until loadSession returns null.
        withTimeout(5000) { while (components.sessionManager.loadSession() != null) delay(20) }
    }

    @Test
    fun requestsCarryTheCoreHeaders() = runBlocking {
        start()
        auth.register(UserIdentifier.Email("cy@example.com"), "reg-3")
        loggedIn()
        var sent: Request? = null
        // newBuilder keeps the core client's interceptors, and a network interceptor sees the
        // request with all headers already added.
        components.okHttpClient.newBuilder().addNetworkInterceptor { sent = it.request(); it.proceed(it.request()) }.build()
            .newCall(Request.Builder().url(base + "mobile/v3/get_profile").build()).execute().use { assertEquals(200, it.code) }
        // deviceId is read after the request, so the id the header carried and the id the manager
        // returns can be compared.
        val deviceId = components.appInfoManager.deviceId()
        // SHA-256 of the ANDROID_ID and package name, kept once derived.
        assertEquals(64, deviceId.length)
        assertEquals(deviceId, components.appInfoManager.deviceId())
        assertEquals("test-key", sent!!.header("X-Cmt-Api-Key"))
        assertEquals(deviceId, sent!!.header("X-Cmt-Deviceid"))
        // The locale header is the default locale's BCP 47 language tag.
        assertEquals(Locale.getDefault().toLanguageTag(), sent!!.header("X-Cmt-Locale"))
        // Only the /android/ segment of the version header is checked.
        assertTrue(sent!!.header("X-Cmt-Version")!!.contains("/android/"))
    }

    @Test
    fun legacySessionIsMigratedOnStart() = runBlocking {
        // The CMT_prefs preferences hold the legacy session, written synchronously with commit()
        // before start() runs.
        val legacy = RuntimeEnvironment.getApplication().getSharedPreferences("CMT_prefs", android.content.Context.MODE_PRIVATE)
        legacy.edit().putString("session_id", "old-session").putString("user_id", "old-user")
            .putLong("short_user_id", 4242).commit()
        start()
        // The migrated session id and user are visible through the new store and the auth state.
        assertEquals("old-session", sessionId())
        assertEquals("old-user", loggedIn().userId)
        // The legacy key is gone once migration succeeds.
        assertEquals(null, legacy.getString("session_id", null))
    }

    /** A start cancelled while it saves the legacy session (from the old database, then from the old preferences) keeps it for the next start. */
    @Test
    fun cancelledLegacyMigrationKeepsTheLegacySession() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // An in-memory legacy database holds one token row whose values match the preferences
        // written below.
        val legacyDb = Room.inMemoryDatabaseBuilder(app, CoreDatabase::class.java).build()
        legacyDb.sessionTokenDao().save(SessionTokenEntity(1, "old-session", null, "old-user", 4242, emptyMap()))
        val legacy = app.getSharedPreferences("CMT_prefs", android.content.Context.MODE_PRIVATE)
        legacy.edit().putString("session_id", "old-session").putString("user_id", "old-user")
            .putLong("short_user_id", 4242).commit()
        val deleted = mutableListOf<String>()
        // The identity encryption lets values pass through the migrator unchanged.
        val keystore = object : KeystoreHelper {
            override fun decrypt(encrypted: String) = encrypted
            override fun encrypt(unencrypted: String) = unencrypted
            override fun decrypt(encrypted: ByteArray) = encrypted
            override fun encrypt(unencrypted: ByteArray) = unencrypted
        }
        // Two passes: in the first the migrator is told the old database file exists, in the
        // second it is told it does not.
        for (legacyDbExists in listOf(true, false)) {
            val saving = CompletableDeferred<Unit>()
            // save signals that it was reached and then suspends until cancelled, so the
            // cancellation always lands in the middle of a save.
            val current = object : SessionTokenDao {
                override fun observe(): Flow<SessionTokenEntity?> = emptyFlow()
                override suspend fun clear() {}
                override suspend fun save(token: SessionTokenEntity) { saving.complete(Unit); awaitCancellation() }
            }
            // Records each deletion. contains answers with this pass's flag for any name.
            val files = object : KeyValueStore {
                override fun delete(str: String) { deleted += str }
                override fun contains(str: String) = legacyDbExists
            }
            val migration = launch {
                LegacySessionMigrator(current, legacyDb.installIdDao(), legacy, keystore, DispatchersImpl(), files, javax.inject.Provider { legacyDb }).migrate()
            }
            // Waits until save is reached, then cancels and joins, so the migrator has fully
            // unwound before the checks.
            withTimeout(5000) { saving.await() }
            migration.cancelAndJoin()
            // No file was deleted and the preference is still there, so the legacy session
            // survives for the next start.
            assertEquals(emptyList<String>(), deleted)
            assertEquals("old-session", legacy.getString("session_id", null))
        }
        legacyDb.close()
    }

    @Test
    fun loggedValuesAreRedacted() {
        // Phone numbers keep their last four digits, tokens their first four; the rest are hashed.
        assertEquals("0100", RedactorSingleton.redactPhoneNumber("+15550100"))
        assertEquals("abcd", RedactorSingleton.redactToken("abcdef123"))
        val hashed = RedactorSingleton.redactEmail("ann@example.com")
        // The email is reduced to a 4-character value that must not be its own first four
        // characters.
        assertEquals(4, hashed.length)
        assertNotEquals("ann@", hashed)
    }

    /** In-memory stand-in for the platform keystore: AES keys generated under an alias. */
    class MemoryKeyStoreProvider : Provider("AndroidKeyStore", 1.0, "test keystore") {
        /**
         * Maps the KeyStore and AES KeyGenerator service names to the nested classes, which the
         * JCA creates by class name.
         */
        init {
            put("KeyStore.AndroidKeyStore", MemoryKeyStore::class.java.name)
            put("KeyGenerator.AES", MemoryKeyGenerator::class.java.name)
        }
    }

    /**
     * Holds only key entries, in the shared companion map. Certificate lookups return null or
     * false, setting certificates or raw key bytes throws, and load and store do nothing.
     */
    class MemoryKeyStore : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) {}
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) {}
    }

    /**
     * Generates a random 32-byte AES key and stores it under the alias from the last
     * KeyGenParameterSpec passed to init. The other init overloads leave the alias unchanged.
     */
    class MemoryKeyGenerator : KeyGeneratorSpi() {
        private var alias = ""
        override fun engineInit(random: java.security.SecureRandom?) {}
        override fun engineInit(keysize: Int, random: java.security.SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec, random: java.security.SecureRandom?) {
            // Any spec other than KeyGenParameterSpec makes this cast throw ClassCastException.
            alias = (params as android.security.keystore.KeyGenParameterSpec).keystoreAlias
        }
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(32).also { java.security.SecureRandom().nextBytes(it) }, "AES").also { keys[alias] = it }
    }

    companion object {
        /**
         * Shared by every MemoryKeyStore instance and the generator for the whole process, so keys
         * generated in one test remain in later ones.
         */
        val keys = mutableMapOf<String, Key>()
    }
}
