/*
 * Builds and drives the app's settings screen. It reads resource flags, remote config and stored
 * preferences to decide which rows are shown, binds each switch and spinner to the setting it
 * writes, and fills an about section with version and identifier values. onCreate prepares the
 * view model, layout ids, bus subscriber and permission launcher, and onActivityCreated fetches
 * the ImpactManager and then runs configureUI once. onResume refreshes the about block and
 * notification views and registers the subscriber that onPause removes. Programmatic changes to
 * the crash assist switch go through toggleCASwitchProgrammatically so its listener can tell them
 * from user taps, and deregistration keeps its button disabled unless a failure re-enables it.
 */
package com.talvario.drivewell.app

import com.squareup.otto.Subscribe
import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.talvario.drivewell.R
import com.talvario.drivewell.api.impact.ImpactManager
import com.talvario.drivewell.common.util.collectOnceWithRx
import com.talvario.drivewell.common.util.collectWithRx
import com.talvario.drivewell.common.util.runInLifecycle
import com.talvario.drivewell.common.util.takeNWithRx
import com.talvario.drivewell.features.crashAssist.ui.pnc.info.PNCInfoDialogFragment
import com.talvario.drivewell.features.discount.ui.common.DiscountUtils
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.FeedbackSurveyUtilsLegacy
import com.talvario.drivewell.util.Utils
import com.talvario.drivewell.widgets.SwitchWithText
import com.talvario.sdk.CLog
import com.talvario.sdk.SleepySamsungHelper
import com.talvario.sdk.bus.BusProvider
import com.talvario.sdk.types.AppAnalyticsScreen
import com.talvario.sdk.types.AppAnalyticsScreenDefault
import com.talvario.sdk.types.DeauthorizeDeviceResponse
import com.talvario.sdk.types.DriveDetectorType
import com.talvario.sdk.types.NetworkCallback
import com.talvario.sdk.types.SetTagUserRequest
import com.talvario.sdk.types.SetTagUserResponse
import com.talvario.sdk.types.StandbyEndDate
import com.talvario.sdk.util.PermissionUtils
import java.text.DateFormat
import java.util.Locale
import org.joda.time.Days
import org.joda.time.LocalDate

class SettingsFragment : Hilt_SettingsFragment() {
    /**
     * Analytics screen passed with every event and screen-visibility log sent from this fragment.
     */
    private var SCREEN: AppAnalyticsScreen = AppAnalyticsScreenDefault.SETTINGS
    private lateinit var viewModel: SettingsViewModel
    private lateinit var mSubscriber: Subscriber

    /**
     * Fetched in onActivityCreated before configureUI runs; the legacy crash assist path treats
     * null as a reason to hide the row.
     */
    private var impactManager: ImpactManager? = null

    /**
     * Assigned in configureUI. The confirm dialog disables it, and it is enabled again only by the
     * deauthorize observer's onError or by a failed bus response.
     */
    protected lateinit var mDeregisterButton: Button
    /**
     * Spinner position of the current standby choice. It stays -1 until configureUI matches a
     * stored duration, so with no stored duration the first reported selection counts as a change.
     */
    internal var mStandbyIndex: Int = -1

    /**
     * False only while toggleCASwitchProgrammatically is setting the switch, so
     * onCrashAssistToggled ignores the change that call triggers.
     */
    private var crashAssistToggledByUser: Boolean = true
    private lateinit var crashAssistToggle: CompoundButton

    /**
     * Registered in onCreate, since activity-result launchers must be registered before the
     * fragment is started; its result only triggers a view refresh.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>



    /**
     * Returns value unchanged, or inverted when isReversed is set: checkToggle(true, true) gives
     * false, and checkToggle(true, false) gives true.
     */
    private fun checkToggle(value: Boolean, isReversed: Boolean): Boolean {
        return if (isReversed) !value else value
    }

    /**
     * New crash assist path: the row's visibility follows each showOptOutUI value for as long as
     * the lifecycle collection runs.
     */
    private fun configureCrashAssistSettingsToggle() {
        val crashAssistLayout =
            mFragmentView.findViewById<ViewGroup>(R.id.settingsCrashAssistLayout)
        collectWithRx(viewModel.showOptOutUI, lifecycle) { showOptOutUI ->
            applyOptOutVisibility(crashAssistLayout, showOptOutUI)
        }
    }

    /**
     * Legacy path: the switch only gets its saved state and listener when an ImpactManager exists
     * and both detection and the crash assist setting are enabled on it.
     */
    private fun configureCrashAssistSettingsToggleLegacy() {
        val im: ImpactManager? = impactManager
        if (im != null) {
            if (im.isDetectionEnabled()) {
                if (im.isCrashAssistSettingEnabled()) {
                    crashAssistToggle.setChecked(mActivity.isCrashAssistSettingToggleOn())
                    crashAssistToggle.setOnCheckedChangeListener { buttonView, isChecked ->
                        onLegacyCrashAssistToggled(buttonView, isChecked)
                    }
                }
            }
        }

        val crashAssistLayout =
            mFragmentView.findViewById<ViewGroup>(R.id.settingsCrashAssistLayout)
        // Visibility uses the same checks that configure the switch, so the layout is only shown
        // when the switch has its state and listener.
        crashAssistLayout.visibility =
            if (im != null && im.isDetectionEnabled() && im.isCrashAssistSettingEnabled()) View.VISIBLE else View.GONE
    }

    /**
     * The listener is set before the collection, so syncing from isCrashAssistSettingsEnabled goes
     * through onCrashAssistToggled, where the crashAssistToggledByUser flag filters it out.
     */
    private fun configureNewOptOutUI() {
        crashAssistToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onCrashAssistToggled(buttonView, isChecked)
        }
        collectWithRx(
            viewModel.isCrashAssistSettingsEnabled, lifecycle
        ) { isEnabled -> syncCrashAssistToggle(isEnabled) }
    }

    /**
     * Shows up to two blocks inside the account management section. When exactly one is enabled,
     * the divider between them is hidden; when neither is, the whole section is hidden. Example:
     * deletion on and consents off shows the deletion block with sub_divider gone.
     */
    private fun handleAccountManagementSection(parentView: View?) {
        if (mActivity != null && parentView != null) {
            val isDeletionFeatureEnabled = mActivity.isAccountDeletionFeatureEnabled(mActivity)
            val userConsentConfig = ConfigUtils.getConsentConfigEnabled(mActivity)
            // Both config flags must be exactly true; a null value counts as disabled.
            val isManageConsentsEnabled =
                userConsentConfig.enable == true && userConsentConfig.enableSettingsConsent == true

            if (isDeletionFeatureEnabled) {
                updateTitles(parentView)
                showAccountDeletionBlock(parentView)
            }
            if (isManageConsentsEnabled) {
                showManageConsentsBlock(parentView)
            }
            if (isDeletionFeatureEnabled || isManageConsentsEnabled) {
                if (isDeletionFeatureEnabled != isManageConsentsEnabled) {
                    parentView.findViewById<View>(R.id.sub_divider).visibility = View.GONE
                }
            } else {
                parentView.visibility = View.GONE
            }
        }
    }

    /**
     * A true value runs configureNewOptOutUI before the row is shown; false only hides the row.
     */
    private fun applyOptOutVisibility(crashAssistLayout: ViewGroup?, showOptOut: Boolean) {
        if (showOptOut) {
            configureNewOptOutUI()
            crashAssistLayout!!.visibility = View.VISIBLE
        } else {
            crashAssistLayout!!.visibility = View.GONE
        }
    }

    /**
     * Saves the switch state through the activity, then on opt-out logs the event and shows the
     * feedback survey built from the ImpactManager's survey config. While
     * isCrashAssistSettingEnabled is true, checkToggle(!isChecked, true) stores isChecked itself;
     * for example, unchecking stores false.
     */
    private fun onLegacyCrashAssistToggled(buttonView: CompoundButton, isChecked: Boolean) {
        mActivity.setCrashAssistSettingToggle(
            checkToggle(!isChecked, impactManager!!.isCrashAssistSettingEnabled())
        )
        if (!isChecked) {
            crashAssistToggle.setChecked(false)
            analyticsLogger.logEvent(SCREEN, AppAnalyticsScreenDw.CRASH_ASSIST_OPT_OUT)
            FeedbackSurveyUtilsLegacy.showFeedbackSurvey(
                mActivity,
                impactManager!!.getSurveyConfig()!!
            )
        } else {
            analyticsLogger.logEvent(SCREEN, AppAnalyticsScreenDw.CRASH_ASSIST_OPT_IN)
        }
    }

    /**
     * Ignores changes made by toggleCASwitchProgrammatically. Turning the switch on goes through
     * onCASwitchToggledOn, which may turn it back off; turning it off disables crash assist at
     * once and may open the feedback screen.
     */
    private fun onCrashAssistToggled(buttonView: CompoundButton, isChecked: Boolean) {
        if (crashAssistToggledByUser) {
            if (isChecked) {
                onCASwitchToggledOn()
            } else {
                viewModel.toggleCrashAssistEnabled(false)
                tryShowFeedbackScreen()
            }
        }
    }

    /**
     * Touches the switch only when it disagrees with the view model, so a value equal to the
     * current state causes no listener call.
     */
    private fun syncCrashAssistToggle(isEnabled: Boolean) {
        if (crashAssistToggle.isChecked != isEnabled) {
            toggleCASwitchProgrammatically(isEnabled)
        }
    }

    /**
     * Writes the preference straight through on every change, with no confirmation; configureUI
     * sets the switch's initial state from the same config value.
     */
    private fun onUploadWifiOnlyChanged(toggleButton: CompoundButton, isChecked: Boolean) {
        mConfig.setUploadOnWifiOnly(isChecked)
    }

    /**
     * Title and body come from getMarketingString with the listed keys and their string resources.
     */
    private fun invokeWifiOnlyInfo(v: View) {
        mActivity.showDialog(
            getMarketingString("UPLOAD_WIFI_ONLY_POPUP_TITLE", R.string.settings_wifi_only),
            getMarketingString(
                "UPLOAD_WIFI_ONLY_POPUP_DESCRIPTION",
                R.string.settings_wifi_only_body
            ),
            true,
            false
        )
    }

    /**
     * Like the other plain toggles, this writes straight to the model on each change.
     */
    private fun onRecordBicycleChanged(toggleButton: CompoundButton, isChecked: Boolean) {
        mModel.configuration.setRecordBicycleTrips(isChecked)
    }

    private fun onNotifyFriendRequestsChanged(toggleButton: CompoundButton, isChecked: Boolean) {
        mModel.deviceSettingsManager.isNotifyOnNewFriendRequests = isChecked
    }

    private fun onNotifyNewResultsChanged(toggleButton: CompoundButton, isChecked: Boolean) {
        mModel.deviceSettingsManager.isNotifyOnNewResults = isChecked
    }

    /**
     * Only opens the confirmation; nothing changes until the user accepts it in confirmDeregister.
     */
    private fun onDeregisterClicked(v: View) {
        confirmDeregister()
    }

    /**
     * Logs the audio alert event before asking the activity to show the audio alerts fragment by
     * name.
     */
    private fun openAudioAlerts(v: View) {
        mActivity.analyticsLogger.logEvent(
            SCREEN,
            AppAnalyticsScreenDw.CMT_AUDIO_ALERT
        )

        mActivity.showFragment("AudioAlertsFragment")
    }

    /**
     * Handles the showPNCDialog value after the user turned the switch on. If the dialog is
     * enabled, the switch is reset to off without running the listener and the info dialog is
     * shown instead; otherwise crash assist is enabled in the view model.
     */
    private fun handleCrashAssistOnResult(pncDialogEnabled: Boolean) {
        if (pncDialogEnabled) {
            toggleCASwitchProgrammatically(false)
            PNCInfoDialogFragment.newInstance(null).show(
                childFragmentManager,
                "PNCInfoDialogFragment"
            )
        } else {
            viewModel.toggleCrashAssistEnabled(true)
        }
    }

    /**
     * The permission result value is not used; the views are re-evaluated from the current
     * permission state.
     */
    private fun refreshViews(result: Boolean?) {
        updateViews()
    }

    /**
     * Each showNewCrashFlow value picks the new or the legacy crash assist wiring.
     */
    private fun observeNewCrashFlow() {
        collectWithRx(viewModel.showNewCrashFlow, lifecycle) { addNewConfigCrashAssist ->
            applyCrashAssistToggleUi(addNewConfigCrashAssist)
        }
    }

    private fun applyCrashAssistToggleUi(addNewConfigCrashAssist: Boolean) {
        if (addNewConfigCrashAssist) {
            configureCrashAssistSettingsToggle()
        } else {
            configureCrashAssistSettingsToggleLegacy()
        }
    }

    /**
     * Used when a deletion request was already recorded in AppPrefs; see showAccountDeletionBlock.
     */
    private fun openAccountDeletionBrickWall(v: View) {
        mActivity.showFragment("AccountDeletionBrickWallFragment")
    }

    private fun openAccountDeletionRequest(v: View) {
        mActivity.showFragment("AccountDeletionRequestFragment")
    }

    private fun openManageConsents(v: View) {
        mActivity.showFragment("UserConsentFragment")
    }

    /**
     * Opens the feedback screen only when the view model reports it enabled.
     */
    private fun showCrashAssistFeedback(pncFeedbackEnabled: Boolean) {
        if (pncFeedbackEnabled) {
            mActivity.showFragment("CrashAssistFeedbackComposeFragment")
        }
    }

    /**
     * On Android 13 and later without notification permission, the permission flow runs; in every
     * other case, the system notification settings for this app open.
     */
    private fun handleNotificationBannerClick(v: View) {
        if (Utils.isAndroid13OrAbove() &&
            !PermissionUtils.hasNotificationPermission(mActivity)
        ) {
            requestNotificationPermission()
        } else {
            showDeviceNotificationSettings()
        }
    }

    /**
     * Reads showPNCDialog through collectOnceWithRx and passes the value to
     * handleCrashAssistOnResult; crash assist is not enabled before that value arrives.
     */
    private fun onCASwitchToggledOn() {
        collectOnceWithRx(
            viewModel.showPNCDialog, lifecycle
        ) { pncDialogEnabled -> handleCrashAssistOnResult(pncDialogEnabled) }
    }

    /**
     * Three outcomes. With notification support, either the system settings open, when
     * permissionRequestUnavailable says so, or the request is marked and launched. Without that
     * support, settings open if channels exist; otherwise the channels are created.
     */
    private fun requestNotificationPermission() {
        if (Utils.hasNotificationSupport(mActivity)) {
            if (Utils.permissionRequestUnavailable(
                    mActivity,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                showDeviceNotificationSettings()
            } else {
                Utils.setPermissionRequested(
                    mActivity,
                    Manifest.permission.POST_NOTIFICATIONS
                )
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else if (Utils.hasNotificationChannels(mActivity)) {
            showDeviceNotificationSettings()
        } else {
            mActivity.createAllNotificationChannels()
        }
    }

    /**
     * Runs observeNewCrashFlow through runInLifecycle instead of calling it directly from
     * configureUI.
     */
    private fun setupCrashAssistSettingsToggleUI() {
        this.runInLifecycle { observeNewCrashFlow() }
    }

    /**
     * Maps the units switch back to a miles preference. In normal order, unchecked means miles; in
     * reversed order, checked means miles. Example: revertUnitsOrder false and isChecked false
     * give true.
     */
    private fun shouldPreferMiles(isChecked: Boolean, revertUnitsOrder: Boolean): Boolean {
        return if (!revertUnitsOrder) {
            !isChecked
        } else {
            isChecked
        }
    }

    /**
     * Routes the row to the brick wall when a deletion request was already recorded under
     * REQUESTED_ACCOUNT_DELETION_KEY, and to the request screen otherwise; the flag defaults to
     * false.
     */
    private fun showAccountDeletionBlock(parentView: View) {
        val requestedAccountDeletion = AppPrefs.get()
            .getBoolean(REQUESTED_ACCOUNT_DELETION_KEY, false)
        val settingsItemView = parentView.findViewById<View>(R.id.account_settings_item)
        if (settingsItemView != null) {
            settingsItemView.visibility = View.VISIBLE
            if (requestedAccountDeletion) {
                settingsItemView.setOnClickListener { v -> openAccountDeletionBrickWall(v) }
            } else {
                settingsItemView.setOnClickListener { v -> openAccountDeletionRequest(v) }
            }
        }
    }

    /**
     * Opens the system notification settings page for this app's package name.
     */
    private fun showDeviceNotificationSettings() {
        startActivity(
            Intent()
                .setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, mActivity.packageName)
        )
    }

    /**
     * If manage_consents_item is not found, nothing happens. Otherwise the row is shown, labelled
     * and wired to the consent fragment.
     */
    private fun showManageConsentsBlock(parentView: View) {
        val manageConsentsView = parentView.findViewById<View>(R.id.manage_consents_item)
        if (manageConsentsView != null) {
            manageConsentsView.visibility = View.VISIBLE
            val textView =
                manageConsentsView.findViewById<TextView>(R.id.settings_item_text_view)
            textView.setText(R.string.manage_consents)
            manageConsentsView.setOnClickListener { v -> openManageConsents(v) }
        }
    }

    /**
     * Clears the user flag around setChecked so the listener call it causes is ignored. The flag
     * is restored right after, because setChecked calls the listener synchronously when the state
     * changes.
     */
    private fun toggleCASwitchProgrammatically(isChecked: Boolean) {
        crashAssistToggledByUser = false
        crashAssistToggle.setChecked(isChecked)
        crashAssistToggledByUser = true
    }

    /**
     * Passes a count of 1 to takeNWithRx; the feedback fragment opens only if the value it
     * delivers is true.
     */
    private fun tryShowFeedbackScreen() {
        takeNWithRx(viewModel.shouldShowFeedbackScreen, lifecycle,
            { pncFeedbackEnabled -> showCrashAssistFeedback(pncFeedbackEnabled) }, 1)
    }

    /**
     * The notify-on-new-results row needs its resource flag on and the permission banner hidden.
     * For example, with the flag on but the banner shown, the row is hidden. The daily summary
     * config only changes the row's label, never its visibility.
     */
    private fun updateNotificationSection() {
        val showNotificationTitle = resources.getBoolean(R.bool.showNotificationTitle)
        val isNotifyOnNewResultsEnabled =
            resources.getBoolean(R.bool.showNotifyMeWhenResultsReady)
        val isNotifyOnNewResults = isNotifyOnNewResultsEnabled &&
                !Utils.showNotificationPermissionSettingsBanner(mActivity)

        val settingsText = mFragmentView.findViewById<TextView>(R.id.notificationsTitle)
        if (settingsText != null) {
            settingsText.visibility = if (showNotificationTitle) View.VISIBLE else View.GONE
        }

        val notifyMeWhenResultReadyLayout =
            mFragmentView.findViewById<ViewGroup>(R.id.notifyMeWhenResultReady)
        val showDailySummaryNotifications = ConfigUtils.isConfigEnabled(
            mActivity,
            mActivity.getString(R.string.mobile_config_show_daily_summary_notifications),
            R.bool.showDailySummaryNotification
        )
        if (notifyMeWhenResultReadyLayout != null) {
            // Compared with true, so only a true result switches the label to daily trip
            // summaries.
            if (showDailySummaryNotifications == true) {
                val notifyMeWhenResultReadyTextView = notifyMeWhenResultReadyLayout.findViewById<TextView>(
                    R.id.notifyMeWhenResultReadyText
                )
                notifyMeWhenResultReadyTextView.setText(R.string.settings_notifications_daily_trip_summaries)
            }
            notifyMeWhenResultReadyLayout.visibility =
                if (isNotifyOnNewResults) View.VISIBLE else View.GONE
        }
    }

    /**
     * Leaves the layout's existing text when the view is absent or the resolved text is empty.
     */
    private fun updateTitleFromMarketingMaterials(
        textView: TextView?,
        key: String,
        @StringRes defaultValue: Int
    ) {
        val text = getMarketingString(key, defaultValue)
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.text = text
        }
    }

    private fun updateTitles(parentView: View) {
        updateTitleFromMarketingMaterials(
            parentView.findViewById<TextView>(R.id.accountManagementHeader),
            "ACCOUNT_MANAGEMENT_SECTION_HEADER_TEXT", R.string.account_deletion_header
        )
        updateTitleFromMarketingMaterials(
            parentView.findViewById<TextView>(R.id.settings_item_text_view),
            "REQUEST_ACCOUNT_DELETION_SETTINGS_CARD_TEXT", R.string.account_deletion_text
        )
    }

    /**
     * Runs on every resume and after the permission prompt returns, so the banner and the results
     * row follow the current permission state.
     */
    private fun updateViews() {
        val bannerView = mFragmentView.findViewById<View>(R.id.notification_permission_banner_view)
        if (bannerView != null) {
            val isVisible =
                Utils.showNotificationPermissionSettingsBanner(mActivity)
            bannerView.visibility = if (isVisible) View.VISIBLE else View.GONE
            bannerView.setOnClickListener { v -> handleNotificationBannerClick(v) }
        }
        updateNotificationSection()
    }

    /**
     * Runs once from onActivityCreated. Each section combines resource booleans and runtime state
     * to choose its visibility, then binds its control to the backing setting. Order matters near
     * the end: crashAssistToggle is assigned before setupCrashAssistSettingsToggleUI, whose
     * callbacks use it.
     */
    fun configureUI() {
        val res = resources

        val friendsFramework = ConfigUtils.isFriendFeatureEnabled(mActivity)

        val enableWiFiOnly = res.getBoolean(R.bool.enableWiFiOnlySetting)
        val enableUnitSettings = ConfigUtils.enableUnitsInSettings(requireContext())
        // Standby starts enabled unless config hides it, and below it is forced off while a
        // recording schedule is active.
        var enableSuspendMode = !ConfigUtils.shouldHideStandbyMode(context)
        res.getBoolean(R.bool.enableUpdateNotification)
        // Also forced off below when the config already forces the foreground service.
        var enableForegroundService =
            res.getBoolean(R.bool.enableForegroundServiceSetting)
        val enableRecordBicycle = res.getBoolean(R.bool.enableRecordBicycleSetting)
        val showDeviceInfo = res.getBoolean(R.bool.showDeviceInformation)
        val showSignOutButton = res.getBoolean(R.bool.showSignOutButton)
        val showPreferencesHeader =
            res.getBoolean(R.bool.showSettingsPreferencesHeader)
        val revertUnitsOrder = res.getBoolean(R.bool.unitsRevertedOrder)


        if (mModel.accountManager.isRecordingScheduleActive) {
            enableSuspendMode = false
        }
        if (mConfig.isServiceForegroundForced) {
            enableForegroundService = false
        }

        val header =
            mFragmentView.findViewById<TextView>(R.id.headerPreferences)
        header.visibility = if (showPreferencesHeader) View.VISIBLE else View.GONE
        val suspendModeLayout =
            mFragmentView.findViewById<ViewGroup>(R.id.settingsSuspendModeLayout)

        if (enableSuspendMode) {
            suspendModeLayout.visibility = View.VISIBLE
            val spinner = mFragmentView.findViewById<Spinner>(R.id.settingsSuspend)
            val adapter = ArrayAdapter.createFromResource(
                mActivity, R.array.settingsSuspendModeKeys,
                R.layout.spinner_item_black_text_no_bg
            )

            adapter.setDropDownViewResource(R.layout.spinner_item_black_text)
            spinner.adapter = adapter
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Skips reports for the position already held, such as the one caused by
                    // setSelection below. A new position stores its minutes and reloads the
                    // standby end time.
                    if (mStandbyIndex != position) {
                        CLog.v(
                            Companion.TAG,
                            "standby onItemSelected new=" + position + " old=" + mStandbyIndex
                        )
                        mStandbyIndex = position
                        // The position indexes settingsSuspendModeValuesMinutes, so that array
                        // must line up with settingsSuspendModeKeys shown in the spinner.
                        val minutes = getSuspendDurationMinutes(position)
                        mModel.serviceManager.setStandbyDurationMinutes(minutes)
                        mModel.serviceManager.loadStandbyEndTime()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

            // A positive stored duration selects its matching position. A duration that is not in
            // the array maps to position 0 through getSuspendIndex.
            if (mModel.serviceManager.standbyDurationMinutes > 0) {
                mStandbyIndex =
                    getSuspendIndex(mModel.serviceManager.standbyDurationMinutes)
                spinner.setSelection(mStandbyIndex)
            }
        } else {
            suspendModeLayout.visibility = View.GONE
            // With standby hidden, the stored duration is reset to 0 so that no earlier standby
            // stays set.
            mModel.serviceManager.setStandbyDurationMinutes(0)
        }

        // Runs in both branches, so the end time reflects the duration just set or cleared.
        mModel.serviceManager.loadStandbyEndTime()

        if (enableWiFiOnly) {
            val cb = mFragmentView.findViewById<CompoundButton>(R.id.settingsWifiOnly)
            cb.setChecked(mConfig.isUploadOnWifiOnly)
            cb.setOnCheckedChangeListener { toggleButton, isChecked ->
                onUploadWifiOnlyChanged(toggleButton, isChecked)
            }

            mFragmentView.findViewById<View>(R.id.settingsWiFiOnlyAbout)
                .setOnClickListener { v -> invokeWifiOnlyInfo(v) }
        }
        val wiFiOnlyLayout =
            mFragmentView.findViewById<ViewGroup>(R.id.settingsWiFiOnlyLayout)
        wiFiOnlyLayout.visibility = if (enableWiFiOnly) View.VISIBLE else View.GONE
        val shouldUpdateUploadTripInfoButton = res.getBoolean(R.bool.update_upload_trip_info_button)
        // The cast requires settingsWiFiOnlyAbout to be an ImageView when this flag is on.
        if (shouldUpdateUploadTripInfoButton) {
            (wiFiOnlyLayout.findViewById<View>(R.id.settingsWiFiOnlyAbout) as ImageView?)!!.setImageResource(
                R.drawable.ic_baseline_info_24
            )
        }

        if (enableForegroundService) {
            val cb = mFragmentView.findViewById<CompoundButton>(R.id.settingsForegroundService)
            cb.setChecked(mConfig.isUserPreferenceServiceForeground)
            // Samsung devices get extra message text and a neutral button that opens battery
            // settings.
            val isSamsung = Build.MANUFACTURER.equals("Samsung", ignoreCase = true)
            cb.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                // Set only by the positive button, so the setChecked(false) that follows passes
                // straight through without reopening the dialog; it is reset to false at the end
                // of every callback.
                var confirmed: Boolean = false

                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    // Turning the service on needs no confirmation. Turning it off while
                    // unconfirmed puts the switch back on and asks first; the preference changes
                    // to false only in the positive button.
                    if (isChecked) {
                        mConfig.setUserPreferenceForServiceForeground(true)
                    } else {
                        if (!confirmed) {
                            // Re-checking here runs this listener again with true, which keeps the
                            // preference on and resets confirmed.
                            cb.setChecked(true)
                            val builder = AlertDialog.Builder(mActivity)
                            var message = getString(R.string.settings_foreground_service_body)
                            if (isSamsung) {
                                message +=
                                    """

${getString(R.string.settings_foreground_service_body_samsung)}"""
                            }
                            builder
                                .setMessage(message)
                                .setTitle(R.string.settings_foreground_service)
                                .setPositiveButton(
                                    R.string.settings_foreground_service_confirm,
                                    object : android.content.DialogInterface.OnClickListener {

                                        override fun onClick(
                                            dialog: DialogInterface,
                                            which: Int
                                        ) {
                                            // Must be set before setChecked(false), whose nested
                                            // listener call would otherwise show the dialog again.
                                            confirmed = true
                                            cb.setChecked(false)
                                            mConfig.setUserPreferenceForServiceForeground(false)
                                        }
                                    })
                                .setNegativeButton(
                                    R.string.cancel,
                                    object : android.content.DialogInterface.OnClickListener {

                                        override fun onClick(
                                            dialog: DialogInterface,
                                            which: Int
                                        ) {
                                            // Cancel leaves the switch on, matching the unchanged
                                            // preference.
                                            cb.setChecked(true)
                                        }
                                    })


                            if (isSamsung) {
                                builder.setNeutralButton(
                                    R.string.settings_foreground_service_button_samsung,
                                    object : android.content.DialogInterface.OnClickListener {

                                        override fun onClick(
                                            dialog: DialogInterface,
                                            which: Int
                                        ) {
                                            // The switch stays on while the user is sent to the
                                            // Samsung battery settings.
                                            cb.setChecked(true)
                                            val sleepHelper: SleepySamsungHelper =
                                                SleepySamsungHelper.get(mActivity)
                                            sleepHelper.displayBatterySettings(mActivity)
                                        }
                                    })
                            }
                            builder
                                .create()
                                .show()
                        }
                    }
                    confirmed = false
                }
            })
        }

        val foregroundLayout =
            mFragmentView.findViewById<View>(R.id.settingsForegroundServiceLayout)
        foregroundLayout.visibility =
            if (enableForegroundService) View.VISIBLE else View.GONE

        // When the units order is reversed and the resource flag asks for it, the SwitchWithText
        // labels are set in code: kilometers on the left, miles on the right.
        val cb = mFragmentView.findViewById<CompoundButton>(R.id.settingsUnits)
        if (cb is SwitchWithText &&
            revertUnitsOrder &&
            res.getBoolean(R.bool.revertUnitsLayoutOrderProgramatically)
        ) {
            cb.setTextLeft(mActivity.getString(R.string.settings_units_kilometers))
            cb.setTextRight(mActivity.getString(R.string.settings_units_miles_full))
        }
        // Checked exactly when the miles preference equals revertUnitsOrder. Example: normal order
        // with miles preferred leaves the switch unchecked, and shouldPreferMiles maps unchecked
        // back to miles.
        cb.setChecked(mActivity.isMilesPreferred() == revertUnitsOrder)
        cb.setOnCheckedChangeListener { buttonView, isChecked ->
            mActivity.setShowMilesPreference(shouldPreferMiles(isChecked, revertUnitsOrder))
        }
        val unitsLayout =
            mFragmentView.findViewById<ViewGroup>(R.id.settingsUnitsLayout)
        unitsLayout.visibility =
            if (enableUnitSettings) View.VISIBLE else View.GONE

        val recordBicycle =
            mFragmentView.findViewById<CompoundButton>(R.id.settingsRecordBicycle)
        recordBicycle.isChecked = mModel.configuration.isRecordBicycleTrips
        recordBicycle.setOnCheckedChangeListener { toggleButton, isChecked ->
            onRecordBicycleChanged(toggleButton, isChecked)
        }
        val recordBicycleLayout =
            mFragmentView.findViewById<ViewGroup>(R.id.settingsRecordBicycleLayout)
        recordBicycleLayout.visibility =
            if (enableRecordBicycle) View.VISIBLE else View.GONE

        // The switch is bound whatever the friend feature says; only the layout's visibility
        // depends on it.
        val notifyNewFriendRequests = mFragmentView.findViewById<CompoundButton>(
            R.id.settingsNotifyNewFriendRequests
        )
        notifyNewFriendRequests
            .setChecked(mModel.deviceSettingsManager.isNotifyOnNewFriendRequests)
        notifyNewFriendRequests
            .setOnCheckedChangeListener { toggleButton, isChecked ->
                onNotifyFriendRequestsChanged(toggleButton, isChecked)
            }
        val friendNotificationsLayout = mFragmentView.findViewById<ViewGroup>(
            R.id.settingsNotifyNewFriendRequestsLayout
        )
        friendNotificationsLayout.visibility =
            if (friendsFramework) View.VISIBLE else View.GONE

        val notifyNewResults =
            mFragmentView.findViewById<CompoundButton>(R.id.settingsNotifyNewResults)
        notifyNewResults.isChecked =
            mModel.deviceSettingsManager.isNotifyOnNewResults
        notifyNewResults.setOnCheckedChangeListener { toggleButton, isChecked ->
            onNotifyNewResultsChanged(toggleButton, isChecked)
        }

        // Visible only with showSignOutButton, but the click handler is set either way.
        mDeregisterButton = mFragmentView.findViewById(R.id.deregisterButton)
        mDeregisterButton.setOnClickListener { v -> onDeregisterClicked(v) }
        mDeregisterButton.visibility = if (showSignOutButton) View.VISIBLE else View.GONE

        if (!mActivity.getDwApplication().isReleaseMode) {
            // show debug/sdk version info unless release mode
            mFragmentView.findViewById<View>(R.id.driveDetectorSubHeader)
                .visibility = View.VISIBLE
            mFragmentView.findViewById<View>(R.id.driveDetectorValueContainer)
                .visibility = View.VISIBLE
            mFragmentView.findViewById<View>(R.id.settingsSdkHeader).visibility =
                View.VISIBLE
            mFragmentView.findViewById<View>(R.id.settingsSdkValue).visibility =
                View.VISIBLE
            // The SDK version text is filled only in non-release builds.
            mFragmentView.findViewById<TextView>(R.id.settingsSdkValue)
                .setText(mConfig.sdkVersion)
        }

        val deviceInfoLayout = mFragmentView.findViewById<ViewGroup>(R.id.deviceInfo)
        if (deviceInfoLayout != null) {
            deviceInfoLayout.visibility =
                if (showDeviceInfo) View.VISIBLE else View.GONE
        }

        updateNotificationSection()

        // If the block is not in the layout, handleAccountManagementSection receives null and does
        // nothing.
        handleAccountManagementSection(mFragmentView.findViewById(R.id.accountManagementBlock))

        crashAssistToggle = mFragmentView.findViewById(R.id.settingsCrashAssist)
        setupCrashAssistSettingsToggleUI()

        // Only an entry whose alertId equals the hard braking id shows the audio alerts row, and
        // the loop stops at the first match.
        val audioAlertItems = ConfigUtils.isAudioAlertsEnabled(requireContext())
        if (!audioAlertItems.isNullOrEmpty()) {
            for (item in audioAlertItems) {
                if (item.alertId == resources.getString(R.string.audio_alert_hard_braking_id)) {
                    val linearLayout =
                        mFragmentView.findViewById<LinearLayout>(R.id.audio_alerts_layout)
                    linearLayout.visibility = View.VISIBLE

                    val settingsTextView =
                        linearLayout.findViewById<TextView>(R.id.settings_item_text_view)
                    settingsTextView.text =
                        getMarketingString(
                            "AUDIO_ALERTS_TITLE",
                            R.string.audio_alerts
                        )

                    linearLayout.setOnClickListener { v -> openAudioAlerts(v) }
                    break
                }
            }
        }
    }

    /**
     * Without a network, only an error dialog is shown. With one, confirming disables the button,
     * flushes pending analytics pushes, starts deauthorization with mDeauthorizeObserver, and
     * clears website login, the discount cache and vehicle class data.
     */
    fun confirmDeregister() {
        if (isNetworkAvailable) {
            val builder = AlertDialog.Builder(
                mActivity
            )

            val popupTitle = getMarketingString(
                "DEAUTHORIZE_DEVICE_POPUP_TITLE",
                R.string.deregister
            )

            val popupText = getMarketingString(
                "DEAUTHORIZE_DEVICE_POPUP_DESCRIPTION",
                R.string.deregisterContent
            )

            builder
                .setTitle(popupTitle)
                .setMessage(popupText)
                .setPositiveButton(
                    R.string.ok,
                    object : android.content.DialogInterface.OnClickListener {

                        override fun onClick(dialog: DialogInterface, which: Int) {
                            // The isAdded check only chooses the log line; the steps below run
                            // either way.
                            if (isAdded) {
                                CLog.i(Companion.TAG, "Confirmed deregister")
                            } else {
                                CLog.w(Companion.TAG, "The fragment is not currently added")
                            }
                            // Disabled before the request starts; only the failure paths in
                            // mDeauthorizeObserver and Subscriber enable it again.
                            mDeregisterButton.isEnabled = false
                            mActivity.pushAnalyticsApiService.flushPushes()

                            mActivity.mUserManager.deauthorize(mDeauthorizeObserver)
                            logOutFromWebsite()
                            DiscountUtils.clearDiscountCache()
                            mActivity.vehicleClassViewModel.clearVehicleClassData()
                        }
                    }).setNegativeButton(
                    R.string.cancel,
                    object : android.content.DialogInterface.OnClickListener {

                        override fun onClick(dialog: DialogInterface, which: Int) {
                        }
                    })
            val alert: Dialog = builder.create()
            // Tapping outside the dialog dismisses it without deregistering, like the empty cancel
            // button.
            alert.setCanceledOnTouchOutside(true)
            alert.show()
        } else {
            mActivity.showDialog(
                R.string.deregister,
                R.string.network_error_body, true
            )
        }
    }

    /**
     * Only onError changes the screen: it shows the network error dialog and enables the button
     * again. A successful completion leaves the button disabled.
     */
    private val mDeauthorizeObserver: io.reactivex.Observer<DeauthorizeDeviceResponse> =
        object : io.reactivex.Observer<DeauthorizeDeviceResponse> {
            override fun onSubscribe(d: io.reactivex.disposables.Disposable) {}

            override fun onNext(response: DeauthorizeDeviceResponse) {
            }

            override fun onError(e: Throwable) {
                val message = if (e.message != null) e.message!! else "Error logging out"
                mActivity.showDialog(R.string.deregister, R.string.network_error_body, true)
                mDeregisterButton.setEnabled(true)
                CLog.e(Companion.TAG, message)
            }

            override fun onComplete() {
                //leave button disabled on success
            }
        }

    /**
     * Called on each resume. Fills in the version, user id, a device id prefix and the drive
     * detector, which appears either as a label or, when editing is enabled, as a button that
     * sends a tag-user request.
     */
    fun fillAbout() {
        setTextView(R.id.aboutVersionValue, mConfig.getAppVersion())

        val userId = mUserManager.getUserID()
        val showUserId = resources.getBoolean(R.bool.isUserIdValueAlwaysVisibile)
        // With the resource flag off, both the user id label and its value are hidden.
        if (showUserId) {
            setTextView(R.id.aboutUserIdValue, "" + userId)
        } else {
            mFragmentView.findViewById<View>(R.id.userIdKey).visibility =
                View.GONE
            mFragmentView.findViewById<View>(R.id.aboutUserIdValue).visibility =
                View.GONE
        }

        // Requires a device id of at least 8 characters; otherwise substring throws.
        val deviceId = mConfig.getDeviceID().substring(0, 8)
        setTextView(R.id.aboutDeviceIdValue, deviceId)

        // The server URL header and value are always hidden here.
        mFragmentView.findViewById<View>(R.id.aboutServerURLHeader)
            .visibility = View.GONE
        mFragmentView.findViewById<View>(R.id.aboutServerURLValue).visibility =
            View.GONE
        val enableEditDriveDetector =
            resources.getBoolean(R.bool.enableEditDriveDetector)
        // PHONE_ONLY is labelled driveDetectorGp, and every other detector type gets
        // driveDetectorTag.
        if (!enableEditDriveDetector) {
            val driveDetector = mModel.configuration.activeDriveDetector
            setTextView(
                R.id.aboutDriveDetectorValue, if (driveDetector ==
                    DriveDetectorType.PHONE_ONLY
                ) this.getString(R.string.driveDetectorGp) else
                    this.getString(R.string.driveDetectorTag)
            )
        } else {
            mFragmentView.findViewById<View>(R.id.aboutDriveDetectorValue)
                .visibility = View.GONE
            val button =
                mFragmentView.findViewById<Button>(R.id.editDriveDetectorButton)
            button.visibility = View.VISIBLE
            button.text =
                if (mModel.configuration.activeDriveDetector ==
                    DriveDetectorType.PHONE_ONLY
                ) this.getString(R.string.driveDetectorGp) else
                    this.getString(R.string.driveDetectorTag)

            button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Stops with a toast when the network is unavailable; no request is sent.
                    if (!model.isNetworkAvailable()) {
                        toast(Companion.TAG, R.string.network_error_body, Toast.LENGTH_SHORT)
                        return
                    }
                    toast(Companion.TAG, R.string.driveDetectorEditStart, Toast.LENGTH_SHORT)

                    model.accountManager.setTagUser(
                        SetTagUserRequest(mModel.configuration.activeDriveDetector == DriveDetectorType.PHONE_ONLY),
                        object : NetworkCallback<SetTagUserResponse?>() {
                            override fun post(response: SetTagUserResponse?) {
                                CLog.v(NetworkCallback.TAG, "changed $response")
                                // On HTTP 200, the label is rebuilt from the active detector as
                                // read after the response; any other code shows a failure toast
                                // and leaves the label unchanged. A null response throws at the !!
                                // here.
                                if (response!!.httpCode == 200) {
                                    val newLabel =
                                        if (mModel.configuration
                                                .activeDriveDetector == DriveDetectorType.PHONE_ONLY
                                        ) R.string.driveDetectorGp else R.string.driveDetectorTag
                                    button.text = getString(newLabel)
                                } else {
                                    toast(NetworkCallback.TAG, R.string.driveDetectorEditFailure, Toast.LENGTH_LONG)
                                }
                            }
                        })
                }
            })
        }
    }

    /**
     * The position must lie inside the minutes array; there is no bounds check here.
     */
    fun getSuspendDurationMinutes(position: Int): Int {
        return resources.getIntArray(R.array.settingsSuspendModeValuesMinutes)[position]
    }

    /**
     * Searches linearly for the position holding minutes and returns 0 when none matches, for
     * example for a stored value that is not in the array.
     */
    fun getSuspendIndex(minutes: Int): Int {
        val values = resources.getIntArray(R.array.settingsSuspendModeValuesMinutes)
        for (i in values.indices) {
            if (values[i] == minutes) {
                return i
            }
        }
        return 0
    }

    /**
     * Open, so subclasses can override it; this version does nothing.
     */
    open fun logOutFromWebsite() {}

    /**
     * The ImpactManager must be fetched before configureUI, whose legacy crash assist path reads
     * it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.impactManager = ImpactManager.getInstance(requireContext())
        configureUI()
    }

    /**
     * While not authenticated, this returns true without calling the base implementation.
     */
    override fun onBackPressed(): Boolean {
        return if (!mModel.isAuthenticated) true else super.onBackPressed()
    }

    /**
     * viewModel and permissionLauncher are set here, before configureUI or any toggle callback
     * uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras).get(
            SettingsViewModel::class.java)
        mLayoutResId = R.layout.fragment_settings
        mTitleResId = R.string.menu_settings
        mSubscriber = Subscriber()
        permissionLauncher = registerForActivityResult(
            RequestPermission()
        ) { result ->
            refreshViews(result)
        }


    }

    /**
     * Pairs with the register call in onResume, so the subscriber is registered only while the
     * fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        logScreenAnalytics(false)
        BusProvider.getInstance().unregister(mSubscriber)
    }

    override fun onResume() {
        super.onResume()
        logScreenAnalytics(true)
        BusProvider.getInstance().register(mSubscriber)
        // The about block is rebuilt on every resume, so its values and the drive detector button
        // are refreshed.
        fillAbout()
        updateViews()
    }

    private fun logScreenAnalytics(isVisible: Boolean) {
        // Screen visibility is logged only when this fragment is not shown as a tab.
        if (!mActivity.isTabFragment(Companion.TAG)) {
            analyticsLogger.logAnalytics(SCREEN, isVisible)
        }
    }

    /**
     * Otto bus handlers, registered in onResume and unregistered in onPause.
     */
    inner class Subscriber {
        @Subscribe
        fun onDeauthorizeDeviceResponse(response: DeauthorizeDeviceResponse) {
            // A failed response shows the error dialog and enables the button again; a successful
            // one leaves it disabled.
            if (!response.isSuccess) {
                mActivity.showDialog(R.string.deregister, R.string.network_error_body, false)
                mDeregisterButton.isEnabled = true
            }
        }

        @Subscribe
        fun onSuspendEndDate(response: StandbyEndDate) {
            val tv: TextView =
                mFragmentView.findViewById<TextView>(R.id.settingsSuspendTextView)
            if (response.endDate != null) {
                val limit: LocalDate = LocalDate()
                val endDate: LocalDate = LocalDate(response.endDate)
                var f: DateFormat
                // When the end falls today (zero days between), only a short time is shown;
                // otherwise a short date is shown, so an end tomorrow appears as a date.
                if (Days.daysBetween(endDate, limit).days == 0) {
                    f = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
                } else {
                    f = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
                }
                tv.text =
                    String.format(getString(R.string.dashSuspendBanner), f.format(response.endDate))
                tv.visibility = View.VISIBLE
                tv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Tapping the banner asks the activity to show the fragment registered
                        // under this TAG.
                        mActivity.showFragment(Companion.TAG)
                    }
                })
            } else {
                tv.visibility = View.GONE
            }
        }
    }

    companion object {
        const val TAG: String = "SettingsFragment"

        /**
         * AppPrefs key whose boolean decides whether the account row opens the request form or the
         * brick wall.
         */
        const val REQUESTED_ACCOUNT_DELETION_KEY: String = "REQUESTED_ACCOUNT_DELETION_KEY"

        /**
         * Only creates the fragment and logs the creation; no arguments are set.
         */
        fun newInstance(): SettingsFragment {
            val f = SettingsFragment()
            CLog.v(TAG, "SettingsFragment newInstance")
            return f
        }
    }
}
