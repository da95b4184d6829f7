package webview

import android.os.Bundle
import com.talvario.drivewell.app.DwWebViewFragment
import com.talvario.drivewell.types.MarketingMaterialContentType
import com.talvario.sdk.types.AppAnalyticsScreen

/**
 * The arguments of a web view screen (DwWebViewFragment and its partner subclass): the bundle
 * DwWebViewFragment.newInstance builds for this content type, title, analytics screen and, for
 * LOCAL content, the URL to load.
 */
object WebViewFragmentArgs {
    @JvmStatic
    fun create(
        contentType: MarketingMaterialContentType,
        titleResId: Int,
        screenAnalytics: AppAnalyticsScreen?,
        localUrl: String?
    ): Bundle = DwWebViewFragment.newInstance(null, contentType, titleResId, screenAnalytics, localUrl = localUrl)
        .requireArguments()
}
