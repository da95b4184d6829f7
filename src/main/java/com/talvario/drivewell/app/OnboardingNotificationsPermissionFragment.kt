/*
 * Shows the notifications step of onboarding, or, when created with lockoutInstance, a screen that
 * blocks use until notifications are set up and can also be dismissed to TabFragment. When
 * Utils.hasNotificationSupport is true, Continue either requests POST_NOTIFICATIONS or, in lockout
 * with the request unavailable, opens the system notification settings. Otherwise Continue creates
 * the notification channels. Every path ends in showNextScreen, which logs allowed or denied from
 * the real notification state and then goes to the next onboarding step or to TabFragment. Each
 * onResume checks that state again, so the screen moves on by itself once notifications are
 * already usable.
 */
package com.talvario.drivewell.app

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY
import androidx.lifecycle.LifecycleOwner
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.FragmentOnboardingNotificationsPermissionBinding
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.OnboardingStep
import com.talvario.drivewell.util.Utils
import com.talvario.sdk.CLog
import com.talvario.sdk.util.Sp

class OnboardingNotificationsPermissionFragment : DwFragment() {

    private var permissionRequested = false
    private val screenAnalyticEvent = AppAnalyticsScreenDw.NOTIFICATION_PERMISSION

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val binding =
            FragmentOnboardingNotificationsPermissionBinding.inflate(inflater, container, false)

        binding.title.typeface = Typeface.DEFAULT_BOLD
        binding.details.text = HtmlCompat.fromHtml(
            resources.getString(
                R.string.onboarding_notifications_permission_detail,
                resources.getString(R.string.app_name)
            ), FROM_HTML_MODE_LEGACY
        )

        binding.permissionContinue.setOnClickListener {
            if (Utils.hasNotificationSupport(mActivity)) {
                // The preference is cleared before the request, so it is written whatever the user
                // then chooses.
                Sp.get().edit().putBoolean(PREF_SHOW_NOTIFICATION_SCREEN, false).apply()
            }
            onRequestPermission(it.context)
        }

        // The dismiss button exists only in lockout mode. It clears the lockout preference and
        // leaves without requesting anything.
        if (isLockout) {
            binding.dismissButton.visibility = View.VISIBLE
            binding.dismissButton.setOnClickListener {
                Sp.get(mActivity).edit().putBoolean(PREF_SHOW_NOTIFICATION_LOCKOUT, false).apply()
                mActivity?.showFragment("TabFragment")
            }
        }

        return binding.root
    }

    /**
     * The granted boolean is ignored, because showNextScreen reads the actual state through
     * Utils.notificationsEnabled.
     */
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            permissionRequested = true
            Utils.setPermissionRequested(mActivity, Manifest.permission.POST_NOTIFICATIONS)
            showNextScreen()
        }

    private fun channelsCreated() = Utils.hasNotificationChannels(mActivity)

    private val isLockout: Boolean
        get() = arguments?.getBoolean(PREF_SHOW_NOTIFICATION_LOCKOUT, false) ?: false

    private fun logPermissionAnalytics(enabled: Boolean) {
        analyticsLogger.logEvent(
            screenAnalyticEvent, if (enabled)
                AppAnalyticsScreenDw.NOTIFICATION_PERMISSION_ALLOWED
            else AppAnalyticsScreenDw.NOTIFICATION_PERMISSION_DENIED
        )
    }

    private fun onLifeCycleResume() {
        if (permissionRequested) {
            showNextScreen()
        }
    }

    /**
     * With support present, lockout plus an unavailable request opens the settings screen, and
     * anything else launches the request. Without support, existing channels go straight to the
     * next screen; otherwise channels are created and the flag lets a later lifecycle resume
     * navigate.
     */
    private fun onRequestPermission(context: Context) {
        if (Utils.hasNotificationSupport(context)) {
            if (isLockout && Utils.permissionRequestUnavailable(
                    mActivity,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, mActivity.packageName)
                mActivity?.startActivity(intent)
            } else {
                analyticsLogger.logEvent(
                    screenAnalyticEvent, AppAnalyticsScreenDw.NOTIFICATION_PERMISSION_REQUESTED
                )
                requestPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            if (channelsCreated()) {
                showNextScreen()
            } else {
                permissionRequested = true
                analyticsLogger.logEvent(
                    screenAnalyticEvent, AppAnalyticsScreenDw.NOTIFICATION_PERMISSION_REQUESTED
                )
                mActivity.createAllNotificationChannels()
            }
        }
    }

    /**
     * Callers pass false when moving on without a user decision, so no allowed or denied event is
     * logged.
     */
    private fun showNextScreen(logAnalytics: Boolean = true) {
        if (!canPerformFGProcess()) return

        if (logAnalytics) logPermissionAnalytics(Utils.notificationsEnabled(mActivity))
        if (!isLockout) {
            mActivity.showNextOnboardingScreen(
                mActivity.getNextOnboardingStep(OnboardingStep.NOTIFICATION)
            )
        } else mActivity?.showFragment("TabFragment")
    }

    override fun onDestroy() {
        super.onDestroy()
        mActivity?.supportActionBar?.hide()
    }

    override fun onResume(owner: LifecycleOwner) {
        onLifeCycleResume()
    }

    override fun onResume() {
        super.onResume()
        mActivity?.supportActionBar?.show()
        analyticsLogger.logAnalytics(screenAnalyticEvent, true)
        // Without support: enabled notifications with no channels yet get their channels created,
        // then navigate without logging. If channels already exist, it navigates with logging.
        // Otherwise the screen stays.
        if (!Utils.hasNotificationSupport(mActivity)) {
            //if permission is enabled,  enable channels
            if (Utils.notificationsEnabled(mActivity) && !channelsCreated()) {
                mActivity.createAllNotificationChannels()
                showNextScreen(false)
            } else {
                if (channelsCreated()) {
                    //channels already exist, move on
                    showNextScreen()
                }
                return
            }
        } else {
            val permissionRequestUnavailable =
                Utils.permissionRequestUnavailable(mActivity, Manifest.permission.POST_NOTIFICATIONS)
            // An unavailable request ends onboarding's wait, but lockout must wait for
            // notifications to be enabled, for example after a return from the settings screen.
            val finalNavigation = permissionRequestUnavailable && !isLockout

            // Example: not lockout, request unavailable, notifications off means finalNavigation
            // is true, so it navigates with logging off. Once a request has been made, navigation
            // comes from the result callback instead.
            if (!permissionRequested && (Utils.notificationsEnabled(mActivity) || finalNavigation)) {
                showNextScreen(!finalNavigation)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        analyticsLogger.logAnalytics(screenAnalyticEvent, false)
    }

    companion object {
        const val PREF_SHOW_NOTIFICATION_LOCKOUT = "PREF_SHOW_NOTIFICATION_LOCKOUT"
        private const val IS_LOCKOUT = PREF_SHOW_NOTIFICATION_LOCKOUT
        const val PREF_SHOW_NOTIFICATION_SCREEN = "PREF_SHOW_NOTIFICATION_SCREEN"
        const val TAG = "OnboardingNotificationPermissionFragment"

        @JvmStatic
        fun newInstance(): OnboardingNotificationsPermissionFragment {
            CLog.v(TAG, "OnboardingNotificationPermissionFragment newInstance")
            return OnboardingNotificationsPermissionFragment()
        }

        @JvmStatic
        fun lockoutInstance(): OnboardingNotificationsPermissionFragment {
            val fragment = newInstance()
            // The fragment is built through newInstance and then marked through arguments, so
            // isLockout picks up the flag.
            fragment.arguments = Bundle().apply { putBoolean(IS_LOCKOUT, true) }
            return fragment
        }
    }
}
