/*
 * Base activity that routes fragment navigation through one back stack and a tab container, and
 * renders static map thumbnails of drives off screen. A launch or new intent can store a target
 * tag. Each resume calls onModelReady, which shows the first fragment only when the back stack is
 * empty. showFragment then pops back to an existing entry, selects a tab, or builds a new fragment
 * through the subclass. Static map requests are served from an LRU cache or queued for a daemon
 * worker thread. The worker handles one request at a time, drawing on a hidden lite-mode MapView
 * on the main thread and waiting on a latch for the snapshot. The activity also ties a Play
 * services location client and event-bus registration to onStart/onStop, and offers dialog, share
 * and font helpers.
 */
package com.talvario.drivewell.app

import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.collection.LruCache
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.talvario.drivewell.R
import com.talvario.drivewell.api.database.DbAccessLayer
import com.talvario.drivewell.api.pojo.DriveDetailsNew
import com.talvario.drivewell.api.pojo.MapScoredTripV1
import com.talvario.drivewell.api.pojo.MapWayPointV1
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.util.decodeMapWithErrorHandling
import com.talvario.drivewell.features.cmtmessaging.push.data.model.PushMessageAnalyticsData
import com.talvario.drivewell.features.cmtmessaging.push.data.service.api.PushAnalyticsApiService
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.TabOrderConfig
import com.talvario.drivewell.types.analytics.PushMessageAnalyticsId
import com.talvario.drivewell.types.groups.Drive
import com.talvario.drivewell.util.AppAnalyticsLogger
import com.talvario.drivewell.util.DateTimeUtils
import com.talvario.sdk.CLog
import com.talvario.sdk.MapDataReader
import com.talvario.sdk.Model
import com.talvario.sdk.NotificationHelper
import com.talvario.sdk.UserManager
import com.talvario.sdk.bus.BusProvider
import com.talvario.sdk.types.DateTimePosition
import com.talvario.sdk.types.Device
import com.talvario.sdk.types.MapScoredTrip
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.util.CMTUncaughtExceptionHandler
import com.talvario.sdk.util.Sp
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.squareup.otto.Subscribe

import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import io.github.inflationx.viewpump.ViewPumpContextWrapper

import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Subclasses supply fragments by tag, the notification helper and target-view handling. The
 * activity registers itself as both Play services connection callback and failure listener, so
 * connection state lands in mGooglePlayServicesState.
 */
@Suppress("DEPRECATION")
abstract class TabActivity : Hilt_TabActivity(),
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {
    /**
     * Assigned from UserManager.get in onCreate, so reading it earlier throws the lateinit
     * exception.
     */
    lateinit var mUserManager: UserManager

    @Inject
    lateinit var pushAnalyticsApiService: PushAnalyticsApiService

    /**
     * Read synchronously on every getTabChildIndex call, so tab positions follow the current
     * config rather than a cached copy.
     */
    @Inject
    lateinit var tabOrderConfigProvider: ConfigProvider<TabOrderConfig>

    /**
     * Copied from model in onCreate; showFirstFragment reads its isAuthenticated flag to choose
     * between the welcome and tab screens.
     */
    protected lateinit var mModel: Model
    /**
     * Both titles start as the activity title in onCreate; setAppTitle later changes only this
     * one.
     */
    private var mAppTitle: CharSequence? = null
    private var mFragmentTitle: CharSequence? = null
    lateinit var mToolbar: Toolbar
    /**
     * Target tag resolved by handleIntent; showFirstFragment consumes it and resets it to null, so
     * it applies at most once.
     */
    var mWrapToFragment: String? = null
    /**
     * Keeps bus register and unregister paired across onStart/onStop so neither runs twice in a
     * row.
     */
    var mIsBusRegistered = false
    /**
     * Created with the no-argument constructor in onCreate, so it is bound to the main looper and
     * everything posted through getHandler runs on the main thread.
     */
    lateinit var mHandler: Handler
    var mNotificationHelper: NotificationHelper? = null
    private var mAnalyticsLogger: AppAnalyticsLogger? = null
    /**
     * Registered in onCreate; it only raises the companion flag, which is shared by every instance
     * and visible to subclasses.
     */
    private val localeBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            localeLanguageChanged = true
        }
    }

    /**
     * Built in onCreate, connected in onStart, disconnected in onStop and set to null in
     * onDestroy; the connect and disconnect calls are skipped in a fake environment.
     */
    var mGpClient: GoogleApiClient? = null
    /**
     * True while an error dialog or resolution activity is pending, so repeated failures do not
     * stack prompts; cleared when the dialog's dismissal arrives over the bus.
     */
    var mGpResolvingError: Boolean = false
    var mGooglePlayServicesState: GooglePlayServicesState =
        GooglePlayServicesState.CONNECTING

    /**
     * Kept so that a later successful connection can dismiss the error dialog still on screen.
     */
    var mGpsDialogFragment: ErrorDialogFragment? = null

    enum class GooglePlayServicesState {
        CONNECTING,
        CONNECTED,
        SUSPENDED, FAILED
    }

    /**
     * Maps a fragment tag to its page position in the tab container, or -1 when the tag is not a
     * tab. Example: fragments [A, L, B], where L's title equals the leaderboard menu string and
     * leaderboards are disabled. For tag B, i is 2 and skipped is 1, so it returns 1. With
     * leaderboards enabled it returns 2. While leaderboards are disabled, L's own tag returns -1.
     */
    private fun getTabChildIndex(tag: String): Int {
        val config = tabOrderConfigProvider.getConfigSynchronous()
        val fragmentsArrayList: List<String> = config.fragmentsArrayList
        // TabFragment adds no page for the leaderboard entry while leaderboards are disabled, so
        // the tabs after it sit one position earlier.
        var skipped = 0
        for (i in fragmentsArrayList.indices) {
            if (!configsManager.shouldEnableLeaderboards()
                && getString(R.string.menu_leaderboard) == config.titlesArrayList.getOrNull(i)) {
                skipped++
            } else if (fragmentsArrayList[i].equals(tag)) return i - skipped
        }
        return -1
    }

    /**
     * Adapts a processed trip to a MapRequest. getWaypoints is not called here; the worker thread
     * calls it, so the map reader and database reads run off the main thread.
     */
    @Synchronized
    fun requestStaticMap(requestObserver: io.reactivex.Observer<Bitmap>?, tag: String, scoredTrip: ProcessedTripSummary) {
        requestStaticMap(object : MapRequest {
            override fun getTag(): String {
                return tag
            }

            override fun getDriveId(): String {
                return scoredTrip.driveId
            }

            override fun getResultObserver(): io.reactivex.Observer<Bitmap>? {
                return requestObserver
            }

            override fun getStart(): DateTimePosition {
                return scoredTrip.start
            }

            override fun getEnd(): DateTimePosition {
                return scoredTrip.end
            }

            // The scored drive takes priority. On the V1 API its points come from the joined
            // drive's map events; otherwise its own points are used. When no scored drive exists,
            // the pending drive's points are used.
            override fun getWaypoints(): List<com.talvario.sdk.types.LatLng> {
                val dwRead = MapDataReader(this@TabActivity)
                val scoredDrive: MapScoredTrip? = dwRead.getScoredDrive(scoredTrip.driveId)
                if (scoredDrive != null) {
                    return if (getDwApplication().isV1ApiUsed) {
                        val joinedDrive: DriveDetailsNew? =
                            DbAccessLayer(this@TabActivity.getDwApplication())
                                .getJoinedDriveForId(scoredTrip.driveId)
                        val v1 = MapScoredTripV1(
                            scoredDrive.boundingBox,
                            joinedDrive
                        )
                        // Each V1 waypoint's lat/lon is copied in order into an SDK LatLng, so the
                        // polyline follows event order.
                        val points = ArrayList<com.talvario.sdk.types.LatLng>()
                        for (wayPoint: MapWayPointV1 in v1.mapEventsList) {
                            points.add(com.talvario.sdk.types.LatLng(wayPoint.lat, wayPoint.lon))
                        }
                        points
                    } else {
                        scoredDrive.points
                    }
                } else {
                    return dwRead.getPendingDrive(scoredTrip.driveId).points
                }
            }
        })
    }

    /**
     * Adapts a Drive to a MapRequest; its waypoints come straight from the drive when the worker
     * asks for them.
     */
    @Synchronized
    fun requestStaticMap(requestObserver: io.reactivex.Observer<Bitmap>?, tag: String, drive: Drive) {
        requestStaticMap(object : MapRequest {
            override fun getTag(): String {
                return tag
            }

            override fun getDriveId(): String {
                return drive.id
            }

            override fun getResultObserver(): io.reactivex.Observer<Bitmap>? {
                return requestObserver
            }

            override fun getStart(): DateTimePosition {
                return drive.start
            }

            override fun getEnd(): DateTimePosition {
                return drive.end
            }

            override fun getWaypoints(): List<com.talvario.sdk.types.LatLng> {
                return drive.getWaypoints()
            }
        })
    }

    /**
     * Non-null only after the hidden map has finished its first load; requestStaticMap retries
     * until then.
     */
    var mHiddenMapForStatic: GoogleMap? = null
    /**
     * Never attached to the window; onCreate sizes and lays it out by hand so it can render and be
     * snapshotted.
     */
    var mMapView: MapView? = null
    /**
     * Unbounded, so put in requestStaticMap never blocks the caller; the worker drains it one
     * request at a time.
     */
    private var mStaticMapQueue: LinkedBlockingQueue<MapRequest> = LinkedBlockingQueue<MapRequest>()
    /**
     * Keyed by drive id. LruCache counts each entry as one unless sizeOf is overridden, so at most
     * STATIC_MAP_CACHE_SIZE_ITEMS bitmaps are held and the least recently used one is evicted
     * first.
     */
    var mCache: LruCache<String, Bitmap> =
        LruCache(STATIC_MAP_CACHE_SIZE_ITEMS)
    var mStaticMapThread: Thread? = null

    /**
     * Called by showFragment for tags that are neither on the back stack nor tabs; any bundle is
     * set as the returned fragment's arguments.
     */
    abstract fun getNewFragment(tag: String): Fragment?

    abstract fun getNotificationHelper(appContext: Context): NotificationHelper?

    abstract fun showTargetView(tag: String): Boolean
    /**
     * Order matters here. The layout and toolbar exist before handleIntent runs, and the Play
     * client is only built here and connected later in onStart. The worker thread starts before
     * the hidden map exists; requests arriving in between are retried until the map is published.
     */
    override fun onCreate(savedState: Bundle?) {

        super.onCreate(savedState)

        val intent = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        registerReceiver(localeBroadcastReceiver, intent)
        CMTUncaughtExceptionHandler.install()
        Sp.get(this)
        AppPrefs.get(this)
        mUserManager = UserManager.get(this)
        setContentView(R.layout.activity_tab)

        // Lite mode renders the map as an image, and turning off the compass and map toolbar keeps
        // those overlays out of the thumbnails.
        val googleMapOptions: GoogleMapOptions = GoogleMapOptions()
        googleMapOptions.compassEnabled(false)
        googleMapOptions.mapToolbarEnabled(false)
        googleMapOptions.liteMode(true)


        mToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolbar)
        val actionbar = supportActionBar
        actionbar?.setDisplayShowTitleEnabled(false)

        // Uses the main looper because onCreate runs on the main thread.
        mHandler = Handler()
        mFragmentTitle = this@TabActivity.title
        mAppTitle = mFragmentTitle
        mModel = model
        // Covers the launch intent; intents delivered later come through onNewIntent.
        val intent2 = this.intent
        if (intent2 != null) {
            CLog.d(TAG, "onCreate: has intent, data=" + intent2.dataString)
            handleIntent(intent2)
        } else {
            CLog.d(TAG, "onCreate: null intent")
        }
        mNotificationHelper = getNotificationHelper(this)


        val googleApiClient: GoogleApiClient.Builder = GoogleApiClient.Builder(this)
        googleApiClient.addConnectionCallbacks(this)
        googleApiClient.addOnConnectionFailedListener(this)
        googleApiClient.addApi(LocationServices.API)
        // Only built here; connect is deferred to onStart.
        mGpClient = googleApiClient.build()


        showHuaweiAlert()


        startStaticMapThread()


        // onCreate forwards the saved state, and getMapAsync delivers the GoogleMap once it is
        // ready.
        mMapView = MapView(this, googleMapOptions)
        mMapView!!.onCreate(savedState)
        mMapView!!.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap) {
                // Without a parent nobody lays this view out. It is measured EXACTLY to the screen
                // width and the thumbnail height dimension, then placed at 0,0; a 1080 px wide
                // display gives a 1080 px wide snapshot.
                val display = this@TabActivity.windowManager.defaultDisplay
                val size = Point()
                display.getSize(size)
                val width = size.x
                val height =
                    resources.getDimensionPixelSize(R.dimen.static_map_thumbnail_height)
                mMapView!!.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                )
                mMapView!!.layout(0, 0, width, height)
                // The map is published only after its first load, so the worker never draws on a
                // map that has not rendered yet.
                googleMap.setOnMapLoadedCallback(object : GoogleMap.OnMapLoadedCallback {
                    override fun onMapLoaded() {
                        mHiddenMapForStatic = googleMap
                    }
                })
            }
        })

    }

    /**
     * Gets the current user's serial by reflection: Process.myUserHandle, then
     * UserManager.getSerialNumberForUser with that handle, returned as a decimal string. When the
     * service is missing, a listed reflection exception occurs or the result is null, it returns
     * an empty string.
     */
    private val userSerial: String
        get() {
            val userManager = getSystemService(USER_SERVICE) ?: return ""
            try {
                // myUserHandle is static, so the class object passed as receiver is ignored by
                // invoke.
                val userHandle = android.os.Process::class.java.getMethod("myUserHandle").invoke(
                    android.os.Process::class.java
                )
                val getSerialNumberForUser = userManager.javaClass.getMethod(
                    "getSerialNumberForUser", *arrayOf<Class<*>>(
                        userHandle!!.javaClass
                    )
                )
                val r = getSerialNumberForUser.invoke(userManager, userHandle) as Long?
                if (r != null) {
                    return r.toString()
                }
            } catch (ignored: NoSuchMethodException) {
            } catch (ignored: IllegalArgumentException) {
            } catch (ignored: InvocationTargetException) {
            } catch (ignored: IllegalAccessException) {
            }
            return ""
        }

    /**
     * Runs an activity-manager shell command that starts the protected-apps activity for the
     * current user serial; an IOException from exec is ignored.
     */
    private fun huaweiProtectedApps() {
        try {
            val cmd = ("am start -n com.huawei.systemmanager/"
                    + ".optimize.process.ProtectActivity --user " + userSerial)
            Runtime.getRuntime().exec(cmd)
        } catch (ignored: IOException) {
        }
    }

    /**
     * True when at least one activity resolves for the intent under MATCH_DEFAULT_ONLY, so the
     * caller never starts an activity that does not exist.
     */
    private fun isCallable(intent: Intent): Boolean {
        val list = packageManager.queryIntentActivities(
            intent, PackageManager.MATCH_DEFAULT_ONLY
        )
        return list.size > 0
    }

    /**
     * Runs on every onCreate until SKIP_PROTECTED_APP_MESSAGE is true. When the target activity
     * cannot be resolved, the flag is set at once and the prompt never appears. When it can, only
     * ticking the checkbox sets the flag, and each toggle writes the new value, so the dialog
     * returns on later launches until it is ticked.
     */
    private fun showHuaweiAlert() {
        if (AppPrefs.get().getBoolean("SKIP_PROTECTED_APP_MESSAGE", false)) {
            return
        }
        val editor = AppPrefs.get().edit()

        val intent: Intent = Intent()
        intent.setClassName(
            "com.huawei.systemmanager",
            "com.huawei.systemmanager.optimize.process.ProtectActivity"
        )
        if (isCallable(intent)) {
            val checkBoxView = View.inflate(this, R.layout.checkbox, null)
            val checkBox = checkBoxView.findViewById<CheckBox>(R.id.checkbox)
            checkBox.setText(R.string.huawei_prompt_checkbox_text)
            checkBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    editor.putBoolean("SKIP_PROTECTED_APP_MESSAGE", isChecked)
                    editor.apply()
                }
            })

            AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.huawei_protected_apps)
                .setMessage(
                    String.format(
                        getString(R.string.huawei_protected_required),
                        getString(R.string.app_name)
                    )
                )
                .setView(checkBoxView)
                .setPositiveButton(
                    getString(R.string.protected_apps),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            huaweiProtectedApps()
                        }
                    })
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        } else {
            editor.putBoolean("SKIP_PROTECTED_APP_MESSAGE", true)
            editor.apply()
        }
    }

    /**
     * Runs on every resume; onModelReady acts only when the back stack is empty.
     */
    override fun onResume() {
        super.onResume()
        this.window.setBackgroundDrawableResource(R.color.screen_background)

        onModelReady()
    }

    override fun onPause() {
        super.onPause()
        CLog.v(TAG, "onPause")
    }

    /**
     * Updates mWrapToFragment, but only showFirstFragment reads it, and that runs only when the
     * back stack is empty.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        CLog.d(TAG, "onNewIntent: intent = " + intent.dataString)
        CLog.d(TAG, "Intent received from custom URL scheme")
        handleIntent(intent)
    }

    /**
     * Only the home/up item is handled, and it behaves like back; any other item returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) {
            return false
        }
        onBackPressed()
        return true
    }

    open fun onPageSelected(position: Int, previousPosition: Int) {}

    /**
     * With exactly one entry, TabFragment finishes the activity unless the tab fragment consumes
     * the back press, and WelcomeFragment or TrialExpiredFragment finish it outright; any other
     * single entry is left as is. With zero or several entries the default back handling runs.
     */
    override fun onBackPressed() {
        val count = getSupportFragmentManager().backStackEntryCount
        CLog.v(TAG, "onBackPressed count=$count")
        if (count == 1) {
            val entryName = getSupportFragmentManager().getBackStackEntryAt(0).name
            if ("TabFragment" == entryName) {
                val tabFragment: Fragment? =
                    getSupportFragmentManager().findFragmentByTag("TabFragment")
                if ((tabFragment is TabFragment) && !tabFragment.onBackPressed()) {
                    finish()
                }
            } else if (("WelcomeFragment" == entryName) ||
                ("TrialExpiredFragment" == entryName)
            ) {
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Connects the location client unless the environment is fake, and registers for bus events
     * such as the error-dialog dismissal.
     */
    override fun onStart() {
        super.onStart()
        CLog.v(TAG, "onStart")

        if (!Device.isFakeEnvironment()) {
            mGpClient!!.connect()
        }

        if (!mIsBusRegistered) {
            BusProvider.getInstance().register(this)
            mIsBusRegistered = true
        }
    }

    /**
     * Mirrors onStart, so bus events are received only while the activity is started.
     */
    override fun onStop() {
        super.onStop()
        CLog.v(TAG, "onStop")
        if (mIsBusRegistered) {
            BusProvider.getInstance().unregister(this)
            mIsBusRegistered = false
        }

        if (!Device.isFakeEnvironment()) {
            mGpClient!!.disconnect()
        }
    }

    /**
     * Interrupting the worker makes its blocking take or latch wait throw, which ends its loop.
     * The cache and any queued requests are left in place.
     */
    override fun onDestroy() {
        super.onDestroy()
        CLog.v(TAG, "onDestroy")
        mGpClient = null

        if (mStaticMapThread != null) {
            mStaticMapThread!!.interrupt()
            mStaticMapThread = null
        }
    }

    /**
     * An empty back stack means nothing is shown yet, so the first screen is chosen; otherwise the
     * current stack is kept.
     */
    fun onModelReady() {
        val count = getSupportFragmentManager().backStackEntryCount
        CLog.v(TAG, "onModelReady backStackCount=$count")

        if (count == 0) {
            showFirstFragment()
        }
    }

    /**
     * Returns early when not in the foreground or finishing, and mWrapToFragment survives for the
     * next resume. A warp tag that maps to a tab opens TabFragment with TAB_INDEX_TO_SHOW set. Any
     * other warp tag pushes that fragment on top of TabFragment.
     */
    open fun showFirstFragment() {
        CLog.v(TAG, "showFirstFragment")
        if (!this.mIsForeground) {
            CLog.w(TAG, "showFirstFragment but not foreground")
            return
        }

        if (this.isFinishing) {
            CLog.w(TAG, "showFirstFragment but isFinishing")
            return
        }

        if (!this.mModel.isAuthenticated) {
            CLog.w(TAG, "onResume userID is null")
            showFragment("WelcomeFragment")
        } else if (mWrapToFragment != null) {
            CLog.v(TAG, "warping to fragment $mWrapToFragment")
            // tab fragments are selected inside the tab fragment; any other fragment is pushed on top of it
            val idx = getTabChildIndex(mWrapToFragment!!)
            if (idx >= 0) {
                val inBundle = Bundle()
                inBundle.putInt("TAB_INDEX_TO_SHOW", idx)
                showFragment("TabFragment", inBundle)
            } else {
                this.showFragment("TabFragment")
                this.showFragment(mWrapToFragment!!)
            }

            mWrapToFragment = null
        } else {
            this.showFragment("TabFragment")
        }
    }

    /**
     * Same as showFragment(tag, bundle) with no arguments bundle.
     */
    open fun showFragment(tag: String) {
        this.showFragment(tag, null as Bundle?)
    }

    /**
     * Routes in this order: guards, the TARGET_VIEW_ prefix, an existing back-stack entry, a tab
     * index, then a new fragment. Because the back-stack check comes first, asking for TabFragment
     * while it is stacked pops back to it, and the bundle is ignored. The tab path also ignores
     * the bundle.
     */
    override fun showFragment(tag: String, bundle: Bundle?) {
        if (this.isFinishing) {
            CLog.w(TAG, "showFragment but isFinishing")
            return
        }

        if (!this.mIsForeground) {
            CLog.w(TAG, "showFragment - app not visible")
            return
        }

        if (!canPerformFGProcess()) {
            CLog.w(TAG, "showFragment - cannot perform FG process")
            return
        }

        if (tag.startsWith("TARGET_VIEW_")) {
            showTargetView(tag)
            CLog.v(TAG, "showed target view for tag $tag")
            return
        }

        val fragmentManager = this.getSupportFragmentManager()
        val backStackCount = fragmentManager.backStackEntryCount
        // pop back to the requested fragment if it is already on the back stack
        for (idx in 0 until backStackCount) {
            val entry = fragmentManager.getBackStackEntryAt(idx)
            val entryName = entry.name
            CLog.d(TAG, "entry=$entryName")
            if (tag == entryName) {
                // With flags 0, only entries above the named one are popped, so the requested
                // fragment stays and becomes visible.
                fragmentManager.popBackStack(tag, 0) // keep requested fragment
                CLog.v(TAG, "popping to $tag")
                return
            }
        }

        val idx = getTabChildIndex(tag)
        if (idx >= 0) {
            // tab fragments are not pushed every time they are shown,
            // the tab fragment is only pushed to the backstack once,
            // for all tab fragments.
            val tabFragment: TabFragment =
                (getSupportFragmentManager().findFragmentByTag("TabFragment")) as TabFragment
            // When another fragment covers the tab container, popping back to it first makes the
            // selected tab visible.
            if (!tabFragment.isVisible) {
                fragmentManager.popBackStack("TabFragment", 0)
            }
            tabFragment.selectTab(idx)
            return
        }

        CLog.v(TAG, "showFragment backStackCount=$backStackCount tag=$tag")

        // The fragment is handed to the showFragment(tag, Fragment) overload, which does the
        // transaction.
        val newFragment: Fragment? = this@TabActivity.getNewFragment(tag)
        if (bundle != null) {
            CLog.v(TAG, "Adding bundle to $tag")
            newFragment!!.setArguments(bundle)
        }

        this.showFragment(tag, newFragment)
    }


    /**
     * Dismisses any error dialog left from an earlier failure. The field is not cleared, so a
     * later connection dismisses the same instance again.
     */
    override fun onConnected(bundle: Bundle?) {
        // PHONE_ONLY
        CLog.d(TAG, "PHONE_ONLY onConnected")
        val df = this.mGpsDialogFragment
        if (df != null) {
            df.dismiss()
        }

        mGooglePlayServicesState = GooglePlayServicesState.CONNECTED
    }

    /*
     * Called by Location Services if the attempt to
     * Location Services fails.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // The state becomes FAILED even while an earlier resolution is still pending. With no
        // resolution, the Play services error dialog is shown. With a resolution, its activity is
        // started under GP_REQUEST_RESOLVE_ERROR. If the resolution intent cannot be sent, the
        // client reconnects right away.
        CLog.i(TAG, "PHONE_ONLY onConnectionFailed result=" + connectionResult.toString())
        mGooglePlayServicesState = GooglePlayServicesState.FAILED

        if (this.mGpResolvingError) {
            // Already attempting to resolve an error.
            return
        }

        if (!connectionResult.hasResolution()) {
            // Show the Google Play services error dialog
            showErrorDialog(connectionResult.errorCode)
            this.mGpResolvingError = true
        } else {
            try {
                this.mGpResolvingError = true
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(this, GP_REQUEST_RESOLVE_ERROR)
            } catch (e: IntentSender.SendIntentException) {
                // There was an error with the resolution intent. Try again.
                mGpClient!!.connect()
            }
        }
    }

    /**
     * The error code travels in the fragment's arguments, so the dialog can be rebuilt from them
     * when the fragment is recreated.
     */
    private fun showErrorDialog(errorCode: Int) {
        // Create a fragment for the error dialog
        val dialogFragment: ErrorDialogFragment = ErrorDialogFragment()
        this.mGpsDialogFragment = dialogFragment

        // Pass the error that should be displayed
        val args = Bundle()
        args.putInt(GP_DIALOG_ERROR, errorCode)
        dialogFragment.setArguments(args)
        dialogFragment.show(getSupportFragmentManager(), "errordialog")
    }

    // Called from ErrorDialogFragment when the dialog is dismissed.
    @Subscribe
    fun onDialogDismissed(dialog: ErrorDialogFragment?) {
        // Otto routes the posted ErrorDialogFragment here by parameter type, but only while the
        // activity is registered between onStart and onStop.
        this.mGpResolvingError = false
    }

    // A fragment to display an error dialog
    class ErrorDialogFragment : DialogFragment() {
        /**
         * Builds the Play services error dialog for the stored code with the same request code as
         * the resolution flow.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Get the error code and retrieve the appropriate dialog
            val errorCode = this.arguments!!.getInt(GP_DIALOG_ERROR)
            return GoogleApiAvailability.getInstance().getErrorDialog(
                this.activity!!,
                errorCode, GP_REQUEST_RESOLVE_ERROR, null
            )!!

        }

        override fun onDismiss(dialog: DialogInterface) {
            // Posting itself lets the activity clear mGpResolvingError without the fragment
            // holding a reference to it.
            BusProvider.getInstance().post(this)
        }
    }

    override fun onConnectionSuspended(cause: Int) {
        // PHONE_ONLY
        CLog.d(TAG, "PHONE_ONLY onConnectionSuspended")
        // Only records the state; nothing here reconnects.
        mGooglePlayServicesState = GooglePlayServicesState.SUSPENDED
    }

    /**
     * A cached bitmap is delivered synchronously on the caller's thread. This happens only when an
     * observer is present; without one the drive is rendered again. Until both the hidden map and
     * the worker exist, the request is re-posted every MAPVIEW_NOT_READY_RETRY_INTERVAL_MS (2000
     * ms) with no limit on attempts while the activity lives; once it is destroyed the request is
     * dropped.
     */
    @Synchronized
    fun requestStaticMap(request: MapRequest) {
        // The cache is keyed by drive id alone, so requests with different tags for the same drive
        // share one bitmap.
        val cachedImage = this.getCachedImage(request.getDriveId())
        if (cachedImage != null && request.getResultObserver() != null) {
            request.getResultObserver()!!.onNext(cachedImage)
            request.getResultObserver()!!.onComplete()
            return
        }
        if (this.mHiddenMapForStatic == null || this.mStaticMapThread == null) {
            // static map view isn't ready yet, will try again in 2 seconds.
            if (isDestroyed) return

            // The retry runs on the main thread and enters this synchronized method again,
            // checking the cache first each time.
            getHandler().postDelayed(
                { requestStaticMap(request) },
                MAPVIEW_NOT_READY_RETRY_INTERVAL_MS.toLong()
            )
        } else {
            try {
                // put on the unbounded queue wakes the worker if it is blocked in take.
                mStaticMapQueue.put(request)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Any existing worker is interrupted before the field is replaced, so only the newest thread
     * keeps serving the shared queue.
     */
    private fun startStaticMapThread(): Thread? {
        if (this.mStaticMapThread != null) {
            mStaticMapThread!!.interrupt()
        }

        mStaticMapThread = object : Thread() {
            override fun run() {
                // The loop ends only through an InterruptedException from take or from the latch
                // wait.
                while (true) {
                    try {
                        val request = mStaticMapQueue.take()
                        val downstream = request.getResultObserver()

                        // Lets the observer cancel delivery. Disposing only suppresses callbacks:
                        // rendering continues, and a successful snapshot is still cached.
                        val onCancelBridge = object : io.reactivex.disposables.Disposable {
                            var _disposed: Boolean = false

                            override fun isDisposed(): Boolean {
                                return _disposed
                            }

                            override fun dispose() {
                                _disposed = true
                            }
                        }

                        // onSubscribe runs on the worker thread before any other callback, as the
                        // observer contract requires.
                        downstream?.onSubscribe(onCancelBridge)

                        val tag: String = request.getTag()
                        // DateTimePosition coordinates are converted to Double for the Maps LatLng
                        // type.
                        val start: LatLng =
                            LatLng(request.getStart().lat.toDouble(), request.getStart().lon.toDouble())
                        val end: LatLng =
                            LatLng(request.getEnd().lat.toDouble(), request.getEnd().lon.toDouble())
                        val driveId: String = request.getDriveId()
                        CLog.d(tag, "Seeking static map for drive id: $driveId")

                        // Counted down once per request by the snapshot callback or by the
                        // main-thread error path, releasing the worker for the next request.
                        val latch = CountDownLatch(1)

                        try {
                            val waypoints: List<com.talvario.sdk.types.LatLng> = request.getWaypoints()
                            // Each waypoint extends both the camera bounds and the 2 px black
                            // polyline, in order.
                            val boundsBuilder: LatLngBounds.Builder = LatLngBounds.Builder()
                            val mapPath: PolylineOptions = PolylineOptions()
                            mapPath.color(resources.getColor(R.color.app_black))
                            mapPath.width(2f)
                            for (waypoint in waypoints) {
                                val latlng = LatLng(waypoint.lat, waypoint.lng)
                                boundsBuilder.include(latlng)
                                mapPath.add(latlng)
                            }

                            // Throws IllegalStateException when waypoints is empty. That is caught
                            // by the Throwable handler below, which logs it and reports it to the
                            // observer's onError.
                            val bounds: LatLngBounds = boundsBuilder.build()

                            // Map calls must run on the main thread, so drawing is posted there
                            // while the worker waits on the latch.
                            getHandler().post(object : Runnable {
                                override fun run() {
                                    try {
                                        CLog.d(
                                            tag,
                                            "Updating map for drive id: " + driveId
                                        )
                                        // One map object is reused for every request, so the
                                        // previous drive's markers and path are removed first.
                                        mHiddenMapForStatic!!.clear()
                                        mHiddenMapForStatic!!.addMarker(
                                            MarkerOptions().position(start)
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_start_static))
                                        )
                                        mHiddenMapForStatic!!.addMarker(
                                            MarkerOptions().position(end)
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_end_static))
                                        )
                                        mHiddenMapForStatic!!.addPolyline(mapPath)
                                        // Fits the whole route in view with STATIC_MAP_PADDING_PX
                                        // (30 px) kept clear on every edge.
                                        mHiddenMapForStatic!!.moveCamera(
                                            CameraUpdateFactory.newLatLngBounds(
                                                bounds,
                                                STATIC_MAP_PADDING_PX
                                            )
                                        )
                                        // Replaced on each request; it fires once the tiles for
                                        // the new camera position have loaded, and only then is
                                        // the snapshot taken.
                                        mHiddenMapForStatic!!.setOnMapLoadedCallback(object :
                                            GoogleMap.OnMapLoadedCallback {
                                            override fun onMapLoaded() {
                                                mHiddenMapForStatic!!.snapshot(object :
                                                    GoogleMap.SnapshotReadyCallback {
                                                    // A null bitmap becomes a NullPointerException sent
                                                    // to onError. A real bitmap is cached first, then
                                                    // delivered unless the observer disposed.
                                                    override fun onSnapshotReady(bitmap: Bitmap?) {
                                                        try {
                                                            if (bitmap == null) {
                                                                if (!onCancelBridge.isDisposed()) {
                                                                    downstream?.onError(
                                                                        NullPointerException(
                                                                            "Error getting map thumbnail for drive id: " + driveId
                                                                        )
                                                                    )
                                                                }
                                                            } else {
                                                                CLog.d(
                                                                    tag,
                                                                    "New snapshot for drive id: " + driveId
                                                                )
                                                                mCache.put(driveId, bitmap)
                                                                if (!onCancelBridge.isDisposed()) {
                                                                    downstream?.onNext(bitmap)
                                                                    downstream?.onComplete()
                                                                }
                                                            }
                                                        } catch (t: Throwable) {
                                                            try {
                                                                if (!onCancelBridge.isDisposed()) {
                                                                    try {
                                                                        downstream?.onError(t)
                                                                    } catch (err: Error) {
                                                                        // the downstream observer may already have failed, so the error is only logged
                                                                        CLog.e(
                                                                            tag,
                                                                            "Error calling onError for drive id: " + driveId,
                                                                            t
                                                                        )
                                                                    }
                                                                } else {
                                                                    CLog.e(
                                                                        tag,
                                                                        "Error applying snapshot for drive id: " + driveId,
                                                                        t
                                                                    )
                                                                }
                                                            } finally {
                                                                // Counting down in finally makes sure a failing
                                                                // observer cannot hold the worker until the timeout.
                                                                latch.countDown()
                                                            }

                                                            return
                                                        }
                                                        latch.countDown()
                                                    }
                                                })
                                            }
                                        })
                                    } catch (t: Throwable) {
                                        // Covers failures while drawing on the main thread: the
                                        // worker is released first, then the observer is notified
                                        // unless it disposed.
                                        CLog.e(
                                            tag,
                                            "Error getting snapshot for drive id: " + driveId,
                                            t
                                        )
                                        latch.countDown()
                                        if (!onCancelBridge.isDisposed()) {
                                            downstream?.onError(t)
                                        }
                                    }
                                }
                            })
                            // should block on this thread exactly one map request at a time
                            latch.await(STATIC_MAP_PROCESS_TIMEOUT_MS.toLong(), TimeUnit.MILLISECONDS)
                        } catch (ieo: InterruptedException) {
                            // Rethrown so the outer handler ends the loop. Every other Throwable
                            // is logged and handed to the observer on the main thread, and the
                            // worker moves on to the next request.
                            throw ieo
                        } catch (t: Throwable) {
                            // Also reached when getWaypoints throws or the bounds are empty; the
                            // error is posted so the observer hears it on the main thread like the
                            // other callbacks.
                            CLog.w(
                                tag,
                                "Error retrieving static map for drive id: " + driveId + ": \n" + t.toString()
                            )
                            getHandler().post { if (!onCancelBridge.isDisposed()) downstream?.onError(t) }
                        }
                    } catch (ex: InterruptedException) {
                        // Interrupts come from onDestroy or a restart of the worker, and end the
                        // loop.
                        break
                    }
                }
                CLog.i(TAG, "Exiting static map thread")
                return
            }
        }
        // Daemon, so the thread does not keep the process alive on its own.
        mStaticMapThread!!.setDaemon(true)
        mStaticMapThread!!.start()
        return mStaticMapThread
    }

    /**
     * Wrapping the base context lets the ViewPump interceptors installed by setAppFont apply when
     * this activity inflates views.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Removes every cached thumbnail, so the next request for each drive renders it again.
     */
    fun clearImageCache() {
        mCache.evictAll()
    }

    /**
     * Does nothing when the file is missing from assets. ViewPump.init is process-wide and affects
     * views inflated afterwards.
     */
    fun setAppFont(assetFontFilename: String) {
        if (!hasAsset(assetFontFilename)) {
            CLog.w(TAG, "'$assetFontFilename' not found in assets folder, using default font")
            return
        }
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath(assetFontFilename)
                            .build()
                    )
                )
                .build()
        )
    }

    /**
     * Splits at the last slash and lists that asset folder; a name without a slash is looked up in
     * the asset root. Example: "fonts/a.ttf" gives path "fonts" and filename "a.ttf", and true is
     * returned only on an exact match among that folder's entries.
     */
    fun hasAsset(name: String): Boolean {
        try {
            var path = ""
            var filename = name

            if (name.contains("/")) {
                val loc = name.lastIndexOf("/")
                filename = name.substring(loc + 1)
                path = name.substring(0, loc)
            }

            val files = Arrays.asList(
                *resources.assets.list(path)!!
            )
            return files.contains(filename)

        } catch (e: IOException) {
            CLog.e(TAG, "Could not open assets folder")
            return false
        }
    }


    /**
     * Logs the message under the caller's tag before showing it.
     */
    fun toast(tag: String?, msg: String, duration: Int) { // duration is usually LENGTH_SHORT or LENGTH_LONG
        CLog.v(tag, "toast: $msg")
        Toast.makeText(this@TabActivity, msg, duration).show()
    }

    /**
     * The worker thread calls every method here, so implementations must not need the main thread.
     * A null observer means the map is still rendered and cached, but nothing is delivered.
     */
    interface MapRequest {
        fun getTag(): String

        fun getDriveId(): String

        fun getResultObserver(): io.reactivex.Observer<Bitmap>?

        fun getStart(): DateTimePosition

        fun getEnd(): DateTimePosition

        fun getWaypoints(): List<com.talvario.sdk.types.LatLng>

    }

    // cached static map bitmap for a drive id, or null
    fun getCachedImage(driveId: String): Bitmap? {
        // get also marks the entry as most recently used, which delays its eviction.
        return mCache.get(driveId)
    }

    val appTitle: CharSequence?
        get() = mAppTitle

    fun setAppTitle(title: CharSequence?) {
        mAppTitle = title
    }

    val fragmentTitle: CharSequence?
        get() = mFragmentTitle

    /**
     * Main-thread handler used for the static-map retries and for posting map work.
     */
    fun getHandler(): Handler {
        return mHandler
    }

    fun getNotificationHelper(): NotificationHelper? {
        return mNotificationHelper
    }

    /**
     * Fetched from the application on first use and kept for later calls.
     */
    open val analyticsLogger: AppAnalyticsLogger get() {
        if (mAnalyticsLogger == null) {
            mAnalyticsLogger = getDwApplication().appAnalyticsLogger
        }
        return mAnalyticsLogger!!
    }

    fun showDialog(title: CharSequence?, messageStringId: Int, cancelable: Boolean) {
        showDialog(title, getText(messageStringId), cancelable, false)
    }

    /**
     * A titleStringId of 0 or below means no title, e.g. showDialog(0, msgId, true) shows only the
     * message.
     */
    fun showDialog(titleStringId: Int, messageStringId: Int, cancelable: Boolean) {
        showDialog(
            if (titleStringId > 0) getText(titleStringId) else null,
            messageStringId,
            cancelable,
            false
        )
    }

    fun showDialog(
        title: CharSequence?,
        messageStringId: Int,
        cancelable: Boolean,
        onBackPressedOnClick: Boolean
    ) {
        showDialog(title, getText(messageStringId), cancelable, onBackPressedOnClick)
    }

    fun showDialog(
        titleStringId: Int,
        messageStringId: Int,
        cancelable: Boolean,
        onBackPressedOnClick: Boolean
    ) {
        showDialog(
            if (titleStringId > 0) getText(titleStringId) else null,
            messageStringId,
            cancelable,
            onBackPressedOnClick
        )
    }

    /**
     * Single OK button. When onBackPressedOnClick is set, OK also runs onBackPressed, which can
     * pop a fragment or finish the activity. cancelable only controls touch-outside dismissal; the
     * builder stays cancelable, so the back key still dismisses it.
     */
    fun showDialog(title: CharSequence?, msg: CharSequence?, cancelable: Boolean, onBackPressedOnClick: Boolean) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this@TabActivity)

        if (title != null) {
            builder.setTitle(title)
        }
        val listener: DialogInterface.OnClickListener = object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                if (onBackPressedOnClick) {
                    onBackPressed()
                }
            }
        }
        builder.setMessage(msg).setPositiveButton(R.string.ok, listener)
        val dlg = builder.create()
        dlg.setCanceledOnTouchOutside(cancelable)
        dlg.show()
    }

    fun setDisplayHomeAsUpEnabled(onOff: Boolean) {
        // Requires the support action bar set from the toolbar in onCreate.
        val ab = this.supportActionBar!!
        ab.setDisplayHomeAsUpEnabled(onOff)
    }


    /**
     * The warp extra is passed through DeepLinkHandler together with the challenges feature flag,
     * and the result becomes mWrapToFragment. The push-opened analytics event logs the raw extra,
     * or an empty string when it is absent. Only non-silent pushes with a payload are also
     * reported to the push analytics service.
     */
    fun handleIntent(intent: Intent) {
        var warpTo: String? = ""
        if (intent.action != null && Intent.ACTION_MAIN == intent.action) {
            CLog.v(TAG, "handleIntent MAIN action")
        }

        if (intent.hasExtra("com.talvario.drivewell.WARP_TO_FRAGMENT_ACTION")) {
            val dl = DeepLinkHandler(this@TabActivity)
            warpTo = intent.getStringExtra("com.talvario.drivewell.WARP_TO_FRAGMENT_ACTION")
            mWrapToFragment = dl.getTargetView(warpTo, configsManager.isChallengesFeatureEnabled())
            CLog.v(TAG, "set warpToFragment=" + mWrapToFragment)
        }


        if (intent.getBooleanExtra("is_intent_push_extra", false)) {
            val messageAnalyticsId = intent.getStringExtra("message_analytics_id")
            analyticsLogger.logCustomEvent(
                AppAnalyticsScreenDw.NOTIFICATION,
                "notification_opened",
                warpTo ?: "",
                PushMessageAnalyticsId(messageAnalyticsId)
            )

            // silent pushes are not tracked as opened
            val isSilentPush =
                intent.getBooleanExtra("is_silent_push_extra", false)
            if (!isSilentPush) {
                val pushPayload = intent.getStringExtra("push_payload_extra")
                if (pushPayload != null) {
                    // The payload map is decoded with errors swallowed, and the event is stamped
                    // with the current time in ISO 8601.
                    val payload = PushMessageAnalyticsData(
                        "PUSH_NOTIFICATION_OPENED",
                        decodeMapWithErrorHandling(
                            pushPayload
                        ) { _: Exception ->
                            // decoding errors are ignored
                        },
                        DateTimeUtils.currentTimeAsISO8601()
                    )
                    pushAnalyticsApiService.trackPushAnalytics(listOf(payload))
                }
            }
        }
    }

    fun hideSoftKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (this.currentFocus != null) {
            imm.hideSoftInputFromWindow(this.currentFocus!!.windowToken, 0)
        }
    }


    fun share(title: String?, subject: String?, text: String?) {
        // Shares with a screenshot of the whole window root.
        this.share(title, subject, text, this.takeActivityScreenshot())
    }

    fun share(title: String?, subject: String?, text: String?, view: View?) {
        // A given view is captured on its own; a null view falls back to the whole-window
        // screenshot.
        this.share(
            title,
            subject,
            text,
            if (view == null) this.takeActivityScreenshot() else takeViewScreenshot(view)
        )
    }

    /**
     * Sends plain text through a chooser titled with title, with no image attached.
     */
    fun shareWithNoScreenshot(title: String, shareText: String?) {
        val sendIntent: Intent = Intent()
        sendIntent.setType("text/plain")
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        startActivity(Intent.createChooser(sendIntent, title))
    }

    fun takeActivityScreenshot(): Bitmap? {
        val v: View
        try {
            // The root view of the content frame covers the whole window, toolbar included.
            v = this@TabActivity.findViewById<View>(android.R.id.content).rootView
        } catch (e: NullPointerException) {
            CLog.e(TAG, "Failed to capture screenshot: " + e.toString())
            return null
        }
        return takeViewScreenshot(v)
    }

    companion object {
        private const val TAG = "TabActivity"

        /**
         * Shared by all instances and raised by the locale receiver; subclasses can read it
         * because it is protected.
         */
        @JvmField
        protected var localeLanguageChanged: Boolean = false

        private const val GP_DIALOG_ERROR = "dialog_error"

        /**
         * Used both for startResolutionForResult and for the Play services error dialog.
         */
        private const val GP_REQUEST_RESOLVE_ERROR = 1001

        /*** static map processing values ***/
        const val STATIC_MAP_LOAD_DELAY_MS: Int = 500
        /**
         * Delay between retries while the hidden map or the worker is not ready.
         */
        const val MAPVIEW_NOT_READY_RETRY_INTERVAL_MS: Int = 2000
        /**
         * Longest the worker waits for one snapshot; after 6000 ms it takes the next request
         * whether or not the snapshot has arrived.
         */
        const val STATIC_MAP_PROCESS_TIMEOUT_MS: Int = 6000
        /**
         * Maximum number of cached thumbnails, one per drive id.
         */
        const val STATIC_MAP_CACHE_SIZE_ITEMS: Int = 20
        const val STATIC_MAP_PADDING_PX: Int = 30
    }
}
