/*
 * Holds one stored composable that stacks three full-width BorderLessButton samples in a padded
 * column, to compare the default, large-font and disabled states side by side.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.talvario.drivewell.R

// Shared composable lambda that shows a column of BorderLessButton variants.
object ComposableSingletonsBorderLessButtonKt {
    /**
     * Created once along with the object, so every caller shares this same lambda instance.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Column(modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.default_margin))) {
            // Left at the default font size, as a baseline for the two large-font variants below.
            BorderLessButton(Modifier.fillMaxWidth(), "no border", enabled = true)
            // The spacer height matches the column padding, so gaps between buttons equal the
            // outer margin.
            Spacer(Modifier.height(dimensionResource(R.dimen.default_margin)))
            BorderLessButton(
                Modifier.fillMaxWidth(),
                "large font",
                fontSize = dimensionResource(R.dimen.big_text_size),
                enabled = true
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.default_margin)))
            // Same font as the button above but with enabled = false, so the disabled look is
            // shown at large size.
            BorderLessButton(
                Modifier.fillMaxWidth(),
                "large font disabled",
                fontSize = dimensionResource(R.dimen.big_text_size),
                enabled = false
            )
        }
    }
}
