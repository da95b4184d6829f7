package com.talvario.sdk

import android.os.Looper
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.types.AuthPinRequest
import com.talvario.sdk.types.Profile
import com.talvario.sdk.types.RequestPinRequest
import com.talvario.stubserver.StubServer
import io.reactivex.observers.TestObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Register and log in, load the profile: UserManager and AccountManager through the SDK, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountManagerTest {

    @Test
    fun registerLogInWithThePinAndLoadTheProfile() {
        SdkTestEnv.start()
        val app = RuntimeEnvironment.getApplication()
        val users = UserManager.get(app)
        AccountSteps.logOut()
        val email = "reg-${System.nanoTime()}@example.com"

        AccountSteps.register(email)
        assertTrue(users.isAuthenticated)
        val userId = users.userID
        assertTrue(userId > 0)

        // Logged out on this device, the user comes back with the PIN the server sends.
        AccountSteps.logOut()
        assertFalse(users.isAuthenticated)
        AccountSteps.logIn(email)
        assertTrue(users.isAuthenticated)
        assertEquals(userId, users.userID)

        // The app's model pulls the profile once the bus is registered and keeps it for loadProfile.
        val model = AppModel(app)
        model.accountManager.registerBus()
        val profile = AccountSteps.await { loadStoredProfile(model.accountManager) }
        assertEquals(email, profile.email)
        model.accountManager.unregisterBus()
    }

    @Test
    fun aWrongPinLeavesTheUserLoggedOut() {
        SdkTestEnv.start()
        val app = RuntimeEnvironment.getApplication()
        val users = UserManager.get(app)
        AccountSteps.logOut()
        val email = "pin-${System.nanoTime()}@example.com"
        AccountSteps.register(email)
        AccountSteps.logOut()

        AccountSteps.run { users.requestPin(RequestPinRequest.withEmail(email), it) }
        val pin = AccountSteps.lastPin()
        val wrong = AccountSteps.run(expectError = true) {
            users.authenticatePin(AuthPinRequest(if (pin == "0000") "0001" else "0000").withEmail(email), it)
        }
        assertNotNull(wrong.errors().firstOrNull())
        assertFalse(users.isAuthenticated)
    }

    @Test
    fun savingAProfileStoresItAndItsTermsHandle() {
        SdkTestEnv.start()
        val app = RuntimeEnvironment.getApplication()
        val accounts = AppModel(app).accountManager
        val profile = Profile()
        profile.email = "terms@example.com"
        profile.handleSuffix = "abc"
        accounts.saveProfile(profile)
        assertEquals("TERMS_abc", accounts.termsHandle)
        assertEquals("terms@example.com", loadStoredProfile(accounts)?.email)
        // An empty suffix keeps the earlier handle.
        profile.handleSuffix = ""
        accounts.saveProfile(profile)
        assertEquals("TERMS_abc", accounts.termsHandle)
    }

    @Test
    fun serverTasksSendTheSessionAndARefusalIsAClientError() {
        SdkTestEnv.start()
        val app = RuntimeEnvironment.getApplication()
        val users = UserManager.get(app)
        AccountSteps.logOut()
        val email = "task-${System.nanoTime()}@example.com"
        AccountSteps.register(email)

        val task = AppServerProfileTask(DefaultCoreEnv(app))
        assertEquals(NetworkResultStatus.SUCCESS, task.makeRequest())
        assertEquals(200, task.code)
        assertEquals(email, task.response?.email)

        // Without a session the server refuses; a 4xx is not retried and leaves no response.
        AccountSteps.logOut()
        val refused = AppServerProfileTask(DefaultCoreEnv(app))
        assertEquals(NetworkResultStatus.CLIENT_ERROR, refused.makeRequest())
        assertEquals(401, refused.code)
        assertEquals(null, refused.response)
        assertFalse(users.isAuthenticated)
    }

    private fun loadStoredProfile(accounts: AccountManager): Profile? =
        accounts.loadFromJson<Profile>("AccountManagerTest", "com.talvario.drivewell.PROFILE_JSON", Profile::class.java)
}

/** The register and log-in steps as the app takes them; other SDK tests that need a user call these. */
object AccountSteps {
    fun lastPin(): String = synchronized(StubServer::class.java) {
        StubServer.log.last { it.startsWith("PIN ") }.split(" ")[1]
    }

    /** Registers a new user with this e-mail; the user is logged in afterwards. */
    fun register(email: String) {
        val profile = Profile()
        profile.email = email
        run { UserManager.get().register(profile, it) }
        awaitAuthenticated(true)
    }

    /** Asks for a PIN and logs in with it. */
    fun logIn(email: String) {
        run { UserManager.get().requestPin(RequestPinRequest.withEmail(email), it) }
        run { UserManager.get().authenticatePin(AuthPinRequest(lastPin()).withEmail(email), it) }
        awaitAuthenticated(true)
    }

    /** Logs out on this device only. */
    fun logOut() {
        UserManager.get().deauthorizeLocal()
        awaitAuthenticated(false)
    }

    /** The SDK's readers (user manager, secrets provider) take a new auth state asynchronously. */
    private fun awaitAuthenticated(loggedIn: Boolean) = await {
        val users = UserManager.get()
        if (users.isAuthenticated == loggedIn && (users.userID != 0L) == loggedIn) true else null
    }

    /** Starts a call with a fresh observer and waits, running the main looper, until it ends. */
    fun run(expectError: Boolean = false, call: (TestObserver<Any>) -> Boolean): TestObserver<Any> {
        val observer = TestObserver<Any>()
        assertTrue("call not started", call(observer))
        await { if (observer.isTerminated || observer.valueCount() > 0) true else null }
        if (!expectError) {
            assertEquals(listOf<Throwable>(), observer.errors())
        }
        return observer
    }

    fun <T> await(timeoutMs: Long = 10000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }
}
