package com.talvario.drivewell.common.ui.theme

import androidx.compose.ui.text.TextLayoutResult

// No-op text layout callback used by AnnotatedText.
internal object AnnotatedTextNoOp :
    (TextLayoutResult) -> Unit {
    /**
     * Ignores the layout result. One shared instance serves every caller.
     */
    override fun invoke(p1: TextLayoutResult) {}
}
