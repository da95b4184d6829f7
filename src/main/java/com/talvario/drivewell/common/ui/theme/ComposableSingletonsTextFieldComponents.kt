/*
 * Holds nine composable lambdas, each built once by composableLambdaInstance with its own integer
 * key and a false flag, so code in this module can pass the same instance on every recomposition.
 * All nine bodies are identical and emit nothing: each checks its change flags and, when allowed,
 * skips to the end of its group.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("KotlinClassInternalCanBePrivate")
internal object ComposableSingletonsTextFieldComponents {
    /**
     * Each of the nine properties uses a distinct key, and because they are vars, reassigning one
     * changes what every later reader receives.
     */
    internal var lambda1: (Composer, Int) -> Any? = composableLambdaInstance(-1778799244, false,
    lambda@{ c: Composer, changed: Int ->
        if (changed and 0xb == 2 && c.skipping) {
            c.skipToGroupEnd()
        }
    })

    internal var lambda2: (Composer, Int) -> Any? = composableLambdaInstance(-2090085634, false,
    lambda@{ c: Composer, changed: Int ->
        if (changed and 0xb == 2 && c.skipping) {
            c.skipToGroupEnd()
        }
    })

    internal var lambda3: (Composer, Int) -> Any? = composableLambdaInstance(-1441858177, false,
    lambda@{ c: Composer, changed: Int ->
        if (changed and 0xb == 2 && c.skipping) {
            c.skipToGroupEnd()
        }
    })

    internal var lambda4: (Composer, Int) -> Any? = composableLambdaInstance(-793630720, false,
    lambda@{ c: Composer, changed: Int ->
        if (changed and 0xb == 2 && c.skipping) {
            c.skipToGroupEnd()
        }
    })

    internal var lambda5: (Composer, Int) -> Any? = composableLambdaInstance(314870900, false,
    lambda@{ c: Composer, changed: Int ->
        if (changed and 0xb == 2 && c.skipping) {
            c.skipToGroupEnd()
        }
    })

    internal var lambda6: (Composer, Int) -> Any? = composableLambdaInstance(491199157, false,
    lambda@{ c: Composer, changed: Int ->
        if (changed and 0xb == 2 && c.skipping) {
            c.skipToGroupEnd()
        }
    })

    internal var lambda7: (Composer, Int) -> Any? = composableLambdaInstance(667527414, false,
    lambda@{ c: Composer, changed: Int ->
        if (changed and 0xb == 2 && c.skipping) {
            c.skipToGroupEnd()
        }
    })

    internal var lambda8: (Composer, Int) -> Any? = composableLambdaInstance(843855671, false,
    lambda@{ c: Composer, changed: Int ->
        if (changed and 0xb == 2 && c.skipping) {
            c.skipToGroupEnd()
        }
    })

    /**
     * This is the same empty body as lambda1 through lambda8.
     */
    internal var lambda9: (Composer, Int) -> Any? = composableLambdaInstance(1956514522, false,
    lambda@{ c: Composer, changed: Int ->
        if (changed and 0xb == 2 && c.skipping) {
            c.skipToGroupEnd()
        }
    })
}
