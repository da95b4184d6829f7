/*
 * Shows the terms and conditions in a WebView and logs screen analytics while the fragment is
 * visible. Once the view exists, showTC turns the account's terms handle into a marketing key
 * through config, falling back to "TERMS_TRIAL". It then loads that material's HTML text, or its
 * URL when there is no text, but only when safe browsing is both initialized and enabled. The view
 * binding is live only between onCreateView and onDestroyView. The analytics label depends on the
 * "is_launched_from_help" argument.
 */
package com.talvario.drivewell.features.termsAndCondition.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient

import com.talvario.drivewell.R
import com.talvario.drivewell.widgets.DwWebViewClient
import com.talvario.drivewell.databinding.FragmentTermsAndConditionsViewBinding
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
open class TermsAndConditionsViewFragment : Hilt_TermsAndConditionsViewFragment() {

    private var _binding: FragmentTermsAndConditionsViewBinding? = null

    /**
     * Sets the inherited title resource at construction, before any lifecycle callback can read
     * it.
     */
    init {
        mTitleResId = R.string.menu_terms_and_conditions
    }

    private fun getCustomWebViewClient(): WebViewClient = DwWebViewClient(
        mActivity
    )

    /**
     * Gives the help label only when the arguments exist and hold "is_launched_from_help" as true;
     * missing arguments or a false or absent flag give the onboarding label.
     */
    private val screenAnalyticsLabel: AppAnalyticsScreen
        get() =
            if (arguments != null && arguments?.getBoolean("is_launched_from_help", false) == true) {
                AppAnalyticsScreenDw.TERMS_HELP
            } else {
                AppAnalyticsScreenDw.TERMS_ONBOARDING
            }

    private fun logScreenAnalytics(isShown: Boolean) {
        analyticsLogger.logAnalytics(screenAnalyticsLabel, isShown)
    }

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    val binding get() = _binding!!

    /**
     * Open so a subclass can supply its own handle; a null handle makes showTC use the trial key.
     */
    open val termsHandle: String?
        get()=mModel.accountManager.termsHandle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTermsAndConditionsViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CLog.v(TAG, "onViewCreated")
        showTC()
    }

    open fun showTC() {
        // The key falls back to TERMS_TRIAL when termsHandle is null or when the config lookup
        // gives null.
        val tcKey = termsHandle?.let {
            ConfigUtils.getConfigValue(mActivity.getString(R.string.mobile_config_key_tc_key), it)
        } ?: "TERMS_TRIAL"

        binding.termsWebView.apply {
            settings.javaScriptEnabled = true
            webViewClient = getCustomWebViewClient()
        }
        // Read after the client is attached; this flag and the initialization check together gate
        // loading below.
        val isEnabled = binding.termsWebView.settings.safeBrowsingEnabled
        val material = mMarketing.resolve(tcKey)
        CLog.v(TAG, "m=$material")
        // Inline text takes precedence over the URL; if the material is null or has neither,
        // nothing loads and nothing is logged.
        if (binding.termsWebView.isSafeBrowsingInitialized() && isEnabled) {
            val text = material?.text
            if (text != null) {
                binding.termsWebView.loadDataWithBaseURL(
                    "",
                    text,
                    "text/html; charset=UTF-8",
                    "UTF-8",
                    null
                )
            } else {
                val url = material?.url
                if (url != null) {
                    binding.termsWebView.loadUrl(url)
                }
            }
        } else {
            // The WebView is left without content in this branch.
            CLog.e(TAG, "Safe browsing is not enabled")
        }
    }

    /**
     * Logs the screen as hidden on pause and as shown on resume, so each visible stretch gets one
     * pair of calls.
     */
    override fun onPause() {
        super.onPause()
        logScreenAnalytics(false)
    }

    override fun onResume() {
        super.onResume()
        logScreenAnalytics(true)
    }

    companion object {
        @JvmField
        var TAG: String = "TermsAndConditionsViewFragment"

        /**
         * Creates the fragment without arguments, so its analytics label is always the onboarding
         * one.
         */
        @JvmStatic
        fun newInstance(): TermsAndConditionsViewFragment {
            val frag = TermsAndConditionsViewFragment()
            CLog.v(TAG, "TermsAndConditionsViewFragment newInstance")
            return frag
        }
    }
}
