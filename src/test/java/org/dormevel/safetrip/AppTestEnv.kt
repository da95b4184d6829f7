package org.dormevel.safetrip

import android.Manifest
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import app.dormevel.AarpDwWebViewFragment
import app.dormevel.PartnerTermsFragment
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.webkit.WebResourceRequest
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.app.SplashActivity
import com.talvario.drivewell.app.configuration.ConfigType
import com.talvario.drivewell.app.configuration.JSONClientConfiguration
import com.talvario.mobilesdk.core.CoreAuthTest
import com.talvario.sdk.UserManager
import com.talvario.sdk.types.RecordingLevel
import com.talvario.stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.Security
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app start that the app-start tests share: they run the manifest's Application (MainApplication, as
 * TestMainApplication); these steps take a test from there to the main activity as the launcher opens it.
 */
object AppTestEnv {

    /**
     * Call from a @BeforeClass, before Robolectric starts the Application. The test JVM keeps no
     * default uncaught-exception handler: the SDK's crash handler (CMTUncaughtExceptionHandler)
     * logs an uncaught exception of any thread and then ends the JVM, so such a failure fails the
     * test class.
     */
    @JvmStatic
    fun beforeAppStart() {
    }

    /**
     * A returning install's stored state: the company configuration and the marketing materials of
     * an earlier start. (What a device does before the app's code runs, TestMainApplication.hostStart does.)
     */
    @JvmStatic
    fun returningInstall(app: Application = RuntimeEnvironment.getApplication(), config: String = "{}", materials: String = "{}") {
        storeConfig(app, config)
        storeMaterials(app, materials)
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
        val deadline = System.currentTimeMillis() + 60_000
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
     * again) and marketing [materials] (the start fetches them again), the platform keystore (the tests' in-memory one) and the
     * permissions granted; without them a signed-in start shows the permission lockout.
     */
    @JvmStatic
    fun serverStart(config: String = "{}", materials: String = "{}") {
        StubServer.start(8089)
        @Suppress("UNCHECKED_CAST")
        synchronized(StubServer::class.java) {
            StubServer.uiConfig.putAll(Gson().fromJson(config, Map::class.java) as Map<String, Any>)
            StubServer.marketingMaterials.putAll(Gson().fromJson(materials, Map::class.java)["materials"] as Map<String, Any>? ?: emptyMap())
        }
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(CoreAuthTest.MemoryKeyStoreProvider())
        val app = RuntimeEnvironment.getApplication()
        returningInstall(app, config, materials)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * After [serverStart]: the partner user [user] signs in as PartnerSignOnTest shows: login, the partner's web login
     * ([webLogin]), its redirect to the partner terms, whose acceptance logs in with the OAuth code the redirect carried;
     * returns once the tab shell is up. The SDK's singletons keep this user for the rest of the test class. Unless the test
     * gave the partner's user other details, the partner shares an e-mail address and a mobile number with the app.
     */
    @JvmStatic
    fun signedIn(user: String): org.dormevel.safetrip.DwApp {
        synchronized(StubServer::class.java) { StubServer.partnerUsers.putIfAbsent(user, mapOf("email" to "$user@example.com", "mobile" to "5550100")) }
        val main = openMainActivity() as org.dormevel.safetrip.DwApp
        val fm = main.supportFragmentManager
        webLogin(main, user)
        await { fm.findFragmentByTag("RegisterTermsFragment")?.isResumed == true }
        (fm.findFragmentByTag("RegisterTermsFragment") as PartnerTermsFragment).continueButton!!.performClick()
        await { fm.findFragmentByTag("TabFragment")?.isResumed == true && UserManager.get(main).secretsProvider.sessionId != null }
        val terms = UserManager.get(main).secretsProvider.sessionId
        // the partner dashboard reloads the session on its start (PartnerSignOnTest)
        await { synchronized(StubServer::class.java) { StubServer.log.count { it.startsWith("POST /mobile/v3/login_step2 -> 200") } } >= 2 && UserManager.get(main).secretsProvider.sessionId != terms }
        val settled = System.currentTimeMillis() + 2_000
        await { System.currentTimeMillis() > settled }
        fm.executePendingTransactions()
        return main
    }

    /**
     * On the sign-on screen: taps login, then plays the browser's part in the web login the app opens (the WebView
     * loads nothing under Robolectric): requests the page the WebView was given, signs in there as [user] and hands the
     * redirect it answers with to the WebView's client.
     */
    @JvmStatic
    fun webLogin(main: com.talvario.drivewell.app.DwApp, user: String) {
        val fm = main.supportFragmentManager
        fm.findFragmentByTag("WelcomeFragment")!!.requireView().findViewById<android.view.View>(R.id.login).performClick()
        await { fm.findFragmentByTag("AarpDwWebViewFragment")?.isResumed == true }
        val webView = (fm.findFragmentByTag("AarpDwWebViewFragment") as AarpDwWebViewFragment).webView
        val page = URL(shadowOf(webView).lastLoadedUrl)
        check((page.openConnection() as HttpURLConnection).inputStream.use { it.readBytes().decodeToString() }.contains("name=\"username\""))
        val form = page.openConnection() as HttpURLConnection
        form.instanceFollowRedirects = false
        form.requestMethod = "POST"
        form.doOutput = true
        form.outputStream.use { it.write("username=${URLEncoder.encode(user, "UTF-8")}".toByteArray()) }
        check(form.responseCode == 302)
        val redirect = Uri.parse(form.getHeaderField("Location"))
        webView.webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    /** Runs the main looper one task at a time (once signed in, the SDK's broadcasts keep it busy) until [condition], at most 60 s. */
    @JvmStatic
    fun await(condition: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
    }

    /** Shows the screen [tag] as the app does (DwApp.showFragment) and returns its view once it is resumed. */
    @JvmStatic
    fun com.talvario.drivewell.app.DwApp.open(tag: String): android.view.View {
        showFragment(tag)
        await { supportFragmentManager.findFragmentByTag(tag)?.isResumed == true }
        check(supportFragmentManager.findFragmentByTag(tag)?.isResumed == true) { "$tag is not shown (${supportFragmentManager.fragments})" }
        return supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    /**
     * The signed-in user's session. Each start of the partner dashboard reloads it (login_step2 with the stored OAuth code) and
     * the answer replaces it.
     */
    @JvmStatic
    fun session(): String? = UserManager.get(RuntimeEnvironment.getApplication()).secretsProvider.sessionId

    /**
     * [await], while the phone is online: a device's connected network has validated internet access, and the device
     * calls back each network request that is registered (WorkManager's for work that needs a network among them)
     * with its capabilities; Robolectric's network has none and it calls no request back.
     */
    @JvmStatic
    fun awaitOnline(app: Context, condition: () -> Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        val online = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(network, online)
        await {
            shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(network, online) }
            condition()
        }
    }

    /** How many requests the backend stand-in logged that start with [prefix] ("METHOD /path -> code"). */
    @JvmStatic
    fun logged(prefix: String) = synchronized(StubServer::class.java) { StubServer.log.count { it.startsWith(prefix) } }

    /** The stand-in's account of the partner user [user]. */
    @JvmStatic
    fun account(user: String) = synchronized(StubServer::class.java) { StubServer.accounts.single { it.userName == user } }

    /** The texts of [view] and the views under it, in layout order. */
    @JvmStatic
    fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The recording levels the SDK broadcasts (RECORDING_STATE_CHANGE) from now on, in their order. */
    @JvmStatic
    fun recordingLevels(context: Context): List<RecordingLevel> {
        val levels = java.util.Collections.synchronizedList(ArrayList<RecordingLevel>())
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                levels.add(intent.getParcelableExtra("com.talvario.extra.RECORDING_STATE_CHANGE_DATA")!!)
            }
        }, IntentFilter("com.talvario.action.RECORDING_STATE_CHANGE"))
        return levels
    }

    /** [view] once it is laid out, checked to lie within its window as a user sees it, so that a tap can reach it. */
    @JvmStatic
    fun onScreen(view: android.view.View): android.view.View {
        await { view.isLaidOut }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val window = view.rootView
        check(view.isShown && view.width > 0 && view.height > 0 && at[0] >= 0 && at[1] >= 0
            && at[0] + view.width <= window.width && at[1] + view.height <= window.height) {
            "${view.resources.getResourceEntryName(view.id)} at ${at.toList()} (${view.width}x${view.height}) is not within the window (${window.width}x${window.height})"
        }
        return view
    }

    /** Taps start on the manual trip screen (on screen); returns the [recordingLevels] from before the tap, once there is one. */
    @JvmStatic
    fun com.talvario.drivewell.app.DwApp.startManualTrip(): List<RecordingLevel> {
        val levels = recordingLevels(this)
        onScreen(open("ManualRecordFragment").findViewById<android.view.View>(R.id.manual_start_trip_recording)).performClick()
        await { levels.isNotEmpty() }
        return levels
    }

    /**
     * The device gives a fix at [lat] and motion samples each second (the listeners register in their own time, as on a device,
     * and take fixes at least a second apart) for 4 s and until an open tick file holds the fix and [recorded] holds for its text
     * (the SDK's passive listener takes them in its own time), at most 60 s.
     */
    @JvmStatic
    fun com.talvario.drivewell.app.DwApp.drive(lat: Double, recorded: (String) -> Boolean = { true }) {
        val sensors = getSystemService(SensorManager::class.java)
        val locations = shadowOf(getSystemService(LocationManager::class.java))
        fun fixRecorded() = java.io.File(applicationInfo.dataDir).walk().filter { it.name == "ticks.open" }
            .any { it.readText().let { text -> text.contains("\"lat\":$lat") && recorded(text) } }
        val until = System.currentTimeMillis() + 4_000
        val deadline = System.nanoTime() + 60_000_000_000
        while ((System.currentTimeMillis() < until || !fixRecorded()) && System.nanoTime() < deadline) {
            locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = -71.06; accuracy = 5f; speed = 12f; time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).setValues(floatArrayOf(0.1f, 0.2f, 9.8f)).build())
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            Thread.sleep(200)
        }
    }

    /** The tick files the backend stand-in received, unpacked, in the order they came. */
    @JvmStatic
    fun uploadedTicks() = synchronized(StubServer::class.java) { StubServer.uploads.toList() }
        .map { BZip2CompressorInputStream((it["bytes"] as ByteArray).inputStream()).use { s -> String(s.readBytes()) } }
}
