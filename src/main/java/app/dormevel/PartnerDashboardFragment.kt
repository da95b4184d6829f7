/*
 * Customizes the shared dashboard. It supplies a rewards card manager that shows placeholder text,
 * and it opens a sign-in web page again once the last successful auth call is older than a
 * configured number of days. It also reloads the session on start for authenticated users and
 * shows a welcome dialog. The reauth check reads the "AUTH_CALL_SUCCESS_DATETIME_IN_MILLIS" key,
 * the same key PartnerTermsFragment's login observer writes. Any dismissal of the welcome dialog
 * is reported back through DashboardDismissListener.
 */
package app.dormevel

import android.app.AlertDialog
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.talvario.drivewell.app.AppPrefs
import com.talvario.drivewell.app.DashboardFragment
import com.talvario.drivewell.cards.DashboardCardManager
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.MarketingMaterialContentType
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.sdk.CLog
import org.dormevel.safetrip.R
import org.joda.time.DateTime
import webview.WebViewFragmentArgs
import java.util.UUID
import java.util.concurrent.TimeUnit

class PartnerDashboardFragment : DashboardFragment() {

  /**
   * Creates the Placeholder rewards card manager.
   */
  override val rewardCardManager: DashboardCardManager
    get() {
    // Each read of the property returns a new manager.
    return PlaceholderRewardsCardManager()
  }

  override fun onResume() {
    super.onResume()
    // Check if need to display the webview
    val tokenTimeoutInMinutes = ConfigUtils.getConfigValue(getString(R.string.mobile_config_key_sso_reauth_interval_days), resources.getInteger(R.integer.sso_reauth_interval_days)) * 24 * 60
    // The timeout above is a day count, from remote config or the resource default, turned into
    // minutes; 30 days gives 30 × 24 × 60 = 43,200. A stored 0 means no auth success was recorded,
    // and then no web page is forced.
    val prefsAuthSuccessDateTime = AppPrefs.get().getLong("AUTH_CALL_SUCCESS_DATETIME_IN_MILLIS", 0L)
    val currentDateTime = DateTime.now().millis
    val diff = currentDateTime - prefsAuthSuccessDateTime
    if (prefsAuthSuccessDateTime != 0L) {
      val diffInMinute = TimeUnit.MILLISECONDS.toMinutes(diff)
      // The check is strictly greater than the limit. With a 43,200-minute limit, 43,201 minutes
      // since the last success opens the page and exactly 43,200 does not.
      if (diffInMinute > tokenTimeoutInMinutes) {
        // A fresh random UUID goes at the end of the query, so every forced sign-in URL differs.
        val weblink = mActivity.resources.getString(R.string.prod_auth_endpoint) + "?" + mActivity.resources.getString(R.string.auth_prod_api_query_param) + UUID.randomUUID()
        CLog.i("Acme Endpoint:", weblink)
        mActivity.showFragment("AarpDwWebViewFragment", WebViewFragmentArgs.create(MarketingMaterialContentType.LOCAL, R.string.app_name,
                AppAnalyticsScreenDw.CMT_SSO_WEBVIEW, weblink))
      }
    }
  }

  override fun onStart() {
    super.onStart()
    // Returns early when there is no activity model or it is not authenticated, so only signed-in
    // users reload the session.
    val model = mActivity?.model?.takeIf { it.isAuthenticated } ?: return
    (mActivity as? org.dormevel.safetrip.DwApp)?.reloadSession()
  }

  /**
   * Shows the Welcome Dialog.
   */
  override fun showWelcomeDialog() {
    val builder = AlertDialog.Builder(mActivity)
    val inflater = View.inflate(mActivity, R.layout.dialog_welcome_in_app, null)
    builder.setView(inflater)

    val text = inflater.findViewById<TextView>(R.id.txt_header)
    text.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    val button = inflater.findViewById<TextView>(R.id.button_continue)
    val dialog = builder.create()

    // Only the button marks the dialog as shown. Dismissing it by other means still triggers
    // DashboardDismissListener, but the welcome flag is not set.
    button.setOnClickListener { dialog.dismiss(); mActivity.setWelcomeDialogShown() }
    dialog.setOnDismissListener(DashboardDismissListener(this))
    dialog.show()
  }

}
