/*
 * Runs a multi-screen tutorial described by a parcelable config and a JSON document, both passed
 * as intent extras. onCreate finishes at once if either is missing; otherwise it shows the start
 * screen. Each screen is parsed on demand from the "screens" object by getScreen and pushed as a
 * fragment whose tag and back-stack name are its screen id. Screen fragments report taps through
 * onActionEvent, which can advance, dismiss, add a crash-assist contact or turn off the
 * hard-braking alert. firstAppearance survives recreation through the saved-state bundle, and
 * dismissTutorial uses it to decide whether to return a reminder key as the activity result.
 */
package com.talvario.drivewell.app

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.lifecycle.lifecycleScope
import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.service.ImageDownloadService
import com.talvario.drivewell.common.util.VersionUtils
import com.talvario.drivewell.features.crashAssist.util.getCrashAssistContact
import com.talvario.drivewell.features.hardbrakingalert.data.local.HardBrakeDataStoreManager
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.CustomAnalyticsEvent
import com.talvario.drivewell.types.TutorialAction
import com.talvario.drivewell.types.TutorialActionType
import com.talvario.drivewell.types.TutorialConfig
import com.talvario.drivewell.types.TutorialScreen
import com.talvario.drivewell.util.AppAnalyticsLogger
import com.talvario.drivewell.util.TutorialUtils
import com.talvario.sdk.CLog
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.launch
import org.json.JSONObject

class TutorialActivity : Hilt_TutorialActivity() {
    /**
     * Supplies the screen analytics ids; while it is null, logScreenAnalytics and
     * logActionAnalytics log nothing.
     */
    var currentScreen: TutorialScreen? = null
    /**
     * When true, the shown flag is neither read nor written, so firstAppearance stays false and no
     * reminder result is returned.
     */
    var isTutorialTriggerFromMore: Boolean = false
    private var firstAppearance: Boolean = false
    private lateinit var backButton: ImageButton
    private lateinit var skipButton: ImageButton
    /**
     * Holds only the "screens" child of the passed JSON, keyed by screen id.
     */
    private lateinit var tutorialJSONObject: JSONObject
    private lateinit var gson: Gson

    private lateinit var tutorialConfig: TutorialConfig
    private lateinit var contactsService: UserContactsService
    private lateinit var analyticsLogger: AppAnalyticsLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tutorial)

        // Get tutorial configuration from extras
        val extras = if (VersionUtils.isAtLeastTiramisu()) {
            intent.extras?.getParcelable(TUTORIAL_CONFIG, TutorialConfig::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.extras?.getParcelable(TUTORIAL_CONFIG)
        }
        // Returning right after finish keeps the rest of onCreate from touching lateinit fields
        // that were never assigned.
        if (extras == null) {
            finish()
            return
        }
        tutorialConfig = extras
        val json = intent.extras?.getString(TUTORIAL_JSON)
        if (json == null) {
            finish()
            return
        }

        tutorialJSONObject = JSONObject(json).getJSONObject("screens")
        // Bundle.getBoolean yields false when the extra is absent, so the flag stays false in that
        // case.
        intent.extras?.getBoolean(TUTORIAL_TRIGGER_FROM_MORE)?.let {
            isTutorialTriggerFromMore = it
        }
        gson = TutorialUtils.createGson()
        analyticsLogger = dwApplication.appAnalyticsLogger

        backButton = findViewById(R.id.back_button)
        skipButton = findViewById(R.id.skip_button)

        // hide the back button when the back stack returns to the start screen
        supportFragmentManager.addOnBackStackChangedListener {
            if (backButtonEnabled()) {
                val fragment = supportFragmentManager.findFragmentByTag(tutorialConfig.startScreenId)
                if (fragment?.isVisible == true) {
                    backButton.visibility = View.GONE
                }
            }
        }
        configureNavigationButtons()

        // The tutorial is marked shown as soon as it first opens, so a later launch gets
        // firstAppearance false even if the user left early.
        if (!isTutorialTriggerFromMore) {
            val shown: Boolean = TutorialUtils.tutorialShown(this, tutorialConfig)
            firstAppearance = !shown

            if (!shown) {
                TutorialUtils.setTutorialShown(this, tutorialConfig)
            }
        }
        contactsService = UserContactsService.create(this, deviceContactsRetriever, imageDownloadService)
        lifecycle.addObserver(contactsService)
        // After recreation, the fragment manager restores the back stack, so startTutorial must
        // not push a second start screen. The saved firstAppearance then replaces the value
        // computed above, which would be false because the shown flag was already set.
        if (savedInstanceState == null) {
            startTutorial()
        } else {
            firstAppearance = savedInstanceState.getBoolean(STATE_FIRST_APPEARANCE, firstAppearance)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_FIRST_APPEARANCE, firstAppearance)
    }

    /**
     * With one entry left (the start screen), popping would leave an empty container, so the
     * tutorial is dismissed instead.
     */
    override fun onBackPressed() {
        logActionAnalytics(currentScreen?.backAnalyticsId)
        if (supportFragmentManager.backStackEntryCount == 1) {
            dismissTutorial()
        } else {
            super.onBackPressed()
        }
    }

    private fun configureNavigationButtons() {
        if (backButtonEnabled()) {
            backButton.visibility = View.VISIBLE
        } else {
            backButton.visibility = View.GONE
        }
        if (skipButtonEnabled()) {
            skipButton.visibility = View.VISIBLE
        } else {
            skipButton.visibility = View.GONE
        }

        skipButton.setOnClickListener {
            dismissTutorial()
        }
        backButton.setOnClickListener { onBackPressed() }
    }

    private fun backButtonEnabled(): Boolean {
        // A non-null config value wins, and null falls back to the resource default;
        // showSkipButton below works the same way.
        return tutorialConfig.showBackButton ?: resources.getBoolean(R.bool.tutorial_show_back_button)
    }

    private fun skipButtonEnabled(): Boolean {
        return tutorialConfig.showSkipButton ?: resources.getBoolean(R.bool.tutorial_show_skip_button)
    }

    private fun startTutorial() {
        getScreen(tutorialConfig.startScreenId)?.let {
            showTutorialScreen(tutorialConfig.startScreenId, it)
        } ?: run {
            finish()
        }
    }

    /**
     * For example, reminder.enabled null, a resource value of true and firstAppearance true give
     * true. A relaunch from More always gives false.
     */
    private fun showReminderDialog(): Boolean {
        // Based on client configuration - if reminder is not set for client then use resource
        val configSetting = tutorialConfig.reminder?.enabled ?: resources.getBoolean(R.bool.tutorial_reminder_enabled)
        return configSetting && firstAppearance
    }

    private fun dismissTutorial() {
        logActionAnalytics(currentScreen?.dismissAnalyticsId)
        if (showReminderDialog()) {
            // The result is set only when a content key exists; otherwise the activity finishes
            // with its default result.
            tutorialConfig.reminder?.serverContentKey?.let {
                val resultIntent = Intent().apply {
                    putExtra("tutorial_reminder_message", it)
                }
                setResult(RESULT_OK, resultIntent)
            }
        }
        finish()
    }

    /**
     * Returns null when the id is absent or Gson rejects the screen; every caller finishes the
     * activity in that case. The JSONObject is turned back into a string so Gson can map it onto
     * TutorialScreen.
     */
    internal fun getScreen(screenId: String): TutorialScreen? {
        if (!tutorialJSONObject.has(screenId)) {
            return null
        }

        val screenJson = tutorialJSONObject.getJSONObject(screenId)

        try {
            return gson.fromJson(screenJson.toString(), TutorialScreen::class.java)
        } catch (e: JsonSyntaxException) {
            CLog.e(TAG, "Unable to parse tutorial screen", e)
            return null
        }
    }

    private fun showTutorialScreen(key: String, screen: TutorialScreen) {
        if (backButtonEnabled()) {
            // Hides the back button on the start screen and shows it on every other screen.
            backButton.visibility = if (key == tutorialConfig.startScreenId) View.GONE else View.VISIBLE
        }

        // The first two animations run when moving forward and the last two when popping back. The
        // tag must equal the screen id for the back-stack listener's lookup to work.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            .replace(
                R.id.tutorial_container,
                TutorialScreenFragment.newInstance(screen),
                key
            )
            .addToBackStack(key)
            .commit()
    }

    /**
     * A blank key or an unknown screen ends the tutorial with finish, bypassing dismissTutorial,
     * so no dismiss analytics or reminder result is produced.
     */
    private fun showNextScreen(key: String?) {
        if (key.isNullOrEmpty()) {
            finish()
            return
        }
        getScreen(key)?.let {
            showTutorialScreen(key, it)
        } ?: run {
            finish()
        }
    }

    /**
     * The action's analytics are logged before it runs. A null action or an unhandled type only
     * reaches that logging step.
     */
    fun onActionEvent(action: TutorialAction?) {
        logActionAnalytics(action?.analyticsId)
        when (action?.type) {
            TutorialActionType.NEXT -> showNextScreen(action.value)
            TutorialActionType.DISMISS -> dismissTutorial()
            TutorialActionType.CRASH_ASSIST_CONTACT -> crashAssistAddContact(action)
            // The preference writes run in a coroutine that is not awaited, so the popup appears
            // without waiting for them.
            TutorialActionType.DISABLE_HARD_BRAKE_ALERT -> {
                disableHardBrakingAudioAlert()
                showHardBrakingAlertInfoPopup(action.value)
            }
            else -> {}
        }
    }

    fun logScreenAnalytics(screenVersion: Boolean) {
        currentScreen?.analyticsId?.let {
              analyticsLogger.logAnalytics(CustomAnalyticsEvent(it), screenVersion)
        }
    }

    /**
     * Logs the screen and action pair only when both ids are non-empty.
     */
    fun logActionAnalytics(actionAnalyticsId: String?) {
        val screenAnalyticsId = currentScreen?.analyticsId ?: return
        if (!screenAnalyticsId.isNullOrEmpty() && !actionAnalyticsId.isNullOrEmpty()) {
            analyticsLogger.logEvent(
                CustomAnalyticsEvent(screenAnalyticsId),
                CustomAnalyticsEvent(actionAnalyticsId)
            )
        }
    }

    /**
     * When no contact is returned, the method exits and the current screen stays. Otherwise it
     * advances to action.value once addContact calls back.
     */
    private fun crashAssistAddContact(action: TutorialAction) {
        val crashAssistConfig = crashConfigProvider.getConfigSynchronous()
        val contact = getCrashAssistContact(this, crashAssistConfig) ?: return
        contactsService.addContact(contact) {
            showNextScreen(action.value)
        }
    }

    private fun disableHardBrakingAudioAlert() {
        val hardBrakeDataStoreManager = HardBrakeDataStoreManager.get(this)
        lifecycleScope.launch {
            hardBrakeDataStoreManager.updateHardBrakeUserPreference(false)
            hardBrakeDataStoreManager.updateOptOutPreference(true)
        }
    }

    /**
     * Logs the popup as shown with true, and as closed with false when its button is pressed.
     */
    private fun showHardBrakingAlertInfoPopup(nextScreenKey: String?) {
        analyticsLogger.logAnalytics(AppAnalyticsScreenDw.CMT_HARD_BRAKE_ALERT_DISABLED_POPUP, true)
        val marketingMaterialsManager = MarketingMaterialsManager.get(this)
        val builder = AlertDialog.Builder(this)
            .setTitle(marketingMaterialsManager.resolve("HARD_BRAKE_ALERT_TUTORIAL_POPUP_TITLE")?.text)
            .setMessage(marketingMaterialsManager.resolve("HARD_BRAKE_ALERT_TUTORIAL_POPUP_DESCRIPTION")?.text)
            .setPositiveButton(
                marketingMaterialsManager.resolve("HARD_BRAKE_ALERT_TUTORIAL_POPUP_BUTTON_TEXT")?.text ?: null
            ) { dialog, _ ->
                analyticsLogger.logAnalytics(AppAnalyticsScreenDw.CMT_HARD_BRAKE_ALERT_DISABLED_POPUP, false)
                dialog.cancel()
                nextScreenKey?.let { nextScreen ->
                    showNextScreen(nextScreen)
                } ?: dismissTutorial()
            }
        // The dialog cannot be cancelled by back or an outside tap, so the user must press the
        // button, which leads either to the next screen or to dismissal.
        builder.setCancelable(false)
        builder.show()
    }

    companion object {
        /**
         * Extra keys a launching intent must use, the first two being required.
         */
        const val TUTORIAL_CONFIG = "tutorial_config"
        const val TUTORIAL_JSON = "tutorial_json"
        const val TUTORIAL_TRIGGER_FROM_MORE = "tutorial_trigger_from_more"
        /**
         * Bundle key used by onSaveInstanceState and onCreate to carry firstAppearance across
         * recreation.
         */
        private const val STATE_FIRST_APPEARANCE = "state_first_appearance"

        const val TAG = "TutorialActivity"
    }
}
