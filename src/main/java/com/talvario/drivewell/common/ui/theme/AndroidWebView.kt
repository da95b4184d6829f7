/*
 * Shows an HTML string inside Compose by hosting a platform WebView and reports its progress
 * through three callbacks. The factory builds the view only once: it turns on Safe Browsing where
 * it can, attaches a client that turns WebView events into the start, success and error callbacks,
 * and enables JavaScript. The update block then loads the markup into that view. onReset stops any
 * load in progress when the view is reused, and onRelease destroys it when it leaves composition.
 */
package com.talvario.drivewell.common.ui.theme

import android.annotation.SuppressLint
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.talvario.drivewell.common.util.description

@Composable
fun AndroidWebView(
    webViewData: String,
    onWebViewLoadingStart: () -> Unit,
    onWebViewLoadingSuccess: () -> Unit,
    onWebViewLoadingError: (String?) -> Unit
) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // Failures while setting up Safe Browsing are ignored
                runCatching {
                    with(settings) {
                        // Enable Safe Browsing to protect users from potentially harmful websites
                        safeBrowsingEnabled = true
                    }
                    // Starting Safe Browsing is asked for only on WebView builds that report the
                    // feature, and its result callback is ignored.
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.START_SAFE_BROWSING)) {
                        WebViewCompat.startSafeBrowsing(context) { }
                    }
                }
                webViewClient = object : WebViewClient() {
                    // Success is reported whenever a page finishes, including after a load that
                    // already reported an error.
                    override fun onPageFinished(webView: WebView?, url: String?) {
                        super.onPageFinished(webView, url)
                        onWebViewLoadingSuccess.invoke()
                    }

                    @SuppressLint("NewApi")
                    override fun onReceivedError(
                        webView: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?
                    ) {
                        super.onReceivedError(webView, request, error)
                        // WebView may call this for failed subresources as well as for the page
                        // itself. A null error yields the text "null" rather than null.
                        onWebViewLoadingError.invoke(error?.description.toString())
                    }


                    @SuppressLint("NewApi")
                    override fun onReceivedHttpError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        errorResponse: WebResourceResponse?
                    ) {
                        super.onReceivedHttpError(view, request, errorResponse)
                        // reasonPhrase can be null, so the error callback receives null here.
                        onWebViewLoadingError.invoke(errorResponse?.reasonPhrase)
                    }

                    override fun onReceivedSslError(
                        view: WebView?,
                        handler: SslErrorHandler?,
                        error: SslError?
                    ) {
                        // The inherited handler cancels the request, so the page does not load
                        // over a failing certificate.
                        super.onReceivedSslError(view, handler, error)
                        onWebViewLoadingError.invoke(error?.description())
                    }

                    // This runs only for navigations that start inside the page, not for the
                    // loadDataWithBaseURL call in update. It is therefore the only place that
                    // reports a load start.
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        onWebViewLoadingStart.invoke()
                        // Returning the inherited result lets the WebView follow the link itself.
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                }
                settings.javaScriptEnabled = true
            }
        },
        onReset = { webView ->
            webView.stopLoading()
        },
        onRelease = { webView ->
            webView.destroy()
        },
        update = { webView ->
            webView.loadDataWithBaseURL(
                "",
                webViewData,
                "text/html; charset=UTF-8",
                "UTF-8",
                null
            )
        }
    )
}

/**
 * Renders the view with empty markup and callbacks that do nothing.
 */
@Preview
@Composable
private fun AndroidWebViewPreview() {
    MaterialTheme {
        AndroidWebView("", onWebViewLoadingStart = {}, onWebViewLoadingSuccess = {}, onWebViewLoadingError = {})
    }

}
