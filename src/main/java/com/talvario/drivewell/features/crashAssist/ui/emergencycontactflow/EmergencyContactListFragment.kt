/*
 * Shows the user's emergency contacts and lets them add contacts, remove contacts, text all of
 * them, or skip, all backed by a ContactViewModel shared at activity scope. Once the view exists,
 * onViewCreated binds buttons and labels and starts collectors for loading, toast, contact list,
 * redirect and add-button flows, so every screen update comes from those flows. Adding runs
 * through a two-option dialog: a contact-permission check with request code 102, whose result
 * comes back through the activity's permissionResult flow, or a manual-entry dialog. Two fields
 * carry work into onResume: a one-shot pending navigation target, set when the permission is
 * denied, and a messagesSent flag that moves the user onward after texting.
 */
package com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.common.ui.theme.DWLinearProgressIndicator
import com.talvario.drivewell.common.util.launchFlowInLifecycleStarted
import com.talvario.drivewell.common.util.popBackStack
import com.talvario.drivewell.common.util.startPickContactActivity
import com.talvario.drivewell.databinding.FragmentEmergencyContactListBinding
import com.talvario.drivewell.features.crashAssist.data.model.Contact
import com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow.adapter.EmergencyContactRecyclerAdapter
import com.talvario.drivewell.features.crashAssist.ui.shared.ContactViewModel
import com.talvario.drivewell.features.crashAssist.ui.shared.ToastUiState
import com.talvario.drivewell.features.crashAssist.util.checkContactPermissionForAction
import com.talvario.drivewell.features.crashAssist.util.sendMessage
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen
import com.talvario.sdk.util.Sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.onEach

/**
 * Also acts as the adapter's callback, so row actions in the list reach removeContact here.
 */
class EmergencyContactListFragment : DwFragment(),
    EmergencyContactRecyclerAdapter.IEmergencyContactRecyclerAdapter {
    /**
     * Points at the binding's progress bar; set in onCreateView and used only by
     * observeLoadingState.
     */
    private lateinit var loader: DWLinearProgressIndicator
    /**
     * Copied from the view model once per view creation and read by the skip button and
     * onBackPressed to pick the exit screen.
     */
    private var fromDashboard: Boolean = false
    private val screen: AppAnalyticsScreen = AppAnalyticsScreenDw.EMERGENCY_CONTACT_LIST
    /**
     * Holds the latest contactList emission and is the recipient list for the send-text button; it
     * stays uninitialised until the first emission arrives.
     */
    lateinit var emergencyContactList: List<Contact>
    /**
     * Set from sendMessage's result; onResume reads it once, clears it, and then leaves this
     * screen.
     */
    private var messagesSent: Boolean = false
    /**
     * Fragment name to show at the next onResume; only the permission-denied branch sets it.
     */
    private var autoNavigateToOnResume: String? = null

    /**
     * Scoped to the activity, so other screens in the same activity see the same contact list and
     * flags.
     */
    private val contactViewModel: ContactViewModel by activityViewModels()

    /**
     * Built on first use with this fragment as its listener.
     */
    private val emergencyContactRecyclerAdapter: EmergencyContactRecyclerAdapter by lazy {
        EmergencyContactRecyclerAdapter(this)
    }

    /**
     * Non-null only between onCreateView and onDestroyView; nulling it in onDestroyView drops the
     * view hierarchy while the fragment instance lives on.
     */
    private var _viewBinding: FragmentEmergencyContactListBinding? = null

    // Returns the pending navigation target once, then clears it
    private fun getAutoNavigateToOnResume(): String? {
        // A second call in a row returns null, so onResume falls through to its refresh branch
        // after the target has been shown once.
        autoNavigateToOnResume?.let {
            autoNavigateToOnResume = null
            return it
        }
        return null
    }

    /**
     * Throws if read outside the view's lifetime, for example from a callback after onDestroyView.
     */
    private val viewBinding
        get() = _viewBinding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _viewBinding = FragmentEmergencyContactListBinding.inflate(inflater, container, false)
        loader = viewBinding.loading
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read here rather than in onCreate, so each new view re-reads the entry point.
        fromDashboard = contactViewModel.isEntryPointIsDash()

        // Unlike the other collectors, this one is not wrapped in repeatOnLifecycle, so it listens
        // for the whole view lifetime, including while stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            mActivity.dwAppViewModel.permissionResult.collect {
                // 102 is the code showAddContactPopup passes to checkContactPermissionForAction;
                // results for other request codes are ignored here.
                if (it.requestCode == 102) {
                    if (it.granted) {
                        analyticsLogger.logEvent(
                            AppAnalyticsScreenDw.CONTACT_PERMISSION,
                            AppAnalyticsScreenDw.CONTACT_PERMISSION_ALLOW
                        )
                        mActivity.startPickContactActivity()
                    } else {
                        analyticsLogger.logEvent(
                            AppAnalyticsScreenDw.CONTACT_PERMISSION,
                            AppAnalyticsScreenDw.CONTACT_PERMISSION_DENY
                        )
                        // Showing of the fragment is deferred to onResume; that resume then skips
                        // the contact refresh.
                        autoNavigateToOnResume = "RequestContactsPermission"
                    }
                }
            }
        }

        // The list is empty until observeContactListData pushes data into the adapter.
        viewBinding.contactList.adapter = emergencyContactRecyclerAdapter

        viewBinding.addContactButton.setOnClickListener {
            analyticsLogger.logEvent(
                screen,
                AppAnalyticsScreenDw.ADD_CONTACTS_BUTTON
            )
            showAddContactPopup()
        }

        viewBinding.skipButton.setOnClickListener {
            analyticsLogger.logEvent(
                screen,
                AppAnalyticsScreenDw.SKIP_BUTTON
            )

            // Same branching as onBackPressed; the two must be kept in step.
            if (fromDashboard) {
                // Writes false under SHOULD_SHOW_EMERGENCY_CONTACT_FLOW in the Sp preferences;
                // apply stores it asynchronously before the dashboard is shown.
                Sp.get().edit().putBoolean("SHOULD_SHOW_EMERGENCY_CONTACT_FLOW", false).apply()
                mActivity.showFragment("DashboardFragment")
            } else {
                mActivity.showFragment("CrashAssistanceComposeFragment")
            }
        }

        viewBinding.sendTextButton.setOnClickListener {
            analyticsLogger.logEvent(
                screen,
                AppAnalyticsScreenDw.SEND_TEXT
            )
            // Prefers the marketing text and falls back to the bundled string when mMarketing is
            // null or the key does not resolve.
            val message = mMarketing?.resolve("EmergencyContactList.headsUpMessage")?.text
                ?: mActivity.getString(R.string.emergency_text_message)
            // The return value becomes messagesSent, which onResume acts on when the user comes
            // back from sending.
            messagesSent = mActivity.sendMessage(emergencyContactList, message)
        }

        // Each label below follows the same rule: marketing text first, string resource as
        // fallback.
        viewBinding.title.text = mMarketing?.resolve("EmergencyContactList.title")?.text
            ?: mActivity.resources.getString(R.string.emergency_contact_list_title)

        viewBinding.addContactButton.text =
            mMarketing?.resolve("EmergencyContactList.addContactButton")?.text
                ?: mActivity.resources.getString(R.string.add_contacts)

        viewBinding.description.text =
            mMarketing?.resolve("EmergencyContactList.headsUpText")?.text
                ?: mActivity.resources.getString(R.string.emergency_contact_list_desc)

        viewBinding.sendTextButton.text =
            mMarketing?.resolve("EmergencyContactList.sentTextButton")?.text
                ?: mActivity.resources.getString(R.string.emergency_contact_list_screen_button1)

        viewBinding.skipButton.text =
            mMarketing?.resolve("EmergencyContactList.skipButton")?.text
                ?: mActivity.resources.getString(R.string.emergency_contact_list_screen_button2)

        viewBinding.contactMaxLimit.text =
            mMarketing?.resolve("EmergencyContactList.maxReachedText")?.text
                ?: mActivity.resources.getString(R.string.emergency_contact_list_max_limit)

        // All five collectors are tied to the view lifecycle and, apart from loading, restart each
        // time the view reaches STARTED.
        observeLoadingState()
        observeToastState()
        observeContactListData()
        observeScreenRedirectFlag()
        observeAddButtonVisibilityFlag()
    }

    /**
     * Logs an API success first, then shows the toast and logs a popup event for the matching
     * case; the when covers both success values.
     */
    private fun handleSuccessToastState(state: ToastUiState.ToastUiSuccessState){
        analyticsLogger.logCustomEvent(
            screen,
            "api_request",
            AppAnalyticsScreenDw.CONTACT_API_SUCCESS,
            null
        )
        when (state) {
            ToastUiState.ToastUiSuccessState.CONTACT_ADDED -> {
                mActivity.toast(
                    TAG,
                    mMarketing?.resolve("AddContactsManually.toast.contactAdded")?.getText()
                        ?: mActivity.getString(R.string.contact_added),
                    Toast.LENGTH_SHORT
                )
                analyticsLogger.logCustomEvent(
                    screen,
                    "popup_appear",
                    AppAnalyticsScreenDw.CONTACT_ADDED_TOAST,
                    null
                )
            }

            ToastUiState.ToastUiSuccessState.CONTACT_REMOVED -> {
                mActivity.toast(
                    TAG,
                    mMarketing?.resolve("AddContactsManually.toast.contactRemoved")?.getText()
                        ?: mActivity.getString(R.string.contact_removed),
                    Toast.LENGTH_SHORT
                )
                analyticsLogger.logCustomEvent(
                    screen,
                    "popup_appear",
                    AppAnalyticsScreenDw.CONTACT_REMOVED_TOAST,
                    null
                )
            }
        }
    }

    /**
     * The add button and the max-limit text are mutually exclusive: false hides the button and
     * shows the limit message, true does the reverse.
     */
    private fun observeAddButtonVisibilityFlag() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                contactViewModel.showAddButtonInContactList.collect { shouldAddButtonShowInContactList ->
                    if (!shouldAddButtonShowInContactList) {
                        viewBinding.addContactButton.visibility = View.GONE
                        viewBinding.contactMaxLimit.visibility = View.VISIBLE
                    } else {
                        viewBinding.addContactButton.visibility = View.VISIBLE
                        viewBinding.contactMaxLimit.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Keeps the field and the adapter in step, so the send-text button always uses the list
     * currently on screen.
     */
    private fun observeContactListData() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                contactViewModel.contactList.collect { contacts ->
                    emergencyContactList = contacts
                    // The adapter update runs on the main thread because it touches RecyclerView
                    // state.
                    withContext(Dispatchers.Main){
                        emergencyContactRecyclerAdapter.updateContactList(contacts)
                    }
                }
            }
        }
    }

    /**
     * Uses the launchFlowInLifecycleStarted helper with viewLifecycleOwner instead of an explicit
     * repeatOnLifecycle block.
     */
    private fun observeLoadingState() {
        contactViewModel.loading
            .onEach { isLoading ->
                if (isLoading) {
                    loader.showLoading()
                } else {
                    loader.hideLoading()
                }
            }.launchFlowInLifecycleStarted(viewLifecycleOwner)
    }

    /**
     * When the view model flags a redirect, for example once no contacts remain, this screen is
     * popped and EmergencyContactScreen is shown from the popBackStack block.
     */
    private fun observeScreenRedirectFlag() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                contactViewModel.showInitialContactCollectionScreen.collect { shouldRedirect ->
                    if (shouldRedirect) {
                        mActivity.popBackStack {
                            mActivity.showFragment("EmergencyContactScreen")
                        }
                    }
                }
            }
        }
    }

    /**
     * Each state emitted by mState is routed through handleToastState while the view is at least
     * STARTED.
     */
    private fun observeToastState() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                contactViewModel.mState.collect { state ->
                    handleToastState(state)
                }
            }
        }
    }

    /**
     * An error logs a failure both as an api_request and as a popup_appear event around the toast,
     * which shows the error message as given.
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
                handleSuccessToastState(state)
            }

        }
    }

    /**
     * Texts come from marketing keys with string-resource fallbacks; the positive option checks
     * for contact permission and the negative one opens manual entry.
     */
    private fun showAddContactPopup() {
        val title =
            mMarketing?.resolve("EmergencyContactList.popup.title")?.getText()
                ?: mActivity.getString(R.string.add_contact_popup_title)
        val message =
            mMarketing?.resolve("EmergencyContactList.popup.message")?.getText()
                ?: mActivity.getString(R.string.add_contact_popup_desc)
        val buttonText1 =
            mMarketing?.resolve("EmergencyContactList.popup.option1")?.getText()
                ?: mActivity.getString(R.string.add_contact_popup_button1)
        val buttonText2 =
            mMarketing?.resolve("EmergencyContactList.popup.option2")?.getText()
                ?: mActivity.getString(R.string.add_contact_popup_button2)

        AlertDialog.Builder(mActivity).setTitle(title).setMessage(message)
            .setPositiveButton(
                buttonText1
            ) { dialog, _ ->
                dialog.dismiss()
                // The first lambda starts the contact picker and the second logs
                // CONTACT_PERMISSION analytics; checkContactPermissionForAction decides which one
                // runs, and a later grant or denial arrives through the permissionResult
                // collector.
                mActivity.checkContactPermissionForAction(
                    102,
                    { mActivity.startPickContactActivity() },
                    {
                        analyticsLogger.logAnalytics(AppAnalyticsScreenDw.CONTACT_PERMISSION, true)
                    })
            }.setNegativeButton(
                buttonText2
            ) { dialog, _ ->
                dialog.dismiss()
                // Shown on the activity's fragment manager under the tag AddManualContactDialog.
                val dialog = AddEmergencyContactManuallyDialog.newInstance()
                dialog.show(requireActivity().supportFragmentManager, "AddManualContactDialog")
            }.show()
    }

    /**
     * Called by the adapter with the row's number; removal happens only after confirmation, and
     * any change to the list or toasts reaches the screen through the observed flows, not here.
     */
    override fun removeContact(contactNumber: String) {
        analyticsLogger.logCustomEvent(
            screen,
            "popup_appear",
            AppAnalyticsScreenDw.REMOVE_CONTACTS_POPUP,
            null
        )
        val title =
            mMarketing?.resolve("EmergencyContactList.removeContact.title")?.getText()
                ?: mActivity.getString(R.string.remove_contact_info_popup_title)
        val message =
            mMarketing?.resolve("EmergencyContactList.removeContact.message")?.getText()
                ?: mActivity.getString(R.string.remove_contact_info_popup_desc)
        val buttonText1 =
            mMarketing?.resolve("EmergencyContactList.removeContact.remove")?.getText()
                ?: mActivity.getString(R.string.remove_contact_info_popup_button1)
        val buttonText2 =
            mMarketing?.resolve("EmergencyContactList.removeContact.cancel")?.getText()
                ?: mActivity.getString(R.string.remove_contact_info_popup_button2)


        // Only the positive button calls removeAnEmergencyContact; cancelling just dismisses the
        // dialog.
        AlertDialog.Builder(mActivity).setTitle(title).setMessage(message)
            .setPositiveButton(
                buttonText1
            ) { _, _ ->
                contactViewModel.removeAnEmergencyContact(contactNumber)
            }.setNegativeButton(
                buttonText2
            ) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    /**
     * Mirrors the skip button, including the preference write, and always returns true after
     * navigating.
     */
    override fun onBackPressed(): Boolean {
        if (fromDashboard) {
            Sp.get().edit().putBoolean("SHOULD_SHOW_EMERGENCY_CONTACT_FLOW",false).apply()
            mActivity.showFragment("DashboardFragment")
        } else {
            mActivity.showFragment("CrashAssistanceComposeFragment")
        }
        return true
    }

    /**
     * Sets the layout and title resource ids on the DwFragment base before any view is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_emergency_contact_list
        mTitleResId = R.string.emergency_contact_screen_nav_title
    }

    /**
     * Paired with the true call in onResume to log the screen's visibility.
     */
    override fun onPause() {
        super.onPause()
        analyticsLogger.logAnalytics(screen, false)
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger.logAnalytics(screen, true)
        // Example: after a permission denial, the next resume shows RequestContactsPermission and
        // does not reload contacts; a later resume finds no target and calls getEmergencyContacts.
        getAutoNavigateToOnResume()?.let {
            mActivity.showFragment(it)
        } ?: run {
            contactViewModel.getEmergencyContacts()
            // Asks the view model again instead of reading fromDashboard, so the decision reflects
            // the current entry point.
            if (messagesSent) {
                messagesSent = false
                // If user came from dashboard, navigate to dashboard
                if (contactViewModel.isEntryPointIsDash()) {
                    mActivity.showFragment("DashboardFragment")
                    return
                }
                mActivity.showFragment("CrashAssistanceComposeFragment")
            }
        }
    }

    companion object {
        /**
         * Used as the tag for toasts and logs.
         */
        const val TAG = "EmergencyContactList"

        @JvmStatic
        fun newInstance(): EmergencyContactListFragment {
            // Logs each creation at verbose level before returning a fragment with no arguments.
            CLog.v(TAG, "EmergencyContactList newInstance")
            return EmergencyContactListFragment()
        }
    }
}
