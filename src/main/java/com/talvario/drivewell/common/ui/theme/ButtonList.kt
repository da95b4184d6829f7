/*
 * Renders a vertical stack of buttons from three lists matched by position. The title list drives
 * the loop, and the style and action at the same index pick the button kind and what a click does.
 * The caller's getActionForIndex turns a ButtonAction into a callback, and the previews below show
 * each button kind on its own.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview

import com.talvario.drivewell.R
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonAction
import com.talvario.drivewell.features.crashAssist.data.model.ScreenContent.ButtonType

/**
 * Extra styles or actions beyond the title count are ignored, and a title with no style at its
 * index renders nothing. For example, titles Call, empty and Close with styles Primary and
 * Secondary give only a Primary Call button: the empty title is skipped and Close has no style at
 * index 2.
 */
@Composable
fun ButtonList(
    buttonTitles: List<String>,
    buttonStyles: List<ButtonType>,
    buttonActions: List<ButtonAction>,
    modifier: Modifier = Modifier,
    getActionForIndex: (ButtonAction) -> (() -> Unit) = { {} }
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_small))
    ) {
        buttonTitles.forEachIndexed { index, title ->
            val style = buttonStyles.getOrNull(index)
            // Titles left empty produce no button
            if(title.isNotEmpty()) {
                when (style) {
                    is ButtonType.Secondary -> {
                        // Unlike the other two kinds, this button gets no fillMaxWidth and keeps
                        // its own width.
                        SecondaryButton(
                            text = title,
                            onClick = {buttonActions.getOrNull(index)?.run { getActionForIndex(this)() }}
                        )
                    }
                    is ButtonType.Primary -> {
                        PrimaryButton(
                            text = title,
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {buttonActions.getOrNull(index)?.run { getActionForIndex(this)() }},
                        )
                    }
                    is ButtonType.Boundary -> {
                        OutlinedButton(
                            text = title,
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {buttonActions.getOrNull(index)?.run { getActionForIndex(this)() }}
                        )
                    }
                    else -> {}
                }
            }
        }
    }
}

/**
 * Each preview shows one button kind alone with a no-op click, outside ButtonList.
 */
@Preview(name = "Secondary Button")
@Composable
private fun SecondaryButtonPreview() {
    MaterialTheme {
        SecondaryButton(
            text = "Test Button",
            onClick = {}
        )
    }
}

@Preview(name = "Primary Button")
@Composable
private fun PrimaryButtonPreview() {
    MaterialTheme {
        PrimaryButton(
            text = "Test Button",
            onClick = {}
        )
    }
}

@Preview(name = "Boundary Button")
@Composable
private fun BoundaryButtonPreview() {
    MaterialTheme {
        OutlinedButton(
            text = "Test Button",
            onClick = {}
        )
    }
}
