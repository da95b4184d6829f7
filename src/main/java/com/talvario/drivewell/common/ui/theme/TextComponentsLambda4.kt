/*
 * Composable preview body showing SubTitleText with a two-line sample string.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal object TextComponentsLambda4 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) != 2 || !composer.skipping) {
            // Runs unless the masked changed flags equal 2 and the composer is skipping.
            SubTitleText("Subtitle\nPreview", null, composer, 6, 2);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
