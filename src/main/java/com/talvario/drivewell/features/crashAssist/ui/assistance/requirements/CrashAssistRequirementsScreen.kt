/*
 * Shows crash-assist requirements content in a web view, with an error banner above it when
 * loading fails. The stateful entry composable collects two view-model flows and passes their
 * values to a stateless content composable. It also passes view-model method references for
 * logging and for web view load events, so those events flow back to the view model. The view
 * model holds both the data and the failure flag.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.requirements

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.theme.AndroidWebView
import com.talvario.drivewell.common.ui.theme.ErrorBanner
import com.talvario.drivewell.common.ui.theme.ScreenScaffold

@Composable
fun CrashAssistRequirementsScreen(model: CrashAssistRequirementsViewModel = hiltViewModel()) {
    // Collection follows the lifecycle, so these values update only while the screen is at least
    // started.
    val loadingFailed by model.loadingFailed.collectAsStateWithLifecycle()
    val webViewData by model.webViewData.collectAsStateWithLifecycle()

    CrashAssistRequirementsScreenContent(
        webViewData = webViewData,
        loadingFailed = loadingFailed,
        logScreenAppear = model::logScreenAppear,
        logScreenDisappear = model::logScreenDisappear,
        onWebViewLoadingStart = model::onWebViewLoadingStart,
        onWebViewLoadingSuccess = model::onWebViewLoadingSuccess,
        onWebViewLoadingError = model::onWebViewLoadingError
    )
}

/**
 * Takes only plain values and lambdas, so it renders without a view model, as the preview below
 * does.
 */
@Composable
internal fun CrashAssistRequirementsScreenContent(
    webViewData: String?,
    onWebViewLoadingStart: () -> Unit,
    onWebViewLoadingSuccess: () -> Unit,
    onWebViewLoadingError: (message: String?) -> Unit,
    loadingFailed: Boolean,
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit,
) {
    ScreenScaffold(
        onScreenAppear = logScreenAppear,
        onScreenDisappear = logScreenDisappear
    ) {
        // The banner is drawn first so it sits above the web view; a failure does not hide the web
        // view.
        if (loadingFailed) {
            ErrorBanner(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.webview_loading_failed)
            )
        }

        // With null data the lambda returns early, leaving at most the banner, e.g. null data and
        // loadingFailed true shows only the error.
        val content = webViewData ?: return@ScreenScaffold
        AndroidWebView(
            webViewData = content,
            onWebViewLoadingStart = onWebViewLoadingStart,
            onWebViewLoadingSuccess = onWebViewLoadingSuccess,
            onWebViewLoadingError = onWebViewLoadingError
        )
    }

}

@Preview(showBackground = true)
@Composable
private fun CrashAssistRequirementsScreenPreview() {
    MaterialTheme {
        // Null data and no failure leaves the scaffold body empty.
        CrashAssistRequirementsScreenContent(
            webViewData = null,
            onWebViewLoadingStart = {},
            onWebViewLoadingSuccess = {},
            onWebViewLoadingError = {},
            loadingFailed = false,
            logScreenAppear = {},
            logScreenDisappear = {},
        )
    }
}
