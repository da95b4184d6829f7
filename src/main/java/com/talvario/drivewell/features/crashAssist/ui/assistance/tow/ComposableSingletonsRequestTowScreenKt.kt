/*
 * Provides a sample composable that renders RequestTowScreenContent with empty callbacks and the
 * tow title, online and phone strings, passed as two lambdas, three strings, then two lambdas.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tow

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvario.drivewell.R

object ComposableSingletonsRequestTowScreenKt {

    // Request tow content with no-op callbacks.
    internal val requestTowScreenSample: @Composable () -> Unit = {
        RequestTowScreenContent(
            {},
            {},
            stringResource(R.string.request_tow),
            stringResource(R.string.request_tow_online),
            stringResource(R.string.request_tow_phone),
            {},
            {}
        )
    }
}
