/*
 * Limits an EditText's input to digits, silently dropping spaces and rejecting any insertion that
 * holds another character.
 */
package com.talvario.drivewell.util

class DigitOnlyInputFilter : android.text.InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: android.text.Spanned, dstart: Int, dend: Int): CharSequence? {
        val inputStringBuilder = StringBuilder()
        for (i in start until end) {
            val text = source[i]
            if (Character.isDigit(text)) {
                inputStringBuilder.append(Character.getNumericValue(text))
            } else {
                if (text == ' ') {
                    inputStringBuilder.append("")
                } else {
                    // Returning an empty string discards the whole insertion, so pasting "12a"
                    // inserts nothing.
                    return ""
                }
            }
        }
        return inputStringBuilder // Keep the EditText composed of nos. only
    }
}
