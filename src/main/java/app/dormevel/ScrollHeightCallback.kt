/*
 * Handles the result of a JavaScript window.innerHeight query. While the height is 0 or "null", it
 * asks again every 100 ms. Once the height is known, it enables the continue button only if the
 * scroll view cannot scroll further down.
 */
package app.dormevel

import android.os.Handler
import android.webkit.ValueCallback

class ScrollHeightCallback(private val holder: PartnerTermsFragment, private val retries: Int) : ValueCallback<String?> {
  override fun onReceiveValue(value: String?) {
    // The JavaScript result arrives as a string. "null" counts as 0. A null value fails the cast,
    // and non-numeric text throws NumberFormatException.
    val webViewHeight = if ((value as String) == "null") 0 else value.toInt()
    if (webViewHeight == 0) {
      // Page not laid out yet: check again later
      Handler().postDelayed({ holder.webView?.evaluateJavascript("(function() {return window.innerHeight;})();", ScrollHeightCallback(holder, retries + 1)) }, 100)
      return
    }

    holder.scrollView?.let { scrollView ->
      // 1: downward direction
      if (!scrollView.canScrollVertically(1)) {
        holder.continueButton?.let { continueButton ->
          continueButton.isEnabled = true
        }
      } else {
        holder.continueButton?.let { continueButton ->
          continueButton.isEnabled = false
        }
      }
    }

  }

}
