/*
 * After each page load in the terms web view, starts the height check at retry 0.
 * ScrollHeightCallback repeats that check until the page has a height and then sets the continue
 * button.
 */
package app.dormevel

import android.webkit.WebView
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.widgets.DwWebViewClient

class TermsWebViewClient(private val termsFragment: PartnerTermsFragment, app: DwApp) : DwWebViewClient(app) {

  override fun onPageFinished(view: WebView, url: String) {
    super.onPageFinished(view, url)
    termsFragment.webView?.let {
      it.evaluateJavascript("(function() {return window.innerHeight;})();",
              ScrollHeightCallback(termsFragment, 0));
    }
  }

}
