package com.talvario.drivewell.common.util

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.isSpecified

/**
 * Gives a classic TextView the parts of a Compose TextStyle that are set: font size, colour,
 * weight/italic and letter spacing. Unspecified parts leave the view's own values.
 */
fun TextView.applyComposableTextStyle(style: TextStyle) {
    if (style.fontSize.isSpecified) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, style.fontSize.value)
    }
    if (style.color != Color.Unspecified) {
        setTextColor(style.color.toArgb())
    }
    val bold = style.fontWeight?.let { it >= FontWeight.SemiBold } ?: false
    val italic = style.fontStyle == FontStyle.Italic
    if (bold || italic) {
        val typefaceStyle = when {
            bold && italic -> Typeface.BOLD_ITALIC
            bold -> Typeface.BOLD
            else -> Typeface.ITALIC
        }
        setTypeface(typeface, typefaceStyle)
    }
    if (style.letterSpacing.isEm) {
        letterSpacing = style.letterSpacing.value
    } else if (style.letterSpacing.isSpecified && style.fontSize.isSpecified) {
        letterSpacing = style.letterSpacing.value / style.fontSize.value
    }
}
