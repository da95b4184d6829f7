/*
 * Composable preview body showing TitleText_8iNrtrE with a two-line sample string.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal object TextComponentsLambda3 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Runs unless the masked changed flags equal 2 and the composer is skipping.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            TitleText_8iNrtrE("Title\nPreview", null, 0, composer, 6, 6);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
