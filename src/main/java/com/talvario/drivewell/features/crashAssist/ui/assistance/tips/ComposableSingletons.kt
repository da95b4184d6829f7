/*
 * Holds composable lambdas for the crash assist tips UI, each in a mutable property of a nested
 * holder object. Two lambdas render components with fixed sample text and items, and the third is
 * a navigation destination body that shows the tips screen.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tips

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.model.ButtonAction
import com.talvario.drivewell.common.data.model.ButtonType
import com.talvario.drivewell.common.data.model.ResolvedInfoItem

object ComposableSingletons {

    object CrashAssistTipItemViewKt {
        internal var lambda_1: @Composable () -> Unit = {
            CrashAssistTipItemView(null, null, "Title","Sub Title",)
        }
    }

    object CrashAssistTipsComposeFragmentKt {
        /**
         * The back stack entry parameter is never read, so every navigation to this destination
         * shows the same screen.
         */
        internal var lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            CrashAssistTipsScreen()
        }
    }

    object CrashAssistTipsScreenKt {
        /**
         * The three one-entry lists pair the done label with the Primary type and the Dismiss
         * action.
         */
        internal var lambda_1: @Composable () -> Unit = {
            CrashAssistTipsScreenContent(
                "Main Title",
                "Sub Title",
                listOf(
                    ResolvedInfoItem("Title 1","Sub Title 1",null,null),
                    ResolvedInfoItem("Title 2", "Sub Title 2", stringResource(R.string.html_sample_string),null)
                ),
                {},
                {},
                listOf(stringResource(R.string.done)),
                listOf(ButtonType.Primary),
                listOf(ButtonAction.Dismiss),
                { },
            )
        }
    }

}
