package app.dormevel

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talvario.sdk.util.Sp
import org.dormevel.safetrip.R

/**
 * The partner's web login (and its logout page). When the login redirects to the app's redirect URL
 * (authority app_redirection_url), the OAuth code the redirect carries is stored as OAUTH_CODE and the
 * partner terms follow, whose continue button logs in with it. Every other page goes to the web view's
 * own client.
 */
class AarpDwWebViewFragment : PartnerWebViewFragment() {

  override fun furtherWebViewCustomization() {
    super.furtherWebViewCustomization()
    val client = webView.webViewClient
    webView.webViewClient = object : WebViewClient() {
      override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url
        val redirection = mActivity.resources.getString(R.string.app_redirection_url)
        if (url?.encodedAuthority?.startsWith(redirection) == true) {
          Sp.get(mActivity).edit().putString("OAUTH_CODE", url.getQueryParameter("code")).apply()
          mActivity.showFragment("RegisterTermsFragment")
          return true
        }
        return client.shouldOverrideUrlLoading(view, request)
      }

      override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) =
          client.doUpdateVisitedHistory(view, url, isReload)

      override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) = client.onPageStarted(view, url, favicon)

      override fun onPageFinished(view: WebView?, url: String?) = client.onPageFinished(view, url)

      override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) =
          client.onReceivedError(view, request, error)

      override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) =
          client.onReceivedHttpError(view, request, errorResponse)

      override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) =
          client.onReceivedSslError(view, handler, error)
    }
  }
}
