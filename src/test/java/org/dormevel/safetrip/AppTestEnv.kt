package org.dormevel.safetrip

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import app.dormevel.PartnerTermsFragment
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.gson.Gson
import com.squareup.picasso.PicassoProvider
import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.app.SplashActivity
import com.talvario.drivewell.app.configuration.ConfigType
import com.talvario.drivewell.app.configuration.JSONClientConfiguration
import com.talvario.mobilesdk.core.CoreAuthTest
import com.talvario.sdk.SdkTestEnv
import com.talvario.sdk.UserManager
import com.talvario.sdk.util.Sp
import com.talvario.stubserver.StubServer
import java.security.Security
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app start that the app-start tests share: they run the manifest's Application (MainApplication, as
 * TestMainApplication); these steps take a test from there to the main activity as the launcher opens it.
 */
object AppTestEnv {

    /**
     * Call from a @BeforeClass, before Robolectric starts the Application. The SDK's crash handler
     * (CMTUncaughtExceptionHandler) forwards an uncaught exception of any thread to the default
     * handler, and without one ends the JVM. Two kinds of background failure end threads here, so
     * the test JVM keeps a silent default handler: the sensor engine's start and its users
     * (EngineStartupBlock, SensorEngineFacade, ImpactManagerImpl) read the inner graph's managers,
     * which nothing sets yet (README); and where a test leaves the filter engine's native methods
     * real, its missing library fails the device-events thread and the impact coordinator.
     */
    @JvmStatic
    fun beforeAppStart() {
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
    }

    /**
     * A returning install's stored state: the company configuration and the marketing materials of
     * an earlier start. And what the manifest's providers do on a device before the app's code
     * runs (Robolectric installs no content provider): the default FirebaseApp (FirebaseInitProvider)
     * and Picasso's context (PicassoProvider). The SDK's AuthReceiver takes broadcasts as on a device (SdkTestEnv).
     */
    @JvmStatic
    fun returningInstall(app: Application = RuntimeEnvironment.getApplication(), config: String = "{}", materials: String = "{}") {
        storeConfig(app, config)
        storeMaterials(app, materials)
        FirebaseApp.initializeApp(app)
        Robolectric.setupContentProvider(PicassoProvider::class.java, app.packageName + ".com.squareup.picasso")
        SdkTestEnv.authReceiverAsOnADevice(app)
    }

    /** The company configuration (JSON) as an earlier start stored it. */
    @JvmStatic
    fun storeConfig(app: Application, config: String) {
        app.getSharedPreferences(DwApplication.APP_PREFS_KEY, Context.MODE_PRIVATE).edit().putString("ClientConfig",
            JSONClientConfiguration.fromConfig(JSONClientConfiguration(config, ConfigType.REMOTE_COMPANY_CONFIG, 1L)).toJSONString()).commit()
    }

    /** The marketing materials (JSON) as an earlier start stored them. */
    @JvmStatic
    fun storeMaterials(app: Application, materials: String) {
        app.getSharedPreferences("marketing_manager_prefs", Context.MODE_PRIVATE).edit()
            .putString("com.talvario.drivewell.MARKETING_MATERIALS_JSON", materials).commit()
    }

    /**
     * Opens the launcher (the splash screen) and returns the intent it starts once its
     * configuration check, which runs on a worker thread, has reported back; null if it started none.
     */
    @JvmStatic
    fun launch(): Intent? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (!splash.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return shadowOf(splash).nextStartedActivity
    }

    /** Opens the launcher, then the main activity it starts, created and resumed. */
    @JvmStatic
    fun openMainActivity(): com.talvario.drivewell.app.DwApp {
        val intent = launch()!!
        @Suppress("UNCHECKED_CAST")
        val main = Class.forName(intent.component!!.className) as Class<out com.talvario.drivewell.app.DwApp>
        return Robolectric.buildActivity(main, intent).setup().get()
    }

    /**
     * A returning install (above) of a user past onboarding, with the backend stand-in on the app's endpoint
     * (cmt_endpoint, 127.0.0.1:8089; the test stops it) serving the same company [config] (a sign-in fetches it
     * again), the platform keystore (the tests' in-memory one) and the
     * permissions granted; without them a signed-in start shows the permission lockout.
     */
    @JvmStatic
    fun serverStart(config: String = "{}", materials: String = "{}") {
        StubServer.start(8089)
        @Suppress("UNCHECKED_CAST")
        synchronized(StubServer::class.java) { StubServer.uiConfig.putAll(Gson().fromJson(config, Map::class.java) as Map<String, Any>) }
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(CoreAuthTest.MemoryKeyStoreProvider())
        val app = RuntimeEnvironment.getApplication()
        returningInstall(app, config, materials)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * After [serverStart]: a partner user signs in as PartnerSignOnTest shows: the partner's web login has stored the
     * OAuth code [oauthCode], and accepting the partner terms logs in with it; returns once the tab shell is up. The
     * SDK's singletons keep this user for the rest of the test class.
     */
    @JvmStatic
    fun signedIn(oauthCode: String): org.dormevel.safetrip.DwApp {
        val main = openMainActivity() as org.dormevel.safetrip.DwApp
        val fm = main.supportFragmentManager
        Sp.get(main).edit().putString("OAUTH_CODE", oauthCode).commit()
        main.showFragment("RegisterTermsFragment")
        await { fm.findFragmentByTag("RegisterTermsFragment")?.isResumed == true }
        (fm.findFragmentByTag("RegisterTermsFragment") as PartnerTermsFragment).continueButton!!.performClick()
        await { fm.findFragmentByTag("TabFragment")?.isResumed == true && UserManager.get(main).secretsProvider.sessionId != null }
        // the partner dashboard reloads the session on its start, then shows itself again (PartnerSignOnTest)
        await { synchronized(StubServer::class.java) { StubServer.log.count { it.startsWith("POST /mobile/v3/login_step2 -> 200") } } >= 2 }
        val settled = System.currentTimeMillis() + 2_000
        await { System.currentTimeMillis() > settled }
        fm.executePendingTransactions()
        return main
    }

    /** Runs the main looper one task at a time (once signed in, the SDK's broadcasts keep it busy) until [condition], at most 20 s. */
    @JvmStatic
    fun await(condition: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
    }

    /** Shows the screen [tag] as the app does (DwApp.showFragment) and returns its view once it is resumed. */
    @JvmStatic
    fun com.talvario.drivewell.app.DwApp.open(tag: String): android.view.View {
        showFragment(tag)
        await { supportFragmentManager.findFragmentByTag(tag)?.isResumed == true }
        return supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /** How many requests the backend stand-in logged that start with [prefix] ("METHOD /path -> code"). */
    @JvmStatic
    fun logged(prefix: String) = synchronized(StubServer::class.java) { StubServer.log.count { it.startsWith(prefix) } }

    /** The stand-in's account of the user whose OAuth code is [oauthCode]. */
    @JvmStatic
    fun account(oauthCode: String) = synchronized(StubServer::class.java) { StubServer.accounts.single { it.oauthCode == oauthCode } }

    /** The texts of [view] and the views under it, in layout order. */
    @JvmStatic
    fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
