/*
 * Click handler for the enabled card that does nothing when invoked.
 */
package com.talvario.drivewell.features.crashAssist.ui.card

@Suppress("LocalVariableName", "FunctionName", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "ObjectPropertyName", "ClassName")
internal object EnabledCrashAssistCardNavigateNoOp : Function0<Unit> {
    /**
     * Returns Unit without any side effects.
     */
    override operator fun invoke() {
    }
}
