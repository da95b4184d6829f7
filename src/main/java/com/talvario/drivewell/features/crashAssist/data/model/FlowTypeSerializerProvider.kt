package com.talvario.drivewell.features.crashAssist.data.model

import kotlinx.serialization.KSerializer

/**
 * Supplies the [KSerializer] for [CrashAssistConfig.FlowType].
 *
 * It delegates to the custom deserializer [CrashAssistConfig.FlowTypeDeserializer].
 */
internal object FlowTypeSerializerProvider : () -> KSerializer<*> {
    /**
     * Returns the FlowTypeDeserializer object itself, so every call yields the same instance.
     */
    override fun invoke(): KSerializer<*> = CrashAssistConfig.FlowTypeDeserializer
}
