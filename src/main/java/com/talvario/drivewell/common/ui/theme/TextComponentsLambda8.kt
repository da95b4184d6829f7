/*
 * Composable preview body showing DialogDescriptionTextSmall_a8q30rM with a two-line sample
 * string.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal object TextComponentsLambda8 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) != 2 || !composer.skipping) {
            // The text is the second argument; the other arguments are left null or zero.
            DialogDescriptionTextSmall_a8q30rM(null, "Dialog Description Text\nPreview", null, 0L, 0, composer, 48, 29);
        } else {
            composer.skipToGroupEnd();
        }
    }
}
