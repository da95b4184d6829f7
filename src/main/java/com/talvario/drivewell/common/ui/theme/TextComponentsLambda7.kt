/*
 * Composable preview body showing DialogTitleSmall_8iNrtrE with a two-line sample string.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal object TextComponentsLambda7 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) != 2 || !composer.skipping) {
            // The text is the second argument here, after a null first argument.
            DialogTitleSmall_8iNrtrE(null, "Small Dialog Title\nPreview", 0, composer, 48, 5);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
