/*
 * Draws a full-width Material 3 divider on a clear_white background strip. The caller's modifier
 * goes only to the inner divider, while the outer Box always starts from a fresh Modifier.
 * Anything passed in, such as padding, therefore acts inside the background strip, which always
 * fills the width.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.material3.HorizontalDivider as Material3HorizontalDivider

import com.talvario.drivewell.R

@Composable
fun HorizontalDivider(modifier: Modifier = Modifier) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(colorResource(R.color.clear_white), RectangleShape)
    ) {
        // The library divider is imported under an alias, so this call reaches the Material 3
        // component rather than recursing into this function.
        Material3HorizontalDivider(modifier.fillMaxWidth())
    }
}

@Preview(showBackground = true)
@Composable
private fun HorizontalDividerPreview() {
    MaterialTheme {
        HorizontalDivider()
    }
}
