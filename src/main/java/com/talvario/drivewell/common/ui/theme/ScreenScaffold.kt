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

/** The scaffold with the appear and disappear callbacks named for when they run. */
@Composable
fun ScreenScaffold(
    onScreenAppear: () -> Unit,
    onScreenDisappear: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) = ScreenScaffold(logScreenAppear = onScreenAppear, logScreenDisappear = onScreenDisappear, content = content)

/** The scaffold with the appear and disappear callbacks named for the effects that run them. */
@Composable
fun ScreenScaffold(
    modifier: Modifier = Modifier,
    onLaunchedEffect: () -> Unit,
    onDisposableEffect: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) = ScreenScaffold(
    modifier = modifier,
    logScreenAppear = onLaunchedEffect,
    logScreenDisappear = onDisposableEffect,
    content = content
)

/** The scaffold on the given background with its content passed as scaffoldContent. */
@Composable
fun ScreenScaffold(
    backgroundColor: Color,
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit,
    scaffoldContent: @Composable ColumnScope.() -> Unit
) = ScreenScaffold(
    backgroundColor = backgroundColor,
    logScreenAppear = logScreenAppear,
    logScreenDisappear = logScreenDisappear,
    content = scaffoldContent
)

/** The scaffold with its background colour passed as screenBackgroundColor. */
@Composable
fun ScreenScaffold(
    loading: Boolean,
    screenBackgroundColor: Color,
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) = ScreenScaffold(
    loading = loading,
    backgroundColor = screenBackgroundColor,
    logScreenAppear = logScreenAppear,
    logScreenDisappear = logScreenDisappear,
    content = content
)

/** The scaffold with a modifier built in composition by the given function. */
@Composable
fun ScreenScaffold(
    modifier: @Composable () -> Modifier,
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) = ScreenScaffold(
    modifier = modifier(),
    logScreenAppear = logScreenAppear,
    logScreenDisappear = logScreenDisappear,
    content = content
)
