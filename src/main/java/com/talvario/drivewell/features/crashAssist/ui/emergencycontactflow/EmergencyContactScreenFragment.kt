/*
 * Runs the screen where a user adds an emergency contact, either by picking one from the device
 * contact book or by typing it into a dialog. onViewCreated reads whether the screen was opened
 * from the dashboard, tells the shared ContactViewModel, and starts several collectors on that
 * view model and on the activity's permission results. A non-empty contact list sends the user on
 * to the contact list screen, the loading flag drives the progress bar, and toast states are
 * logged and shown. A contacts-permission denial is stored and turned into navigation on the next
 * resume. The dashboard flag also decides whether the skip menu is shown, whether the up arrow is
 * hidden and what onBackPressed returns.
 */
package com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.common.ui.theme.DWLinearProgressIndicator
import com.talvario.drivewell.common.util.popBackStack
import com.talvario.drivewell.common.util.startPickContactActivity
import com.talvario.drivewell.common.util.launchFlowInLifecycleStarted
import com.talvario.drivewell.databinding.FragmentEmergencyContactBinding
import com.talvario.drivewell.features.crashAssist.ui.shared.ContactViewModel
import com.talvario.drivewell.features.crashAssist.ui.shared.ToastUiState
import com.talvario.drivewell.features.crashAssist.util.checkContactPermissionForAction
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen
import com.talvario.sdk.util.Sp
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * allows user to select from contact book or enter phone number manually
 * requests contacts permission if necessary (to obtain numbers from contacts)
 */
class EmergencyContactScreenFragment : DwFragment() {

    /**
     * Scoped to the activity rather than this fragment, so the same instance and its contact state
     * stay alive across fragments of that activity.
     */
    private val contactViewModel by activityViewModels<ContactViewModel>()
    /**
     * A read-once value: every read returns the stored destination and clears it, so one
     * permission denial causes at most one navigation.
     */
    private var autoNavigateToOnResume: String? = null
        get() {
            val ret = field
            // Clearing on read stops onResume from reopening the permission screen on every later
            // resume.
            field = null
            return ret
        }
    /**
     * Defaults to false and is only set in onViewCreated, so the menu, up-arrow and back handling
     * all follow the argument given to newInstance.
     */
    private var fromDashboard = false
    /**
     * Assigned in onCreateView before onViewCreated starts the loading observer that uses it.
     */
    private lateinit var loader: DWLinearProgressIndicator

    private var _viewBinding: FragmentEmergencyContactBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val viewBinding get() = _viewBinding!!

    /**
     * One analytics key shared by button events, API results and the visible/hidden logging in
     * onResume and onPause.
     */
    private val screen: AppAnalyticsScreen = AppAnalyticsScreenDw.EMERGENCY_CONTACTS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_emergency_contact
        mTitleResId = R.string.emergency_contact_screen_nav_title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = FragmentEmergencyContactBinding.inflate(inflater, container, false)
        loader = viewBinding.loading
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view hierarchy is not held by the fragment.
        _viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In some cases this fragment can be used without arguments, thus a default value for fromDash is set to False
        fromDashboard = arguments?.getBoolean(FROM_DASH, false) ?: false
        // Specify entry point of this fragment within the flow
        contactViewModel.setEntryPoint(fromDashboard)

        // listen for responses to permission request
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's lifecycle scope, so collection stops when the view is destroyed
            // and restarts with a new view.
            mActivity.dwAppViewModel.permissionResult.collect {
                // the result is valid only for our own request
                if (it.requestCode == 102) {
                    if (it.granted) {
                        analyticsLogger.logEvent(AppAnalyticsScreenDw.CONTACT_PERMISSION, AppAnalyticsScreenDw.CONTACT_PERMISSION_ALLOW)
                        // A grant opens the contact picker straight away, so the user does not
                        // have to tap the button again.
                        mActivity.startPickContactActivity(
                        ) // as if user had clicked the button
                    } else {
                        analyticsLogger.logEvent(AppAnalyticsScreenDw.CONTACT_PERMISSION, AppAnalyticsScreenDw.CONTACT_PERMISSION_DENY)
                        // if denied, show the permission request screen on resume
                        autoNavigateToOnResume = "RequestContactsPermission"
                    }
                }
            }
        }

        // select a contact from the device's contact book
        viewBinding.button1.setOnClickListener {
            analyticsLogger.logEvent(screen, AppAnalyticsScreenDw.SELECT_CONTACT_BUTTON)
            // The request code passed here must equal the one the permission collector above
            // filters on, or the result of this request would be ignored.
            mActivity.checkContactPermissionForAction(
                102,
                {
                    mActivity.startPickContactActivity(
                    )
                },
                { analyticsLogger.logAnalytics(AppAnalyticsScreenDw.CONTACT_PERMISSION, true) })
        }

        viewBinding.button2.setOnClickListener {
            analyticsLogger.logEvent(screen, AppAnalyticsScreenDw.ADD_MANUALLY_BUTTON)
            // Shown on the activity's fragment manager rather than this fragment's child manager.
            AddEmergencyContactManuallyDialog.newInstance()
                .show(requireActivity().supportFragmentManager, "AddManualContactDialog")
        }

        viewLifecycleOwner.lifecycleScope.launch {
            contactViewModel.maxContacts.collect {
                // The marketing text, or the string resource, is used as a format string with the
                // maximum contact count; for example, a format of "Add up to %d contacts" with a
                // count of 3 gives "Add up to 3 contacts".
                viewBinding.title.text = String.format(
                        mMarketing?.resolve("EmergencyContact.title")?.text
                            ?: mActivity.getString(R.string.emergency_contact_screen_title),
                        it
                    )
            }
        }

        // Only starts the load; the loaded contacts reach this screen through the contactList
        // observer.
        viewLifecycleOwner.lifecycleScope.launch {
            // Load the saved emergency contacts
            contactViewModel.getEmergencyContacts()
        }


        // Each line break is doubled to give paragraph spacing; for example, "A\nB" becomes
        // "A\n\nB".
        viewBinding.description.text = (mMarketing?.resolve("EmergencyContact.description")?.text
            ?: mActivity.getString(R.string.emergency_contact_screen_desc)).replace("\n", "\n\n")
        viewBinding.button1.text =
            mMarketing?.resolve("EmergencyContact.selectContactButton")?.text
                ?: mActivity.resources.getString(R.string.emergency_contact_screen_button1)
        viewBinding.button2.text =
            mMarketing?.resolve("EmergencyContact.addContactManuallyButton")?.text
                ?: mActivity.resources.getString(R.string.emergency_contact_screen_button2)
        // These observers are registered after the loader and the texts are set, and are tied to
        // the view lifecycle owner.
        observeLoadingState()
        observeToastState()
        observeContactList()
    }

    private fun observeContactList() {
        contactViewModel.contactList.onEach {
                // If contacts already exist, this screen is popped and the contact list screen is
                // shown, so an empty list keeps the user here.
                if (it.isNotEmpty()) {
                    mActivity.popBackStack {
                        mActivity.showFragment("EmergencyContactList")
                    }
                }
            }.launchFlowInLifecycleStarted(viewLifecycleOwner)
    }

    private fun observeLoadingState() {
        contactViewModel.loading.onEach {
            if (it) {
                loader.showLoading()
            } else {
                loader.hideLoading()
            }
        }.launchFlowInLifecycleStarted(viewLifecycleOwner)
    }

    private fun observeToastState() {
        contactViewModel.mState.onEach {
            handleToastState(it)
        }.launchFlowInLifecycleStarted(viewLifecycleOwner)
    }

    /**
     * Errors log an API failure, show the message as a short toast and then log that a popup
     * appeared; success only logs the API result; any other state is ignored.
     */
    private fun handleToastState(state: ToastUiState) {
        when (state) {
            is ToastUiState.ToastUiErrorState -> {
                analyticsLogger.logCustomEvent(
                    screen,
                    "api_request",
                    AppAnalyticsScreenDw.CONTACT_API_FAILURE,
                    null
                )
                mActivity.toast(TAG, state.errorMessage, Toast.LENGTH_SHORT)
                analyticsLogger.logCustomEvent(
                    screen,
                    "popup_appear",
                    AppAnalyticsScreenDw.CONTACT_API_FAILURE,
                    null
                )
            }
            is ToastUiState.ToastUiSuccessState -> {
                analyticsLogger.logCustomEvent(
                    screen,
                    "api_request",
                    AppAnalyticsScreenDw.CONTACT_API_SUCCESS,
                    null
                )
            }
            else -> {
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The skip item exists only for the dashboard entry point, so onOptionsItemSelected can
        // only see menu_skip in that case.
        if (fromDashboard) {
            val optionsMenu = R.menu.menu_skip
            inflater.inflate(optionsMenu, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_skip) {
            analyticsLogger.logEvent(screen, AppAnalyticsScreenDw.SKIP_BUTTON)
            // Saves a false flag in preferences before leaving, so the flow can be recognised as
            // skipped.
            Sp.get().edit().putBoolean("SHOULD_SHOW_EMERGENCY_CONTACT_FLOW", false).apply()
            mActivity.popBackStack(false)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        analyticsLogger.logAnalytics(screen, false)
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger.logAnalytics(screen, true)
        // Reading the property clears it, so the permission screen opens only on the first resume
        // after a denial.
        autoNavigateToOnResume?.let { mActivity.showFragment(it) }

        // For the dashboard entry, the up arrow is hidden, matching the back interception in
        // onBackPressed.
        if (fromDashboard) {
            mActivity.setDisplayHomeAsUpEnabled(false)
        }
    }

    override fun onBackPressed(): Boolean {
        // Back navigation is intercepted only when this fragment is accessed from dashboard.
        return fromDashboard
    }

    companion object {
        const val TAG = "EmergencyContactScreen"

        /**
         * Screen will be accessed as a separate destination (outside the configuration flow)
         * Extra parameter will be assigned to allow back navigation interception
         */
        @JvmStatic
        fun newInstance(screenAccessedFromDashboard: Boolean? = false): EmergencyContactScreenFragment {
            // A null argument leaves the bundle empty, and onViewCreated then falls back to false,
            // the same as passing false.
            return EmergencyContactScreenFragment().apply {
                arguments = Bundle().apply {
                    screenAccessedFromDashboard?.let { putBoolean(FROM_DASH, it) }
                }
            }
        }

        @JvmStatic
        fun newInstance(): EmergencyContactScreenFragment {
            // Sets no arguments, so fromDashboard stays false for this entry point.
            CLog.v(TAG, "$TAG newInstance")
            return EmergencyContactScreenFragment()
        }

        private const val FROM_DASH = "fromDash"
    }
}
