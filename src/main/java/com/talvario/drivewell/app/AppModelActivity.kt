/*
 * Base activity that hosts fragments in one container and finishes itself once the fragment back
 * stack becomes empty, unless a clearing flag on the back stack listener marks the emptying as
 * intended. showFragment and popBackStack only act while the activity is in the foreground and not
 * finishing; the foreground flag is set in onResume and cleared in onPause. Crash events from the
 * view model, subscribed in onCreate, are held until the next ON_RESUME and then open the crash
 * flow fragment or the main activity. The class also saves view screenshots into the cache and
 * shares them through a FileProvider URI.
 */
package com.talvario.drivewell.app

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager.OnBackStackChangedListener
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.data.service.ConfigsManager
import com.talvario.drivewell.common.data.service.ImageDownloadService
import com.talvario.drivewell.common.data.service.TutorialConfigKeysMapper
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever
import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.common.util.collectWithRx
import com.talvario.drivewell.common.util.eventsAsFlowFiltered
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.util.shouldDownloadContactProfile
import com.talvario.drivewell.features.crashAssist.util.startMainActivityForCrash
import com.talvario.drivewell.util.TutorialUtils
import com.talvario.drivewell.util.Utils
import com.talvario.sdk.CLog
import com.talvario.sdk.Model
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.take

/**
 * Base activity that gives access to the app model and some utilities,
 * and hosts the app's fragments in a single container.
 */
open class AppModelActivity : Hilt_AppModelActivity() {


    /**
     * Null until onCreate runs; listenToCrashes depends on it being set first.
     */
    var mViewModel: AppModelActivityViewModel? = null
    /**
     * Filled in onCreate and lazily by getDwApplication; getConfigsManager reads it directly and
     * throws if onCreate has not run yet.
     */
    private var mApplication: DwApplication? = null
    private var mCurrentFragment: Fragment? = null
    /**
     * True only between onResume and onPause; showFragment and popBackStack do nothing while it is
     * false.
     */
    var mIsForeground = false

    private val mBackstackListener = CmtOnBackStackChangedListener()

    @Inject
    lateinit var tutorialConfigKeysMapper: TutorialConfigKeysMapper

    /**
     * Assigned in onCreate, so the launcher is registered before the activity starts, as the
     * Activity Result API requires; reading it earlier throws.
     */
    lateinit var tutorialLauncher: ActivityResultLauncher<Intent>

    @Inject
    lateinit var dispatcherProvider: DispatcherProvider

    @Inject
    lateinit var deviceContactsRetriever: DeviceContactsRetriever

    @Inject
    lateinit var imageDownloadService: ImageDownloadService

    @Inject
    lateinit var crashConfigProvider: ConfigProvider<CrashAssistConfig>

    /**
     * Registered during construction; the grant result is only logged.
     */
    val blankPermissionRequestLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        onNotificationPermissionResult(isGranted)
    }

    companion object {
        const val TAG = "AppModelActivity"
        const val PREF_SHOW_MILES = "show_miles_preference"

        private fun onNotificationPermissionResult(isGranted: Boolean?) {
            CLog.i(TAG, "Notification permission grant state: $isGranted")
        }

        private fun dismissDialogOnClick(dialog: AlertDialog?, v: View?) {
            dialog?.dismiss()
        }
    }

    /**
     * Only RESULT_OK results are handled; a missing reminder extra gives null, and
     * showTutorialReminderDialog then shows nothing.
     */
    private fun handleTutorialResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val message = result.data?.getStringExtra("tutorial_reminder_message")
            showTutorialReminderDialog(message)
        }
    }

    /**
     * The event argument is not used. An activity that is a DwApp shows the crash fragment itself;
     * any other activity hands the crash off by starting the main activity from the application
     * context.
     */
    private fun onResumeCrashFlow(tripSummaryId: String, event: Lifecycle.Event) {
        if (this is DwApp) {
            showCrashFragment(tripSummaryId)
        } else {
            val appContext = applicationContext
            appContext.startMainActivityForCrash()
        }
    }

    private fun listenToCrashes() {
        mViewModel?.listenToCrashes { tripSummaryId ->
            runCrashFlowOnceOnResume(tripSummaryId)
        }
    }

    /**
     * The crash flow waits for an ON_RESUME event, so crash UI is not started while the activity
     * is in the background. It opens on the first one only: a later return doesn't reopen an
     * ended flow.
     */
    private fun runCrashFlowOnceOnResume(tripSummaryId: String) {
        collectWithRx(
            this.lifecycle.eventsAsFlowFiltered(
                dispatcherProvider.main,
                Lifecycle.Event.ON_RESUME,
                1
            ).take(1),
            this.lifecycle
        ) { event -> onResumeCrashFlow(tripSummaryId, event) }
    }

    /**
     * Nothing is shown unless the application supplies both a tag and a fragment.
     */
    private fun showCrashFragment(tripSummaryId: String) {
        val tag = getDwApplication().getCrashDetectedFlowComposeFragmentTag()
        val fragment = getDwApplication().getCrashDetectedFlowComposeFragment(tripSummaryId)
        if (fragment != null && tag != null) {
            this.showFragment(tag, fragment)
        }
    }

    /**
     * Committing fragment transactions after the state is saved throws, so this returns false
     * while finishing or once the state is saved.
     */
    fun canPerformFGProcess(): Boolean {
        return !isFinishing && !(supportFragmentManager?.isStateSaved() ?: true)
    }

    fun getConfigsManager(): ConfigsManager {
        return mApplication!!.getConfigsManager()
    }

    fun getDwApplication(): DwApplication {
        if (mApplication == null) {
            mApplication = application as DwApplication
        }
        return mApplication!!
    }

    fun getModel(): Model {
        return getDwApplication().getModel()
    }

    fun getSharedPreferences(): SharedPreferences {
        return AppPrefs.get()
    }

    fun getSharedPreferencesWithContext(): SharedPreferences {
        return AppPrefs.get(this)
    }

    fun hideActionBar() {
        supportActionBar?.hide()
    }

    /**
     * Assumes the toolbar's first child is its title TextView; if it is not, the call does
     * nothing. setActionBarTitle and showActionBarTitle use the same rule.
     */
    fun hideActionbarTitle() {
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        if (toolbar != null && toolbar.childCount >= 1 && toolbar.getChildAt(0) is TextView) {
            val tv = toolbar.getChildAt(0) as TextView?
            tv?.visibility = View.GONE
        }
    }

    /**
     * Defaults to on when the preference has never been written.
     */
    open fun isCrashAssistSettingToggleOn(): Boolean {
        return AppPrefs.get().getBoolean(Utils.getCrashAssistSettingsSPKey(), true)
    }

    fun isForeground(): Boolean {
        return mIsForeground
    }

    open fun isMilesPreferred(): Boolean {
        return AppPrefs.get().getBoolean(PREF_SHOW_MILES, false)
    }

    fun isShareEnabled(): Boolean {
        return resources.getBoolean(R.bool.share_enabled)
    }


    /**
     * The view model is created before listenToCrashes, which calls it through a safe call and
     * would silently subscribe to nothing if it were null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewModel = ViewModelProvider(this)[AppModelActivityViewModel::class]
        listenToCrashes()

        this.mApplication = application as DwApplication
        AppPrefs.get(this)

        // From here on, every back stack change is checked, and the activity finishes whenever the
        // stack empties outside a marked clearing.
        supportFragmentManager.addOnBackStackChangedListener(mBackstackListener)

        tutorialLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            result -> run{
                handleTutorialResult(result);
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCurrentFragment = null
    }

    override fun onPause() {
        super.onPause()
        mIsForeground = false
    }

    /**
     * Each resume builds a new contacts service and downloads the contact profile image again
     * whenever the crash assist config asks for it.
     */
    override fun onResume() {
        super.onResume()
        mIsForeground = true

        val userContactsService = UserContactsService.create(this, deviceContactsRetriever, imageDownloadService)
        if(crashConfigProvider.getConfigSynchronous().shouldDownloadContactProfile()) {
            userContactsService.downloadContactProfileImage()
        }
    }

    /**
     * The three guards run in order and each logs and returns. With allowStateLoss true, a null
     * name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every entry, and the clearing flag stops
     * the listener from finishing the activity; with false, only the top entry is popped, and
     * popping the last one finishes the activity.
     */
    open fun popBackStack(allowStateLoss: Boolean) {
        if (isFinishing()) {
            CLog.w(TAG, "popBackStack isFinishing")
            return
        }

        if (!mIsForeground) {
            CLog.w(TAG, "popBackStack - app not visible")
            return
        }

        if (!canPerformFGProcess()) {
            CLog.w(
                TAG,
                "popBackStack - cannot perform FG process"
            )
            return
        }

        val fm = supportFragmentManager
        if (allowStateLoss) {
            mBackstackListener.setClearing(true)
            fm?.popBackStack(null, 1)
        } else {
            fm?.popBackStack()
        }
    }

    /**
     * Flag 1 is inclusive, so the entry named by tag is popped too; with 0 it stays on top. A null
     * tag with 1 pops everything. No clearing flag is set here, so emptying the stack finishes the
     * activity.
     */
    fun popBackStackUntil(tag: String?, allowStateLoss: Boolean) {
        val flags = if (allowStateLoss)
            1
        else
            0
        supportFragmentManager?.popBackStack(tag, flags)
    }

    /**
     * Writes a PNG into cacheDir/images and returns a content URI for it, or null if creating or
     * writing the file throws.
     */
    fun saveScreenshot(bm: Bitmap): Uri? {
        var out: FileOutputStream? = null
        var imgFile: File? = null
        try {
            val filesPath = File(cacheDir, "images")
            filesPath.mkdirs()
            val now = Calendar.getInstance()

            // The name joins year, day of month, 12-hour hour, minute and second without padding
            // or separators; the month is not part of it, and an existing file with the same name
            // is overwritten.
            imgFile = File(
                filesPath.absolutePath, "screenshot_" + now[Calendar.YEAR]
                        + now[Calendar.DATE]
                        + now[Calendar.HOUR]
                        + now[Calendar.MINUTE]
                        + now[Calendar.SECOND] + ".png"
            )
            out = FileOutputStream(imgFile)
            bm.compress(Bitmap.CompressFormat.PNG, 100, out)
        } catch (e: Exception) {
            CLog.e(TAG, e.toString())
            return null
        } finally {
            CLog.v(TAG, "Screenshot saved")
            try {
                out?.close()
            } catch (e: IOException) {
                CLog.e(TAG, e.toString())
            }
        }
        // imgFile is set whenever the try block finishes. The authority must match a FileProvider
        // declared for this package with that suffix, or getUriForFile throws.
        return FileProvider.getUriForFile(
            this, "$packageName.sharefileprovider", imgFile!!
        )
    }

    fun setActionBarTitle(title: CharSequence?) {
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        if (toolbar != null && toolbar.childCount >= 1 && toolbar.getChildAt(0) is TextView) {
            val tv = toolbar.getChildAt(0) as TextView?
            tv?.typeface = Typeface.DEFAULT_BOLD
            tv?.text = title
        }
    }

    /**
     * bm must not be null. A failed save returns without sharing. Null text arguments end up in
     * the string as the word null.
     */
    fun share(shareText: String?, subject: String?, extraText: String?, bm: Bitmap?) {
        val uri = saveScreenshot(bm!!) ?: return
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // Lets the app chosen in the chooser read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_TEXT, extraText + "\n" + subject)
            type = contentResolver.getType(uri!!)
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        startActivity(Intent.createChooser(sendIntent, shareText))
    }

    fun showActionBar() {
        supportActionBar?.show()
    }

    fun showActionBarTitle() {
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        if (toolbar != null && toolbar.childCount >= 1 && toolbar.getChildAt(0) is TextView) {
            val tv = toolbar.getChildAt(0) as TextView?
            tv?.visibility = View.VISIBLE
        }
    }

    /**
     * Replaces the container's content with f and records the step on the back stack under tag,
     * which is the name the crash flow checks compare against.
     */
    fun showFragment(tag: String, f: Fragment?) {
        if (isFinishing()) {
            CLog.w(TAG, "showFragment f but isFinishing")
            return
        }

        if (!mIsForeground) {
            CLog.v(TAG, "showFragment - app not visible")
            return
        }

        if (f == null) {
            CLog.e(TAG, "showFragment cannot show null fragment")
            return
        }

        val fm = supportFragmentManager

        // While the crash flow fragment is the top back stack entry, fragments with any other tag
        // are dropped. The same tag first pops the old crash entry, so only one copy is kept.
        val crashDetectedFlowComposeFragmentTag = getDwApplication().getCrashDetectedFlowComposeFragmentTag()
        if (crashDetectedFlowComposeFragmentTag != null) {
            val entryCount = fm?.backStackEntryCount ?: 0
            if (entryCount > 0) {
                // don't allow adding non crash flow fragment when there's one on the back stack
                if (fm?.getBackStackEntryAt(entryCount - 1)?.name == crashDetectedFlowComposeFragmentTag) {
                    if (!crashDetectedFlowComposeFragmentTag.equals(tag)) {
                        return
                    }
                    if (fm.backStackEntryCount == 1) {
                        // popping the only entry empties the back stack; keep the listener from finishing the activity
                        mBackstackListener.setClearing(true)
                    }
                    fm.popBackStack()
                }
            }
        }

        // The transaction is begun before the possible popBackStack(true) below; that pop is
        // queued first, so it runs before this commit.
        val transaction = fm.beginTransaction()

        val container = findViewById<View?>(R.id.container)
        // A missing container is only logged; the replace below still runs.
        if (container == null) {
            CLog.e(TAG, "Container is null.")
        }

        // these fragments start a fresh back stack
        if (tag == "TabFragment" || tag == "WelcomeFragment") {
            if (fm.backStackEntryCount > 0) {
                popBackStack(true)
            }
        }

        transaction.replace(R.id.container, f, tag)
        transaction.addToBackStack(tag)
        // commit throws if the state is already saved, and unlike popBackStack this method does
        // not check canPerformFGProcess, so callers must.
        transaction.commit()

        mCurrentFragment = f

        CLog.v(TAG, "showFragment " + tag)
    }

    /**
     * Shows a transparent dialog with the reminder text; the close button is its only explicit way
     * to dismiss.
     */
    fun showTutorialReminderDialog(reminderMessage: String?) {
        if (reminderMessage == null) return
        val viewBuilder = AlertDialog.Builder(this, R.style.AlertDialogTransparentStyle)
        val mainView = layoutInflater.inflate(R.layout.dialog_tutorial_reminder, null)
        viewBuilder.setView(mainView)
        val reminderText = mainView.findViewById<TextView>(R.id.message)
        TutorialUtils.setValue(reminderText, reminderMessage)
        val dialog = viewBuilder.create()
        val closeButton = mainView.findViewById<ImageButton>(R.id.close_button)
        closeButton.setOnClickListener { v -> dismissDialogOnClick(dialog, v) }
        dialog.show()
    }

    /**
     * Draws the view into a bitmap of its current size, so it must be laid out first; a zero width
     * or height makes createBitmap throw.
     */
    fun takeViewScreenshot(view: View): Bitmap {
        CLog.v(TAG, "Taking Screenshot")
        val b = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        view.draw(c)
        return b
    }

    /**
     * Does nothing here beyond a log; subclasses override it to build fragments from a bundle.
     */
    open fun showFragment(tag: String, b: Bundle?) {
        CLog.w(TAG, "showFragment(tag, bundle) not implemented")
    }

    /**
     * Finishes the activity whenever the back stack becomes empty, unless isClearing is set. The
     * flag is used only once, being reset on the first empty stack it sees, so each intended
     * clearing has to set it again.
     */
    inner class CmtOnBackStackChangedListener : OnBackStackChangedListener {
        @JvmField
        var isClearing = false
        override fun onBackStackChanged() {
            val fm = supportFragmentManager
            if (fm?.backStackEntryCount == 0) {
                if (isClearing) {
                    isClearing = false
                } else {
                    finish()
                }
            }
        }

        fun setClearing(clearing: Boolean) {
            isClearing = clearing
        }

    }

}
