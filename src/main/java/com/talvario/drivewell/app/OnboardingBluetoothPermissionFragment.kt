/*
 * Shows an onboarding screen that explains why the app needs Bluetooth, then requests the
 * Bluetooth runtime permissions and moves on to the next onboarding step. The explanation text and
 * the set of permissions requested both depend on whether the user is a tag user. The permission
 * result logs an allowed or denied event, sets permissionRequested and tries to navigate. If
 * navigation is skipped because canPerformFGProcess is false, the lifecycle-observer onResume
 * tries again later, and the observer is removed once navigation succeeds.
 */
package com.talvario.drivewell.app

import android.Manifest
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.FragmentOnboardingBluetoothPermissionBinding
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.OnboardingStep
import com.talvario.drivewell.util.DataCache
import com.talvario.sdk.CLog

class OnboardingBluetoothPermissionFragment : DwFragment(), DefaultLifecycleObserver {
    private var permissionRequested = false
    private val screenAnalyticEvent = AppAnalyticsScreenDw.BLUETOOTH_PERMISSION

    init {
        mTitleResId = R.string.menu_bluetooth_permission
    }

    /**
     * A null from the cache counts as not a tag user, for example when no profile is loaded yet or
     * its tagUser is null.
     */
    private fun isTagUser(): Boolean {
        val accountManager = mActivity?.model?.accountManager
        // The account manager answers when available; the cached profile is only used without one
        val tagUser = if (accountManager != null) {
            accountManager.isTagUser()
        } else {
            DataCache.get().currentProfile.value?.tagUser
        }
        return tagUser ?: false
    }

    override fun onBackPressed(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentOnboardingBluetoothPermissionBinding.inflate(inflater, container, false)

        binding.title.typeface = Typeface.DEFAULT_BOLD
        val appName = resources.getString(R.string.app_name)

        if (isTagUser()) {
            binding.details.text =
                HtmlCompat.fromHtml(
                    resources.getString(
                        R.string.bluetooth_connect_permission_tag_detail,
                        appName
                    ), FROM_HTML_MODE_LEGACY
                )
        } else {
            binding.details.text =
                HtmlCompat.fromHtml(
                    resources.getString(
                        R.string.bluetooth_connect_permission_detail,
                        appName
                    ), FROM_HTML_MODE_LEGACY
                )
        }

        binding.permissionContinue.setOnClickListener {
            // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions only from API 31 (S).
            // Below that, the click logs nothing, requests nothing and does not navigate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                analyticsLogger.logEvent(
                    screenAnalyticEvent, AppAnalyticsScreenDw.BLUETOOTH_PERMISSION_REQUESTED
                )
                requestPermission.launch(
                    if (isTagUser() || resources.getBoolean(R.bool.default_request_all_bt_permissions)) {
                        arrayOf(
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_SCAN
                        )
                    } else {
                        arrayOf(
                           Manifest.permission.BLUETOOTH_CONNECT
                        )
                    }
                )
            }
        }

        return binding.root
    }

    /**
     * Being a property initializer, registration runs when the fragment is constructed, before it
     * is created, which registerForActivityResult requires.
     */
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            val hasPermissions = permissions.values.any { it }
            if (hasPermissions) {
                analyticsLogger.logEvent(
                    screenAnalyticEvent, AppAnalyticsScreenDw.BLUETOOTH_PERMISSION_ALLOWED
                )
            } else {
                analyticsLogger.logEvent(
                    screenAnalyticEvent, AppAnalyticsScreenDw.BLUETOOTH_PERMISSION_DENIED
                )
            }
            // The flag is set before navigating so that if showNextScreen returns early, the
            // observer onResume retries once the screen can navigate.
            permissionRequested = true
            showNextScreen()
        }

    private fun showNextScreen() {
        if (!canPerformFGProcess()) return

            // Removing the observer keeps later resumes of the activity from navigating a second
            // time.
            activity?.lifecycle?.removeObserver(this)
            mActivity.showNextOnboardingScreen(
                mActivity.getNextOnboardingStep(OnboardingStep.BLUETOOTH)
            )
    }

    /**
     * This is the DefaultLifecycleObserver callback, not Fragment.onResume below. It only
     * navigates after a permission result has arrived.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (permissionRequested) {
            showNextScreen()
        }
    }

    override fun onDestroy() {
        super<DwFragment>.onDestroy()
        // The action bar is hidden on destroy and shown again in onResume, so it is visible only
        // while this screen is active.
        mActivity?.supportActionBar?.hide()
    }

    override fun onPause() {
        super<DwFragment>.onPause()
        analyticsLogger.logAnalytics(screenAnalyticEvent, false)
    }

    override fun onResume() {
        super<DwFragment>.onResume()
        mActivity?.supportActionBar?.show()
        // This pairs with the false call in onPause, marking the screen as visible to analytics
        // while it is resumed.
        analyticsLogger.logAnalytics(screenAnalyticEvent, true)
    }

    companion object {
        const val TAG = "OnboardingBluetoothPermissionFragment"

        @JvmStatic
        fun newInstance(): OnboardingBluetoothPermissionFragment {
            CLog.v(TAG, "OnboardingBluetoothPermissionFragment newInstance")
            return OnboardingBluetoothPermissionFragment()
        }
    }
}
