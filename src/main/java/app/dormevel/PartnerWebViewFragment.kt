/*
 * A web view screen with no action bar and with DOM storage on, whose previous-fragment step goes
 * to WelcomeFragment. Its back navigation button is enabled when the entry below the top of the
 * back stack is WelcomeFragment and the current URL contains "login".
 */
package app.dormevel

import android.os.Bundle
import android.view.View
import com.talvario.drivewell.app.DwWebViewFragment
import org.dormevel.safetrip.R

open class PartnerWebViewFragment : DwWebViewFragment() {

  override fun onResume() {
    super.onResume()
    // Hide the home-as-up arrow
    if (titleResId() == R.string.app_name) {
      mActivity.setDisplayHomeAsUpEnabled(false)
    }
  }

  override fun launchPrevFragment() {
    mActivity.showFragment("WelcomeFragment")
  }

  override fun setNavButtonsState() {
    super.setNavButtonsState()
    val count = mActivity.supportFragmentManager.backStackEntryCount
    // The entry just below the top sits at count − 2. For a stack of [WelcomeFragment, web view],
    // count is 2 and index 0 is read. With fewer than two entries the tag is null and the button
    // keeps the base state.
    val previousTag = if (count > 1) {
      mActivity.supportFragmentManager.getBackStackEntryAt(count - 2).name
    } else null
    if ("WelcomeFragment".equals(previousTag, ignoreCase = true)) {
      val url = webView.url ?: ""
      if (url.contains("login")) {
        backNavButton.setImageResource(R.drawable.webview_back_nav_active)
        backNavButton.isClickable = true
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    webView.settings.domStorageEnabled = true
  }

  override fun showActionBar(): Boolean {
    return false
  }

  companion object {

    @JvmField
    val defaultIndex: Int = 0

  }

}
