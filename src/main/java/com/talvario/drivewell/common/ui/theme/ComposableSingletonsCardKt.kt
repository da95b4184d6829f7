package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared composable lambdas: the card content and a Card that hosts it.
object ComposableSingletonsCardKt {
    /**
     * ColumnScope receiver matches Card's content parameter; the inner Column stacks both texts
     * around the divider.
     */
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        Column {
            Text("Card View")
            HorizontalDivider()
            Text("Card View")
        }
    }

    internal val lambda_2: @Composable () -> Unit = {
        Card(content = lambda_1)
    }
}
