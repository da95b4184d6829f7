/*
 * Holds one feedback option's text and its checked state.
 */
package com.talvario.drivewell.features.crashAssist.data.model

data class CrashAssistFeedbackItem(
    val text: String,
    val checked: Boolean,
    val type: Type? = null
) {
    enum class Type { OTHER }
}
