/*
 * Shows a full-screen SSO lockout notice whose title, subtitle, HTML body and button text come
 * from marketing content keys. The binding is created in onCreateView, filled in
 * onActivityCreated, and released in onDestroyView. The button deauthorizes the user and opens a
 * logout web view. Back presses are consumed, and screen analytics are logged on resume and pause.
 */
package app.dormevel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.databinding.SsoLoginAuthLockoutBinding
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.MarketingMaterialContentType
import com.talvario.drivewell.R
import webview.WebViewFragmentArgs

class SsoLockoutFragment: DwFragment() {
    companion object {
        private val screen = AppAnalyticsScreenDw.CMT_SSO_LOCKOUT
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses safe calls, so
     * nothing is shown outside that window.
     */
    private var binding: SsoLoginAuthLockoutBinding? = null

    private val titleKey = "SSO_LOCKOUT_TITLE"
    private val subtitleKey = "SSO_LOCKOUT_SUBTITLE"
    private val bodyKey = "SSO_LOCKOUT_BODY"
    private val buttonTitleKey = "SSO_LOCKOUT_BUTTON_TITLE"


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Any key with no resolved content shows as an empty string instead of failing.
        binding?.title?.text = mMarketing.resolve(titleKey)?.text ?: ""
        binding?.subtitle?.text = mMarketing.resolve(subtitleKey)?.text ?: ""
        binding?.fixButton?.text = mMarketing.resolve(buttonTitleKey)?.text ?: ""
        // The body is resolved even when there is no view to show it in
        val html = mMarketing.resolve(bodyKey)?.html ?: ""
        binding?.steps?.loadDataWithBaseURL(
            "",
            html,
            "text/html; charset=UTF-8",
            "UTF-8",
            null
        )

        binding?.steps?.setBackgroundColor(
            mActivity.resources.getColor(R.color.pale_grey)
        )

        binding?.fixButton?.setOnClickListener {
            // Deauthorize the user, then show the logout web page; the deauthorize result goes to
            // the activity's own observer.
            mActivity.mUserManager.deauthorize(mActivity.mDeauthorizeObserver)
            mActivity.showFragment(
                "AarpDwWebViewFragment",
                WebViewFragmentArgs.create(
                    MarketingMaterialContentType.LOCAL, 0, AppAnalyticsScreenDw.CMT_LOGOUT_WEBVIEW,
                    "https://secure.example/applications/user/logout/logout"
                )
            )
        }
    }

    /**
     * Returning true consumes Back, so the user can leave only through the fix button.
     */
    override fun onBackPressed() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SsoLoginAuthLockoutBinding.inflate(inflater, container, false)
        // mFragmentView is set to the binding root so the base fragment sees the same view.
        mFragmentView = binding?.root
        return mFragmentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // The false flag records a disappear, which the Adobe logger ignores.
        analyticsLogger.logAnalytics(screen, false)
    }

    override fun onResume() {
        super.onResume()
        // The action bar is hidden each time the screen resumes, keeping the lockout full-screen.
        mActivity.supportActionBar?.hide()
        analyticsLogger.logAnalytics(screen, true)
    }
}
