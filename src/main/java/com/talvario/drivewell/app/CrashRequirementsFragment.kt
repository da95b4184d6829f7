/*
 * Shows the crash assist technical requirements as an HTML page held in a marketing material and
 * rendered in a web view. onViewCreated picks the material key by whether the account is a tag
 * user, resolves it, and installs a WebViewClient. That client hides the spinner and reveals the
 * web view when the page finishes, or shows an error text when a load fails. The HTML is only
 * loaded when safe browsing is both initialized and enabled; otherwise the same error text is
 * shown at once. The fixed SCREEN is logged with true on resume and false on pause.
 */
package com.talvario.drivewell.app

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import com.talvario.drivewell.R
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.widgets.DwWebView
import com.talvario.sdk.CLog

class CrashRequirementsFragment : DwFragment() {
    companion object {
        const val TAG = "CrashRequirementsFragment"

        /**
         * A mutable companion property, so all instances read the same value; it starts at the
         * non-tag key.
         */
        var key: String = "CRASH_ASSIST_REQUIREMENTS_ANDROID"

        @JvmStatic
        fun newInstance(): CrashRequirementsFragment {
            return CrashRequirementsFragment()
        }

        // Analytics
        val SCREEN: AppAnalyticsScreenDw = AppAnalyticsScreenDw.CRASH_ASSIST_TECH_REQUIREMENTS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.generic_web_view
        mTitleResId = R.string.menu_crash_assist_requirements
    }

    @SuppressLint(
        "SetJavaScriptEnabled"
    )
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tag users get their own material key. key lives in the companion object, so it is set
        // for every instance according to the current user.
        if (mModel.accountManager.isTagUser) {
            key = "CRASH_ASSIST_REQUIREMENTS_ANDROID_TAGUSER"
        } else {
            key = "CRASH_ASSIST_REQUIREMENTS_ANDROID"
        }

        // May be null; the code below then falls back to an empty page string.
        val requirementsMaterial = MarketingMaterialsManager.get(mActivity).resolve(key)

        // Looked up in mFragmentView, which must already hold the inflated layout; the cast throws
        // if the view is not a DwWebView.
        val webView = mFragmentView.findViewById<View>(R.id.crashRequirementsWebView) as DwWebView
        val mLoading = mFragmentView.findViewById<ProgressBar>(R.id.loading)
        val errorTextView = mFragmentView.findViewById<TextView>(R.id.errorText)

        webView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The web view is made visible only here, once the page has finished loading.
                view.visibility = View.VISIBLE
                mLoading.visibility = View.GONE
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest, error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                // Shares its error display with the safe browsing branch below, so both failures
                // look the same to the user.
                mLoading.visibility = View.GONE
                errorTextView.visibility = View.VISIBLE
                errorTextView.text = mActivity.getString(R.string.webview_error_loading_url)
                CLog.e(Companion.TAG, "Could not load the Crash Requirements url : " + error.description)
            }
        })

        // Needed so the HTML's scripts run; it is set before the page is loaded, so it applies to
        // that load.
        webView.settings.javaScriptEnabled = true

        // A null material and a material with null text both give an empty string.
        var webPageString = ""
        if (requirementsMaterial != null) {
            webPageString = requirementsMaterial.text ?: ""
        }

        val safeBrowsingEnabled = webView.settings.safeBrowsingEnabled
        // The page is loaded only when safe browsing is both initialized and enabled. Otherwise
        // the fragment logs, shows the error text, and nothing is loaded.
        if (webView.isSafeBrowsingInitialized && safeBrowsingEnabled) {
            // The HTML is passed inline as data with a UTF-8 type and encoding, and null is given
            // as the history URL.
            webView.loadDataWithBaseURL(
                "",
                webPageString,
                "text/html; charset=UTF-8", "UTF-8", null
            )
        } else {
            mLoading.visibility = View.GONE
            errorTextView.visibility = View.VISIBLE
            errorTextView.text = mActivity.getString(R.string.webview_error_loading_url)
            CLog.e(Companion.TAG, "Safe browsing is not enabled")
        }
    }

    // Analytics methods
    override fun onPause() {
        super.onPause()
        // Pause logs false and resume logs true for the same fixed screen.
        analyticsLogger.logAnalytics(SCREEN, false)
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger.logAnalytics(SCREEN, true)
    }
}
