/*
 * Click handler for the disabled card that does nothing when invoked.
 */
package com.talvario.drivewell.features.crashAssist.ui.card

@Suppress("LocalVariableName", "FunctionName", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "ObjectPropertyName", "ClassName")
internal object DisabledCrashAssistCardNavigateNoOp : Function0<Unit> {
    /**
     * Returns Unit without any side effects.
     */
    override operator fun invoke() {
    }
}
