package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composable

// Shared composable lambda that shows an AndroidWebView with an empty URL and no-op callbacks.
object ComposableSingletonsAndroidWebViewKt {
    /**
     * The three empty lambdas mean nothing reacts to events this view reports.
     */
    internal val lambda_1: @Composable () -> Unit = {
        AndroidWebView("", {}, {}, {})
    }
}
