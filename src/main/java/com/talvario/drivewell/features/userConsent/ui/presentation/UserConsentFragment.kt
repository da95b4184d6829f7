/*
 * Shows the user's consents in one of two modes chosen by the sign-in state: a registration screen
 * before sign-in and a settings screen afterwards. In settings mode it loads the stored consents
 * through ConsentViewModel and reacts to four view-model flows: the mandatory-decline dialog flag,
 * the after-update check, the lockout flag and the data-suppression flag. Pressing Continue sends
 * only the changed consents to checkForMandatory. That either opens the decline dialog or updates
 * the consents, after which the consents are reloaded and the lockout and suppression flows fire.
 * In registration mode the local consent list is saved and the next fragment is shown. The adapter
 * and the decline dialog call back into this class, and hasToEnableBack links the lockout state to
 * back navigation.
 */
package com.talvario.drivewell.features.userConsent.ui.presentation

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle.State.STARTED
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.databinding.FragmentUserConsentBinding
import com.talvario.drivewell.features.discount.ui.common.DiscountUtils
import com.talvario.drivewell.features.userConsent.data.model.ConsentConfig
import com.talvario.drivewell.features.userConsent.data.model.ConsentUserState
import com.talvario.drivewell.features.userConsent.ui.presentation.adapter.UserConsentRecyclerAdapter
import com.talvario.drivewell.features.userConsent.ui.viewmodel.ConsentViewModel
import com.talvario.drivewell.types.AppAnalyticsScreenDw.CMT_CONSENT_ACCEPT
import com.talvario.drivewell.types.AppAnalyticsScreenDw.CMT_CONSENT_CONTINUE
import com.talvario.drivewell.types.AppAnalyticsScreenDw.CMT_CONSENT_DECLINE
import com.talvario.drivewell.types.AppAnalyticsScreenDw.CMT_CONSENT_LINK
import com.talvario.drivewell.types.AppAnalyticsScreenDw.CMT_CONSENT_SETTINGS
import com.talvario.drivewell.types.AppAnalyticsScreenDw.CMT_CONSENT_SETTINGS_LOCKOUT_REMOVED
import com.talvario.drivewell.types.AppAnalyticsScreenDw.CMT_CONSENT_SETTINGS_LOCKOUT_SHOWN
import com.talvario.drivewell.types.AppAnalyticsScreenDw.CMT_CONSENT_SETTINGS_SIGNOUT
import com.talvario.drivewell.types.AppAnalyticsScreenDw.CMT_CONSENT_SETTINGS_SIGNOUT_CONFIRMED
import com.talvario.drivewell.types.AppAnalyticsScreenDw.CMT_CONSENT_TEXT_MODAL
import com.talvario.drivewell.types.AppAnalyticsScreenDw.CMT_CONSENT_WELCOME
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.disableUserInteraction
import com.talvario.sdk.AppConfiguration
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen
import com.talvario.sdk.util.Sp
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The adapter reports toggle changes here, which enable or disable Continue. The decline dialog
 * reports through onUserAware and onUserClosedDialog.
 */
@AndroidEntryPoint
class UserConsentFragment : Hilt_UserConsentFragment(),
    UserConsentRecyclerAdapter.IUserConsentRecyclerAdapter,
    ConsentDeclineDialogFragment.IConsentDeclineDialog {

    /**
     * The view model is scoped to this fragment, so localConsentListItems can still hold a list
     * when the view is rebuilt, and onViewCreated checks for that.
     */
    private val consentViewModel: ConsentViewModel by viewModels()
    /**
     * The adapter is created lazily on first use and then reused across view recreation, so it
     * keeps its changedConsents record until clearChangesArray runs.
     */
    private val userConsentRecyclerAdapter by lazy { UserConsentRecyclerAdapter(this) }
    private val welcomeConsentScreen: AppAnalyticsScreen = CMT_CONSENT_WELCOME
    private val settingsConsentScreen: AppAnalyticsScreen = CMT_CONSENT_SETTINGS
    /**
     * It is assigned only in onViewCreated, and only when mActivity is non-null. enableLockOut and
     * the suppression observer read it, so reaching them before that assignment throws.
     */
    private lateinit var consentConfig: ConsentConfig
    private var _binding: FragmentUserConsentBinding? = null
    /**
     * This throws if it is used before onCreateView or after onDestroyView, because _binding is
     * null outside the view's lifetime.
     */
    private val binding get() = _binding!!
    /**
     * It is false while the lockout is shown. onBackPressed then swallows back presses, and
     * onResume hides the up arrow again.
     */
    private var hasToEnableBack = true
    /**
     * It holds the fragment to open after registration. An empty value falls back to
     * RegistrationFragment in displayNextScreen.
     */
    private var fragmentToShowName = ""
    /**
     * Only the value "DASHBOARD" has an effect: disableLockOut then navigates to DashboardFragment
     * instead of restoring back navigation.
     */
    private var fragmentToResumeNext = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FragmentUserConsentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding reference is dropped so the destroyed view hierarchy is not held while the
        // fragment instance lives on.
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_user_consent
        // The title reflects the sign-in state at creation time; the layout itself is picked again
        // in onViewCreated.
        mTitleResId = if (isAuthenticated()) {
            R.string.manage_consents
        } else {
            R.string.consents
        }
        mMarketing = MarketingMaterialsManager.get(requireContext())

        val args = arguments
        if (args != null) {
            // Both names default to an empty string when the argument is missing, so later checks
            // only need isNotEmpty.
            fragmentToShowName = args.getString(NEXT_FRAGMENT_NAME, "")
            fragmentToResumeNext = args.getString(PREV_FRAGMENT_NAME, "")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity?.supportActionBar?.show()

        // The signed-in branch shows the settings layout and fetches server consents; the else
        // branch shows the registration layout and local consents.
        if (isAuthenticated()) {
            binding.apply {
                registrationConsent.visibility = View.GONE
                settingsConsent.visibility = View.VISIBLE
                // String.format fills the marketing banner text's placeholder with the app name.
                fragmentUserConsentLockoutLabel.text = String.format(
                    getMarketingString("Consent.settings.bannerText.android", 0),
                    getString(R.string.app_name)
                )
                fragmentUserConsentSettingsDescLabel.text =
                    getMarketingString("Consent.settings.description", 0)
                fragmentUserConsentList.adapter = userConsentRecyclerAdapter
                fragmentUserConsentContinueBtn.text =
                    getMarketingString("Consent.settings.button.title", 0)
                signOutButton.setOnClickListener {
                    analyticsLogger.logEvent(
                        settingsConsentScreen,
                        CMT_CONSENT_SETTINGS_SIGNOUT
                    )
                    confirmDeregister()
                }
            }
            // The progress stays up until the lockout observer emits a non-null value, which hides
            // it.
            showProgress(true)

            // The stored short user id is used, defaulting to 0 when absent. The reload after a
            // successful update passes false as the last argument instead of true.
            consentViewModel.getUserConsent(
                Sp.get(context).getLong("short_user_id", 0L),
                true,
                true
            )
            // The observers start right after the request is sent. Continue stays disabled until
            // the adapter calls canEnableContinueButton.
            observeMandatoryDialogBoolean()
            observeHasToCheckForLockout()
            observeHasToShowLockoutScreen()
            observeHasToSuppressData()
            disableContinueButton()
        } else {
            val consentText = String.format(
                getMarketingString("Consent.description.android", 0),
                getString(R.string.app_name)
            )

            binding.apply {
                registrationConsent.visibility = View.VISIBLE
                settingsConsent.visibility = View.GONE
                fragmentUserConsentWelcomeLabel.text =
                    getMarketingString("Consent.subTitle", 0)
                fragmentUserConsentContinueBtn.text =
                    getMarketingString("Consent.button.title", 0)
                fragmentUserConsentList.adapter = userConsentRecyclerAdapter
                fragmentUserConsentDescLabel.text = consentText
                fragmentUserConsentClickLabel.text =
                    getMarketingString("Consent.instructionText", 0)
            }

            // A non-empty list means the consents were already loaded before the view was rebuilt,
            // so Continue is enabled at once. Otherwise the local consents are loaded and Continue
            // waits for the adapter.
            if (consentViewModel.localConsentListItems.value.isEmpty()) {
                disableContinueButton()
                consentViewModel.getLocalConsent()
            } else {
                enableContinueButton()
            }
        }

        // Both modes feed the adapter from the same list flow.
        observeConsentListData()

        // If mActivity is null here, consentConfig stays uninitialized.
        mActivity?.let {
            consentConfig = ConfigUtils.getConsentConfigEnabled(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The true/false pair in onResume and onPause marks the screen as shown or hidden under
        // the screen that matches the current sign-in state.
        if (isAuthenticated()) {
            analyticsLogger.logAnalytics(settingsConsentScreen, true)
        } else {
            analyticsLogger.logAnalytics(welcomeConsentScreen, true)
        }
        // The up arrow is hidden again on resume while the lockout is in force.
        if (!hasToEnableBack) {
            mActivity.setDisplayHomeAsUpEnabled(false)
        }
    }

    override fun onPause() {
        super.onPause()
        if (isAuthenticated()) {
            analyticsLogger.logAnalytics(settingsConsentScreen, false)
        } else {
            analyticsLogger.logAnalytics(welcomeConsentScreen, false)
        }
    }

    /**
     * logs the touch event when the user clicks on the link in the consents cell.
     * @param consentId corresponding cell id for analytics param
     */
    override fun logConsentUrlTouchEvent(consentId: String) {
        // The suffix after the first "user_consent" is appended to the category. For example,
        // "abc_user_consent_7" splits into "abc_" and "_7", so the category plus "_7" is logged.
        // Ids without that text log nothing.
        if (consentId.contains("user_consent")) {
            logEvent(CMT_CONSENT_LINK.category + consentId.split("user_consent")[1])
        }
    }

    /**
     * Logs analytics based on consent status and consent id
     *
     * @param consentStatus provides toggle state data
     * @param consentId provides consent id data
     */
    override fun logToggleState(consentStatus: String, consentId: String) {
        // If the status matches neither choice, event stays empty and only the id suffix is
        // logged.
        var event: String = ""

        when (consentStatus) {
            ConsentUserState.ACCEPTED.userChoice -> {
                event = CMT_CONSENT_ACCEPT.category
            }

            ConsentUserState.DECLINED.userChoice -> {
                event = CMT_CONSENT_DECLINE.category
            }
        }

        if (consentId.contains("user_consent")) {
            logEvent("$event${consentId.split("user_consent")[1]}")
        }
    }


    /**
     * Enables the continue button. On click, a signed in user's consents are updated,
     * otherwise the next screen is shown.
     */
    private fun enableContinueButton() {
        // Each call replaces the click listener, so repeated enabling never stacks handlers.
        binding.fragmentUserConsentContinueBtn.apply {
            isEnabled = true
            setOnClickListener {
                // The sign-in state is read at click time, not when the listener is set.
                if (isAuthenticated()) {
                    analyticsLogger.logEvent(
                        settingsConsentScreen,
                        CMT_CONSENT_CONTINUE
                    )
                    updateUserConsent()
                } else {
                    analyticsLogger.logEvent(
                        welcomeConsentScreen,
                        CMT_CONSENT_CONTINUE
                    )
                    displayNextScreen()
                }
            }
        }
    }


    /**
     * Disables the continue button and removes its click listener.
     */
    private fun disableContinueButton() {
        binding.fragmentUserConsentContinueBtn.apply {
            isEnabled = false
            // With the listener removed, a click does nothing until enableContinueButton sets a
            // new one.
            setOnClickListener(null)
        }
    }


    /**
     * Shows the lock out label and disables back navigation.
     */
    private fun enableLockOut() {
        // This is cleared before the up arrow is hidden, so a later onResume hides it again.
        hasToEnableBack = false
        mActivity.setDisplayHomeAsUpEnabled(false)
        binding.apply {
            fragmentUserConsentLockoutLabel.visibility = View.VISIBLE
            logEvent(CMT_CONSENT_SETTINGS_LOCKOUT_SHOWN.category)
            // The sign-out button is only made visible when the config enables the link; otherwise
            // its visibility is left unchanged.
            if (consentConfig!!.enableSignOutLink == true) {
                signOutButton.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Disable the lock out view when the user has successfully consent to all the items
     * required
     */
    private fun disableLockOut() {
        // When the screen was opened with the previous name "DASHBOARD", clearing the lockout
        // navigates to DashboardFragment. The name is cleared so that a later emission does not
        // navigate again, and hasToEnableBack stays as it was in this branch.
        if (fragmentToResumeNext.isNotEmpty() && (fragmentToResumeNext == "DASHBOARD")) {
            mActivity.showFragment("DashboardFragment")
            fragmentToResumeNext = ""
        } else {
            // Back navigation is restored and the lockout label and sign-out button are hidden.
            hasToEnableBack = true
            mActivity.setDisplayHomeAsUpEnabled(true)
            binding.apply {
                fragmentUserConsentLockoutLabel.visibility = View.GONE
                signOutButton.visibility = View.GONE
            }
        }
    }

    /**
     * Disables drive detection and marks the data as suppressed.
     */
    private fun enableSuppression() {
        // Drive detection is turned off with a reason string. The data_suppressed flag is
        // persisted so the reverse path can tell that suppression was applied.
        AppConfiguration.getConfiguration()
            .setDriveDetectionAllowedByClient(
                false,
                "One or More Mandatory Consents are Declined"
            )
        Sp.get(context).edit().putBoolean("data_suppressed", true).apply()
    }


    /**
     * Allows drive detection again and marks the data as no longer suppressed.
     */
    private fun disableSuppression() {
        AppConfiguration.getConfiguration()
            .setDriveDetectionAllowedByClient(
                true,
                "Mandatory Consents are Accepted"
            )
        // This clears the persisted flag, so later false emissions do not call disableSuppression
        // again until suppression is applied anew.
        Sp.get(context).edit().putBoolean("data_suppressed", false).apply()
    }


    /**
     * Observing the list of consents and passing it to the adapter
     *
     */
    private fun observeConsentListData() {
        lifecycleScope.launch {
            // Collection stops when the lifecycle falls below STARTED and starts again when it is
            // started once more; the same holds for every observer below.
            repeatOnLifecycle(STARTED) {
                consentViewModel.localConsentListItems.collect { consentList ->
                    userConsentRecyclerAdapter.updateConsentList(consentList, isAuthenticated())
                }
            }
        }
    }

    /**
     * Observing the variable of hasToCheckForLockout object to reload the user consents
     * after an update or to show the update failure dialog
     *
     */
    private fun observeHasToCheckForLockout() {
        lifecycleScope.launch {
            repeatOnLifecycle(STARTED) {
                consentViewModel.hasToCheckForLockout.collect {
                    // The adapter's change record is cleared on every emission, null included,
                    // before the value is examined.
                    userConsentRecyclerAdapter.clearChangesArray()
                    it?.let { checkForLockout ->
                        if (checkForLockout) {
                            // A true value follows a successful update: the consents are reloaded
                            // so that the lockout and suppression state can be worked out afresh.
                            consentViewModel.getUserConsent(
                                Sp.get(context).getLong(
                                    "short_user_id",
                                    0L
                                ), true, false
                            )
                        } else {
                            // A false value means the update failed: progress is hidden and the
                            // failure dialog is shown.
                            showProgress(false)
                            onConsentUpdateFailure()
                        }
                    }
                }
            }
        }
    }

    /**
     * Observing the variable of hasToShowLockoutScreen object to recognize the state of user
     * consents whether to enable or disable lock out
     *
     */
    private fun observeHasToShowLockoutScreen() {
        // This local flag is captured by the coroutine and kept across lifecycle restarts, but it
        // resets each time onViewCreated calls this function. For example, emitting true and then
        // false logs SHOWN and then REMOVED, while emitting false alone logs neither.
        var hasToShowOrHideLockoutScreen = false
        lifecycleScope.launch {
            repeatOnLifecycle(STARTED) {
                consentViewModel.hasToShowLockoutScreen.collect {
                    it?.let { showLockOut ->
                        if (showLockOut) {
                            enableLockOut()
                            hasToShowOrHideLockoutScreen = true
                        } else {
                            disableLockOut()
                            if (hasToShowOrHideLockoutScreen) {
                                logEvent(CMT_CONSENT_SETTINGS_LOCKOUT_REMOVED.category)
                                hasToShowOrHideLockoutScreen = false
                            }
                        }
                        // Every non-null emission hides the progress and disables Continue, so the
                        // user must change a toggle before submitting again.
                        showProgress(false)
                        disableContinueButton()
                    }
                }
            }
        }
    }


    /**
     * Observing the variable of hasToSuppressData object to enable or disable
     * drive suppression
     *
     */
    private fun observeHasToSuppressData() {
        lifecycleScope.launch {
            repeatOnLifecycle(STARTED) {
                consentViewModel.hasToSuppressData.collect {
                    it?.let { suppressData ->
                        if (suppressData) {
                            // Suppression is applied only when both enable and enableSuppression
                            // are true in the config.
                            if (consentConfig.enable == true && consentConfig!!.enableSuppression == true) {
                                CLog.i(TAG, "enabledSuppression")
                                enableSuppression()
                            }
                        } else {
                            // Read at each emission, so a suppression applied earlier on this
                            // screen is seen too.
                            val dataSuppress = Sp.get(context).getBoolean("data_suppressed", false)
                            // Suppression is lifted only if it was previously recorded as applied
                            // and the config still allows suppression.
                            if (consentConfig.enable == true && consentConfig!!.enableSuppression == true && dataSuppress) {
                                CLog.i(TAG, "disabledSuppression")
                                disableSuppression()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Observing the variable of hasToShowMandatoryDialog object to show mandatory consents
     * decline dialog or not.
     *
     */
    private fun observeMandatoryDialogBoolean() {
        lifecycleScope.launch {
            repeatOnLifecycle(STARTED) {
                consentViewModel.hasToShowMandatoryDialog.collect {
                    it?.let { hasToShowMandatoryDialog ->
                        if (hasToShowMandatoryDialog) {
                            showDeclineDialog()
                        } else {
                            showProgress()
                            consentViewModel.updateUserConsent()
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the consent choices and moves to the next screen
     */
    private fun displayNextScreen() {
        // The whole list is saved, not only the changed entries, because nothing is stored yet
        // before sign-in.
        val consentList = userConsentRecyclerAdapter.userConsentList
        consentViewModel.saveUserPreferenceToDataStoreBeforeLogin(consentList)

        if (fragmentToShowName.isNotEmpty()) {
            mActivity.showFragment(fragmentToShowName)
        } else {
            mActivity.showFragment("RegistrationFragment")
        }
    }

    /**
     * Returns the user authentication state if the user has already logged in, or not.
     *
     * true if the user is already logged in otherwise false.
     */
    private fun isAuthenticated(): Boolean {
        // Sign-in state is read live from mModel, so every branch in this class reflects the
        // current state.
        return mModel.isAuthenticated()
    }

    /**
     * Checks the changed user consents for declined mandatory consents before
     * they are updated
     *
     */
    private fun updateUserConsent() {
        // Only the changed consents are checked. The result comes back through
        // hasToShowMandatoryDialog.
        val consentList = userConsentRecyclerAdapter.changedConsents
        consentViewModel.checkForMandatory(consentList)
    }

    /**
     * Shows a modal to display the text of consent cell when user clicks on defined link
     * in consent cell
     *
     * @param title to display in the dialog
     * @param description to display in the dialog
     * @param consentId is the consent id stored to display content view dialog
     */
    override fun displayConsentDescription(
        title: String,
        description: String,
        consentId: String
    ) {
        if (consentId.contains("user_consent")) {
            logEvent(CMT_CONSENT_TEXT_MODAL.category + consentId.split("user_consent")[1])
        }
        // newInstance may return null, and then no dialog is shown. The dialog is added to the
        // activity's fragment manager rather than this fragment's.
        val consentDescriptionDialog: ConsentDescriptionDialogFragment? =
            ConsentDescriptionDialogFragment.newInstance(title, description)
        consentDescriptionDialog?.show(
            requireActivity().supportFragmentManager, "ConsentDescriptionDialogFragment"
        )
    }


    /**
     * The adapter asks for the same decline dialog that the mandatory check opens.
     */
    override fun showMandatoryConsentDialog() {
        showDeclineDialog()
    }

    /**
     * Called by the adapter when the current toggles should not be submitted.
     */
    override fun shouldDisableContinueButton() {
        disableContinueButton()
    }

    /**
     * Called by the adapter when the toggles allow submitting.
     */
    override fun canEnableContinueButton() {
        enableContinueButton()
    }

    /**
     * The screen is chosen from the sign-in state at the time of the call.
     */
    fun logEvent(action: String) {
        if (isAuthenticated()) {
            analyticsLogger.logEvent(
                settingsConsentScreen,
                action
            )
        } else {
            analyticsLogger.logEvent(
                welcomeConsentScreen,
                action
            )
        }
    }

    /**
     * Show Consent Decline dialog
     *
     */
    private fun showDeclineDialog() {
        val consentDeclineDialog = ConsentDeclineDialogFragment.newInstance()
        // The listener is set on the new instance before it is shown, so onUserAware and
        // onUserClosedDialog reach this fragment.
        consentDeclineDialog.setIConsentDeclineDialog(this)
        consentDeclineDialog.show(
            requireActivity().supportFragmentManager, "ConsentDeclineDialogFragment"
        )
    }

    /**
     *  Asks the user to confirm signing out and deauthorizes the device once confirmed.
     */
    private fun confirmDeregister() {
        // The request is ignored unless consentProgressBar is gone.
        if (binding.consentProgressBar.visibility == View.GONE) {
            // Without a network connection an error dialog is shown instead of the confirmation.
            if (isNetworkAvailable()) {
                val dialog = AlertDialog.Builder(mActivity)
                    .setTitle(
                        getMarketingString(
                            "DEAUTHORIZE_DEVICE_POPUP_TITLE",
                            R.string.deregister
                        )
                    )
                    .setMessage(
                        getMarketingString(
                            "DEAUTHORIZE_DEVICE_POPUP_DESCRIPTION",
                            R.string.deregisterContent
                        )
                    )
                    .setPositiveButton(R.string.ok) { _, _ ->
                        if (isAdded) {
                            CLog.i(TAG, "Confirmed deregister")
                        } else {
                            CLog.w(TAG, "The fragment is not currently added")
                        }
                        analyticsLogger.logEvent(
                            settingsConsentScreen,
                            CMT_CONSENT_SETTINGS_SIGNOUT_CONFIRMED
                        )
                        // The sign-out button is disabled before deauthorizing, so it cannot be
                        // pressed again while the request is in flight; the discount cache is then
                        // cleared.
                        binding.signOutButton.isEnabled = false
                        mActivity.mUserManager.deauthorize(mActivity.mDeauthorizeObserver)
                        DiscountUtils.clearDiscountCache()
                    }
                    .setNegativeButton(R.string.cancel) { _, _ -> }
                    .create()
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()
            } else {
                mActivity.showDialog(
                    R.string.deregister,
                    R.string.network_error_body,
                    true
                )
            }
        }
    }

    /**
     * Creates a new instance of the fragment.
     *
     * @return A new instance of the fragment.
     */
    companion object {
        const val TAG = "UserConsentFragment"
        /**
         * This is the argument key for fragmentToShowName, read in onCreate.
         */
        const val NEXT_FRAGMENT_NAME = "NextFragment"
        /**
         * This is the argument key for fragmentToResumeNext, read in onCreate.
         */
        const val PREV_FRAGMENT_NAME = "PrevFragment"

        @JvmStatic
        fun newInstance(): UserConsentFragment {
            CLog.v(TAG, "UserConsentFragment newInstance")
            return UserConsentFragment()
        }
    }

    private fun onConsentUpdateFailure() {
        // The dialog has only an OK button, which just closes it. The user stays on the screen
        // with Continue disabled.
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext()).apply {
            this.setTitle(R.string.consent_update_failure_title)
            this.setMessage(R.string.consent_update_failure)
            setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
        }

        builder.create().show()
    }

    override fun onBackPressed(): Boolean {
        // Returning true while locked out consumes the back press; otherwise the base class
        // handles it.
        return if (hasToEnableBack) {
            super.onBackPressed()
        } else {
            true
        }
    }

    /**
     * Determines whether to enable the user interaction and show progress bar
     */
    private fun showProgress(showProgress: Boolean = true) {
        // The progress group and the activity-wide interaction block always toggle together;
        // calling with no argument turns both on.
        binding.apply {
            consentProgressGroup.visibility = if (showProgress) View.VISIBLE else View.GONE
        }
        disableUserInteraction(mActivity, showProgress)
    }

    override fun onUserAware() {
        // Once signed in, confirming the decline dialog sends the update despite the declined
        // mandatory consent.
        if (isAuthenticated()) {
            showProgress()
            consentViewModel.updateUserConsent()
        } else {
            // Before sign-in the adapter is only told that the user accepted the mandatory
            // rejection.
            userConsentRecyclerAdapter.hasUserAcceptedMandatoryRejection(true)
        }

    }

    override fun onUserClosedDialog() {
        if (isAuthenticated()) {
            // Closing the dialog resets the view-model flag when signed in, and otherwise tells
            // the adapter that the rejection was not accepted.
            consentViewModel.resetHasToShowMandatoryDialog()
        } else {
            userConsentRecyclerAdapter.hasUserAcceptedMandatoryRejection(false)
        }
    }
}
