/*
 * Holds one composable lambda that renders NavTile with sample data. The data is a NavTileData
 * built from the crash_icon drawable, the label "CrashAssist" and a null third field.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.a_2
import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.model.NavTileData
import com.talvario.drivewell.common.navigation.Route

object `ComposableSingletons$NavTileKt` {
    internal var lambda_1: (Composer, Int) -> Any? = a_2(
        1213117738,
        { composer: Composer, changed: Int ->
            // Skip when no inputs changed since the last composition.
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The route callback ignores its Route argument, so whatever route NavTile passes
                // back to it is discarded.
                NavTile(
                    null,
                    NavTileData(R.drawable.crash_icon, "CrashAssist", null),
                    { _: Route -> },
                    composer,
                    384,
                    1
                )
            }
        },
        false
    )
}
