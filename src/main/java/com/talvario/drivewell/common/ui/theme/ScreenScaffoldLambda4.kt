/*
 * Composable body that renders ScreenScaffoldContent with the text "There is an error" and
 * ScreenScaffoldSingletons.lambda-3 among its arguments. ScreenScaffoldSingletons holds this body
 * as lambda-4.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal object ScreenScaffoldLambda4 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the changed flags masked by 0xb equal 2 and the composer is skipping, the body does
        // not run.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            ScreenScaffoldContent(
                null,
                false,
                null,
                null,
                "There is an error",
                null,
                ScreenScaffoldSingletons.`lambda-3`,
                composer,
                1597488,
                45,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
