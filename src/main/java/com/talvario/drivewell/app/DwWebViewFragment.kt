/*
 * Shows marketing material or a local page in a WebView inside a fragment, with optional back,
 * forward and reload buttons. The arguments built by newInstance choose the content kind, the
 * material key, the title, the analytics screen and whether internal navigation is on. onCreate
 * reads that flag; onViewCreated may narrow it by a resource, fills the allowed host list,
 * resolves the material, wires the WebView and then loads the content. A custom WebViewClient
 * keeps links to allowed hosts in the WebView, sends app redirection links to the activity, hides
 * the spinner on finish or error, and refreshes the nav buttons as history changes.
 */
package com.talvario.drivewell.app

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.FragmentWebviewBinding
import com.talvario.drivewell.types.CustomAnalyticsEvent
import com.talvario.drivewell.types.MarketingMaterial
import com.talvario.drivewell.types.MarketingMaterialContentType
import com.talvario.drivewell.widgets.DwWebView
import com.talvario.drivewell.widgets.DwWebViewClient
import com.talvario.sdk.types.AppAnalyticsScreen
import java.net.URI

@SuppressLint("SetJavaScriptEnabled", "WebViewClientOnReceivedSslError")
open class DwWebViewFragment : DwFragment()
{
    /**
     * Filled from a string array resource in setupAllowedDomains and read by
     * shouldOverrideUrlLoading to decide which hosts stay in the WebView.
     */
    private val allowedDomains = arrayListOf<String>()
    /**
     * Set from the NAV_ENABLED argument in onCreate and possibly lowered in onViewCreated. It must
     * be final before setupWebView runs, because it decides whether the button bar is shown and
     * its listeners are wired.
     */
    private var internalNavigationEnabled = true
    private var marketingMaterial: MarketingMaterial? = null

    /**
     * These views are assigned in onCreateView. Reading any of them before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentWebviewBinding
    lateinit var webView: DwWebView
    private lateinit var navButtonsLayout: ViewGroup
    lateinit var backNavButton: ImageButton
    private lateinit var forwardNavButton: ImageButton
    private lateinit var reloadButton: ImageButton
    private lateinit var loadingSpinner: ProgressBar

    private fun analyticsScreen(): String? = arguments?.getString(SCREEN_ANALYTICS)

    fun contentType(): String? = arguments?.getString(CONTENT_TYPE)

    private fun getCustomWebViewClient(): WebViewClient {
        return object : DwWebViewClient(mActivity) {
            /**
             * Runs on every history change, so back and forward availability is refreshed after
             * each navigation, including goBack and goForward.
             */
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                setNavButtonsState()
                super.doUpdateVisitedHistory(view, url, isReload)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Any load error hides the spinner, because onPageFinished alone would leave it
                // spinning on a failed page.
                loadingSpinner.visibility = View.GONE
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                loadingSpinner.visibility = View.GONE
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
                loadingSpinner.visibility = View.GONE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                loadingSpinner.visibility = View.GONE
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Only a link to an allowed domain (that host or a subdomain of it) may stay in
                // the WebView.
                val host = request?.url?.host
                // Matching is by exact host or a dot-separated suffix. With "example.com" listed,
                // "m.example.com" passes and "badexample.com" does not. A null host, as in some
                // data URLs, never passes.
                val allowed = host != null && allowedDomains.any { host == it || host.endsWith(".$it") }
                if (internalNavigationEnabled && allowed) {
                    // The spinner is shown only for links that will load in this WebView.
                    // onPageFinished or an error callback hides it again.
                    loadingSpinner.visibility = View.VISIBLE
                }
                // encodedAuthority may include user info and a port, so the prefix test below
                // compares against the raw authority string.
                val url = request?.url?.encodedAuthority
                if (request != null && url != null) {
                    val deepLinkAuthority =
                        mActivity.resources.getString(R.string.app_redirection_url)
                    // Links pointing at the app's own redirection host are handled by the activity
                    if (deepLinkAuthority.isNotEmpty() && url.startsWith(deepLinkAuthority)) {
                        loadingSpinner.visibility = View.GONE
                        mActivity.handleLink(request.url)
                        return true
                    }
                }

                // Returning false keeps the link inside this WebView; a link to any other host, or
                // any link with internal navigation off, goes to the superclass, which hands it to
                // the app's link handler or the browser.
                return if (internalNavigationEnabled && allowed) {
                    false
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
    }

    private fun initMarketingMaterial() {
        // Material is resolved only when a MARKETING_KEY argument exists. Otherwise it stays null,
        // and URL, TEXT and HTML content load nothing.
        marketingMaterialKey()?.let { marketingMaterial = mMarketing.resolve(it) }
    }

    private fun loadWebViewContent() {
        // The content type is compared as the enum's toString value, which newInstance stored. A
        // missing or unknown type loads nothing.
        when(contentType()) {
            MarketingMaterialContentType.URL.toString() -> {
                marketingMaterial?.url?.let { url ->
                    webView.loadUrl(url)
                }
            }
            MarketingMaterialContentType.TEXT.toString() -> {
                marketingMaterial?.text?.let { text ->
                    webView.loadDataWithBaseURL("", text, "text/html", "utf-8", null)
                }
            }
            MarketingMaterialContentType.HTML.toString() -> {
                marketingMaterial?.html?.let { html ->
                    webView.loadDataWithBaseURL("", html, "text/html; charset=UTF-8", "utf-8", null)
                }
            }
            MarketingMaterialContentType.LOCAL.toString() -> {
                // LOCAL content ignores the marketing material and loads the LOCAL_URL argument
                // directly.
                localUrl()?.let {
                    webView.loadUrl(it)
                }
            }
        }
    }

    private fun localUrl() = arguments?.getString(LOCAL_URL)

    private fun logScreenAnalytics(screenStart: Boolean) {
        analyticsScreen()?.let {
            // Called with true on resume and false on pause, giving each visible period a start
            // and an end event. Nothing is logged when no analytics screen was passed.
            analyticsLogger.logAnalytics(CustomAnalyticsEvent(it), screenStart)
        }
    }

    private fun marketingMaterialKey() = arguments?.getString(MARKETING_KEY)

    open fun setNavButtonsState() {
        // With navigation off, the button bar is hidden, so its state is not updated.
        if (!internalNavigationEnabled) return

        if (webView.canGoBack()) {
            backNavButton.setImageResource(R.drawable.webview_back_nav_active)
            backNavButton.isClickable = true
        } else {
            backNavButton.setImageResource(R.drawable.webview_back_nav_disabled)
            backNavButton.isClickable = false
        }

        if (webView.canGoForward()) {
            forwardNavButton.setImageResource(R.drawable.webview_forward_nav_active)
            forwardNavButton.isClickable = true
        } else {
            forwardNavButton.setImageResource(R.drawable.webview_forward_nav_disabled)
            forwardNavButton.isClickable = false
        }
    }

    private fun setInternalNavigationEnabled() {
        // Only URL and LOCAL content can be turned off by the resource flag, and only when the
        // argument left it on. For example, NAV_ENABLED true with TEXT content stays true whatever
        // the resource says, and NAV_ENABLED false never turns back on.
        if (internalNavigationEnabled &&
            (contentType() == MarketingMaterialContentType.URL.toString() ||
            contentType() == MarketingMaterialContentType.LOCAL.toString())) {
            internalNavigationEnabled = mActivity.resources.getBoolean(
                R.bool.webViewInternalNavigationEnabled)
        }
    }

    private fun setupAllowedDomains() {
        // Appends to a list that lives as long as the fragment, so each onViewCreated adds the
        // same entries again. Repeats do not change the result of the any() check.
        allowedDomains.addAll(mActivity.resources.getStringArray(R.array.web_view_allowed_domains))
    }

    private fun setupWebView() {
        with(webView) {
            // The client is installed before loadWebViewContent so the first load already reports
            // to the spinner and the nav buttons.
            webViewClient = getCustomWebViewClient()
            settings.javaScriptEnabled = true
            if (internalNavigationEnabled) {
                navButtonsLayout.visibility = View.VISIBLE
                backNavButton.setOnClickListener {
                    if (canGoBack()) {
                        goBack()
                    } else {
                        // When there is no WebView history left, back is delegated to
                        // launchPrevFragment, which does nothing here unless a subclass overrides
                        // it.
                        launchPrevFragment()
                    }
                }
                forwardNavButton.setOnClickListener {
                    if (canGoForward()) {
                        goForward()
                    }
                }
                reloadButton.setOnClickListener { reload() }
            } else {
                navButtonsLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a fragment built without TITLE_ID gets a zero
     * resource id.
     */
    fun titleResId() = arguments?.getInt(TITLE_ID) as Int

    /**
     * Runs after the client, settings and buttons are set up but before content loads, so a
     * subclass can change the WebView before the first request.
     */
    open fun furtherWebViewCustomization() {}

    open fun launchPrevFragment() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebviewBinding.inflate(inflater, container, false)
        navButtonsLayout = _binding.navButtonsLayout
        backNavButton = _binding.backNav
        forwardNavButton = _binding.forwardNav
        reloadButton = _binding.reload
        webView = _binding.webView
        loadingSpinner = _binding.loadingSpinner
        mTitleResId = titleResId()
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setInternalNavigationEnabled()
        setupAllowedDomains()
        initMarketingMaterial()
        setupWebView()
        // The order matters here. Navigation must be settled before setupWebView, material before
        // loading, and loading before the first setNavButtonsState.
        furtherWebViewCustomization()
        loadWebViewContent()
        setNavButtonsState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments or without the key, internal navigation defaults to on.
        internalNavigationEnabled = arguments?.getBoolean(NAV_ENABLED) ?: true
    }

    override fun onPause() {
        super.onPause()
        logScreenAnalytics(false)
    }

    override fun onResume()
    {
        super.onResume()
        // The up arrow is re-enabled on every resume, since another screen may have changed it
        // while this one was hidden.
        mActivity.setDisplayHomeAsUpEnabled(true)
        logScreenAnalytics(true)
    }

    companion object {
        const val CONTENT_TYPE = "content_type"
        const val LOCAL_URL = "local_url"
        const val MARKETING_KEY = "marketing_key"
        const val NAV_ENABLED = "nav_enabled"
        const val SCREEN_ANALYTICS = "screen_analytics"
        const val TAG = "DwWebViewFragment"
        const val TITLE_ID = "title_id"

        @JvmStatic
        fun newInstance(
            marketingKey: String?,
            contentType: MarketingMaterialContentType,
            titleResId: Int,
            screenAnalytics: AppAnalyticsScreen?,
            navEnabled: Boolean = true,
            localUrl: String? = null
        ): DwWebViewFragment {
            // The content type is stored as a string and a null analytics screen is stored as a
            // null category. A null category turns off screen logging for this fragment.
            val fragment = DwWebViewFragment()
            fragment.arguments = bundleOf(
                MARKETING_KEY to marketingKey,
                CONTENT_TYPE to contentType.toString(),
                TITLE_ID to titleResId,
                SCREEN_ANALYTICS to screenAnalytics?.category,
                NAV_ENABLED to navEnabled,
                LOCAL_URL to localUrl
            )
            return fragment
        }
    }
}
