/*
 * Landing screen with register and login buttons. Each click checks the consent config and either
 * opens "UserConsentFragment" with a "NextFragment" argument naming the destination screen, or
 * logs an analytics event and opens that destination directly. The view binding exists only
 * between onCreateView and onDestroyView. onResume and onPause bracket the screen analytics, and
 * onResume also shows the app version outside release mode.
 */
package com.talvario.drivewell.app

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.FragmentWelcomeBinding
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.sdk.CLog

open class WelcomeFragment : DwFragment(), View.OnClickListener {
    private var _viewBinding: FragmentWelcomeBinding? = null

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * the backing field is null then.
     */
    val viewBinding: FragmentWelcomeBinding get() = _viewBinding!!

    private val SCREEN = AppAnalyticsScreenDw.WELCOME_SCREEN
    /**
     * When true, onResume shows the version text even in release mode.
     */
    private var mForceShowVersionString = false

    /**
     * Assigned at construction, so the layout and title ids are in place before any lifecycle
     * callback runs.
     */
    init {
        mLayoutResId = R.layout.fragment_welcome
        mTitleResId = R.string.menu_welcome
    }

    override fun onClick(v: View) {
        CLog.v(Companion.TAG, "onClick")
        when (v.getId()) {
            R.id.register -> {
                // Compared with true, so a null enable counts as disabled and goes straight to
                // registration.
                if (ConfigUtils.getConsentConfigEnabled(requireContext()).enable == true) {
                    val args = Bundle().apply {
                        putString("NextFragment", "RegistrationFragment")
                    }
                    // The consent screen gets the name of the screen to open next. No analytics
                    // event is logged on this path.
                    mActivity.showFragment("UserConsentFragment", args)
                } else {
                    analyticsLogger.logEvent(SCREEN, AppAnalyticsScreenDw.WELCOME_NEW_USER)
                    mActivity.showFragment("RegistrationFragment")
                }
            }
            R.id.login -> {
                val consentConfig = ConfigUtils.getConsentConfigEnabled(requireContext())
                // Both flags must be true. For example, enable true with enableLoginConsent null
                // skips consent and opens the PIN screen directly.
                if (consentConfig.enable == true && consentConfig.enableLoginConsent == true ) {
                    val args = Bundle().apply {
                        putString("NextFragment", "LoginRequestPinFragment")
                    }
                    mActivity.showFragment("UserConsentFragment", args)
                } else {
                    analyticsLogger.logEvent(SCREEN, AppAnalyticsScreenDw.WELCOME_RETURNING_USER)
                    mActivity.showFragment("LoginRequestPinFragment")
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The base call's return value is ignored, and the binding's root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        _viewBinding = FragmentWelcomeBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding views that no longer exist.
        _viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons share this fragment's onClick, which branches on the view id.
        viewBinding.register.setOnClickListener(this)
        viewBinding.login.setOnClickListener(this)

        // If the view is not found, the safe call skips it. LinkMovementMethod makes the links in
        // this text clickable.
        mFragmentView.findViewById<TextView>(R.id.welcomeTosPrivacyPolicy)?.apply {
            movementMethod = LinkMovementMethod.getInstance()
        }

    }

    override fun showActionBar(): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()
        CLog.v(Companion.TAG, "onPause()")
        // false marks the screen as left, matching the true logged in onResume.
        analyticsLogger.logAnalytics(SCREEN, false)
    }

    override fun onResume() {
        super.onResume()
        CLog.v(Companion.TAG, "onResume()")

        // Otherwise the version view keeps the visibility set in the layout.
        if (!mActivity.getDwApplication().isReleaseMode || mForceShowVersionString) {
            val appVersion = mConfig.getAppVersion()
            val welcomeVersionTextView = viewBinding.welcomeVersionTextView
            welcomeVersionTextView.text = appVersion
            welcomeVersionTextView.visibility = View.VISIBLE
        }

        analyticsLogger.logAnalytics(SCREEN, true)
    }

    override fun onStop() {
        super.onStop()
        // Shows the action bar again once this screen stops, since showActionBar returns false
        // here.
        mActivity.supportActionBar?.show()
    }

    companion object {
        const val TAG = "WelcomeFragment"

        @JvmStatic
        fun newInstance(): WelcomeFragment {
            val fragment = WelcomeFragment()
            CLog.v(TAG, "WelcomeFragment newInstance")
            return fragment
        }
    }
}
