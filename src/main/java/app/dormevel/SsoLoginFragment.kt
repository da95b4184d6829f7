/*
 * Login screen whose login button opens the SSO endpoint in a web view. Back presses are consumed,
 * and the action bar is hidden on stop.
 */
package app.dormevel

import android.view.View
import com.talvario.drivewell.app.WelcomeFragment
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.MarketingMaterialContentType
import com.talvario.sdk.CLog
import java.util.UUID
import webview.WebViewFragmentArgs
import org.dormevel.safetrip.R

class SsoLoginFragment : WelcomeFragment() {
    override fun onBackPressed() = true

    override fun onClick(v: View) {
        when(v.id) {
            R.id.login -> {
                // Endpoint, "?", query parameter string, then a fresh random UUID, so each tap
                // builds a different URL.
                val endpoint: String = "${mActivity.resources.getString(R.string.prod_auth_endpoint)}?${
                    mActivity.resources.getString(
                        R.string.auth_prod_api_query_param)}${UUID.randomUUID()}"
                CLog.i("Northwind Endpoint:", endpoint)
                mActivity.showFragment(
                    "AarpDwWebViewFragment",
                    WebViewFragmentArgs.create(
                        MarketingMaterialContentType.LOCAL,
                        0,
                        AppAnalyticsScreenDw.CMT_SSO_WEBVIEW,
                        endpoint
                    )
                )
            }

        }
    }

    override fun onStop() {
        super.onStop()
        // The action bar is hidden when the fragment stops, in addition to whatever super.onStop
        // does.
        mActivity.supportActionBar?.hide()
    }
    
}
