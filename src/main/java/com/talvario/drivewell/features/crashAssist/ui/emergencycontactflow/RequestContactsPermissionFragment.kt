/*
 * Shows a screen that asks the user to grant contacts access. Its texts come from marketing
 * content when present and from string resources otherwise. The settings button opens the system
 * page for this app. Each resume then checks the permission again and pops this screen off the
 * back stack once access is granted. The skip button chooses where to go from the activity-scoped
 * ContactViewModel, and resume and pause log the screen as shown and hidden.
 */
package com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.common.util.hasReadContactsPermission
import com.talvario.drivewell.databinding.FragmentContactsPermissionBinding
import com.talvario.drivewell.features.crashAssist.ui.shared.ContactViewModel
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen
import com.talvario.sdk.util.Sp

class RequestContactsPermissionFragment: DwFragment() {

    private var _viewBinding: FragmentContactsPermissionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because the backing field is null.
     */
    private val viewBinding get() = _viewBinding!!

    /**
     * Activity-scoped, so it is the same instance the other screens in this flow share, and it
     * decides where skipping leads.
     */
    private val contactViewModel: ContactViewModel by activityViewModels()
    private val screen: AppAnalyticsScreen = AppAnalyticsScreenDw.CONTACT_LOCKOUT

    companion object {
        const val TAG = "RequestContactsPermission"

        @JvmStatic
        fun newInstance(): RequestContactsPermissionFragment {
            CLog.v(TAG, "RequestContactsPermission newInstance")
            return RequestContactsPermissionFragment()
        }
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_contacts_permission
        mTitleResId = R.string.contacts_permission_screen_nav_title
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragmentContactsPermissionBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            // The resource string is used when mMarketing is null or the key resolves to no text.
            title.text = mMarketing?.resolve("ContactLockout.title")?.text ?:
                    mActivity.resources.getString(R.string.contacts_permission_screen_title)
            // The parentheses make the newline doubling apply to both sources, so "a\nb" becomes
            // "a\n\nb".
            description.text = (mMarketing?.resolve("ContactLockout.description")?.text ?:
                    mActivity.getString(R.string.contacts_permission_screen_desc))
                .replace("\n", "\n\n")
            openSettingsButton.text = mMarketing?.resolve("ContactLockout.settingsButton")?.text ?:
                    mActivity.resources.getString(R.string.contacts_permission_screen_button)
            skipButton.text = mMarketing?.resolve("EmergencyContactList.skipButton")?.text ?:
                    mActivity.resources.getString(R.string.contacts_permission_screen_skip)
            openSettingsButton.setOnClickListener {
                analyticsLogger.logEvent(screen, AppAnalyticsScreenDw.OPEN_SETTINGS)
                // The "package" URI with this app's package name opens its own details page, where
                // the user can grant contacts access.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", mActivity.packageName, null))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            skipButton.text = mMarketing?.resolve("EmergencyContactList.skipButton")?.text ?:
                    mActivity.resources.getString(R.string.contacts_permission_screen_skip_button)
            skipButton.setOnClickListener {
                analyticsLogger.logEvent(screen, AppAnalyticsScreenDw.SKIP_BUTTON)
                // From the dashboard, storing false under this key comes before showing the
                // dashboard; apply() writes it in the background.
                if (contactViewModel.isEntryPointIsDash()){
                    Sp.get().edit().putBoolean("SHOULD_SHOW_EMERGENCY_CONTACT_FLOW", false)
                        .apply()
                    mActivity.showFragment("DashboardFragment")
                } else {
                    mActivity.showFragment("CrashAssistanceComposeFragment")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger.logAnalytics(screen, true)
        // Running on every resume covers the return from the settings page, so granting access
        // there closes this screen.
        checkPermission()
        mActivity.setDisplayHomeAsUpEnabled(false)
    }

    private fun checkPermission() {
        val ctx = requireContext()
        if (ctx.hasReadContactsPermission()) {
       mActivity.popBackStack(false)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the true logged in onResume, so each visible stretch of the screen is closed
        // in analytics.
        analyticsLogger.logAnalytics(screen, false )
    }

}
