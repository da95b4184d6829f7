package com.talvario.drivewell.common.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A card's heading line, in the theme's title style.
 */
@Composable
fun AppHeader(
    headline: String,
    modifier: Modifier = Modifier,
) {
    androidx.compose.material3.Text(
        text = headline,
        modifier = modifier,
        style = MaterialTheme.typography.titleMedium,
    )
}

/**
 * A card's body paragraph, in the theme's body style.
 */
@Composable
fun AppParagraph(
    text: String,
    modifier: Modifier = Modifier,
) {
    androidx.compose.material3.Text(
        text = text,
        modifier = modifier,
        style = MaterialTheme.typography.bodyMedium,
    )
}
