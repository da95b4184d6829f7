package webview

import android.os.Bundle
import androidx.core.os.bundleOf
import com.talvario.drivewell.app.DwWebViewFragment
import com.talvario.drivewell.types.MarketingMaterialContentType
import com.talvario.sdk.types.AppAnalyticsScreen

/**
 * The arguments of a web view screen (DwWebViewFragment and its partner subclass), under the keys
 * DwWebViewFragment reads them: content type, title, analytics screen and, for LOCAL content, the
 * URL to load.
 */
object WebViewFragmentArgs {
    @JvmStatic
    fun create(
        contentType: MarketingMaterialContentType,
        titleResId: Int,
        screenAnalytics: AppAnalyticsScreen?,
        localUrl: String?
    ): Bundle = bundleOf(
        DwWebViewFragment.CONTENT_TYPE to contentType.toString(),
        DwWebViewFragment.TITLE_ID to titleResId,
        DwWebViewFragment.SCREEN_ANALYTICS to screenAnalytics?.category,
        DwWebViewFragment.LOCAL_URL to localUrl
    )
}
