package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.talvario.drivewell.R

/**
 * The frame of a full compose screen: logs the screen's appearance when it enters composition and
 * its disappearance when it leaves, shows an error banner on top when errorMessage is set, lays
 * the content out in a column on the background colour and covers it with a spinner while loading.
 */
@Composable
fun ScreenScaffold(
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    errorMessage: String? = null,
    backgroundColor: Color = colorResource(R.color.white),
    logScreenAppear: () -> Unit = {},
    logScreenDisappear: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    LaunchedEffect(Unit) {
        logScreenAppear()
    }
    DisposableEffect(Unit) {
        onDispose {
            logScreenDisappear()
        }
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            if (errorMessage != null) {
                ErrorBanner(modifier = Modifier.fillMaxWidth(), text = errorMessage)
            }
            content()
        }
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
