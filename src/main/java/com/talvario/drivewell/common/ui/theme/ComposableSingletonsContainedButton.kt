/*
 * Holds two composable lambdas as fields of a singleton object, so each is created once, when the
 * object is first accessed. The first delegates to the INSTANCE of a separate object. The second,
 * unless composition is skipped, renders a SecondaryButton labelled from the
 * tech_requirements_link string resource, with a modifier built from the margin_small dimension.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.n0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.a_2
import androidx.compose.ui.Modifier
import com.bumptech.glide.c_2
import com.talvario.drivewell.R

object `ComposableSingletons$ContainedButtonKt` {
    internal var lambda_1: (Composer, Int) -> Any? =
        a_2(-1661397255, `ComposableSingletons$ContainedButtonKt$1`.INSTANCE, false)

    internal var lambda_2: (Composer, Int) -> Any? = a_2(
        -1335640469,
        { composer: Composer, changed: Int ->
            // Skip when no inputs changed since the last composition.
            if ((changed and 0xb) == 2 && composer.skipping) {
                // Skipping keeps this group's previous output, so the button is not rebuilt on
                // this pass.
                composer.skipToGroupEnd()
            } else {
                // The label and the margin are both read through the composer, so they can only be
                // resolved inside this lambda and not when the field is initialised.
                SecondaryButton(
                    c_2.w(composer, R.string.tech_requirements_link),
                    b_2.m(
                        Modifier,
                        android.support.v4.media.session.b_2.k(composer, R.dimen.margin_small)
                    ).then(n0_2.a),
                    0.0f,
                    `ComposableSingletons$ContainedButtonKt$2$1`.INSTANCE,
                    composer,
                    3072,
                    4
                )
            }
        },
        false
    )
}
