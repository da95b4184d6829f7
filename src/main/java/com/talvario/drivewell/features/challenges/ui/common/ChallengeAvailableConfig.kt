/*
 * Describes how an available-challenge banner looks: background and text colours, a text key, a
 * size and an alignment, with Gson field names mapped from the serialized form. It also turns its
 * text key into styled text through the marketing materials lookup.
 */
package com.talvario.drivewell.features.challenges.ui.common

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan

import com.talvario.drivewell.app.MarketingMaterialsManager

import com.google.gson.annotations.SerializedName

class ChallengeAvailableConfig(@field:SerializedName("bg_color") val backgroundColor: String, @field:SerializedName("text_color") val textColor: String, val text: String, @field:SerializedName("text_size") val textSize: Int, @field:SerializedName("text_alignment") val textAlignment: String) {
    /**
     * Compares all five properties field by field. For any other type it falls back to reference
     * equality, which returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ChallengeAvailableConfig) {
            return (backgroundColor == other.backgroundColor
                    && textColor == other.textColor
                    && text == other.text
                    && textSize == other.textSize
                    && textAlignment == other.textAlignment)
        }
        return super.equals(other)
    }

    /**
     * The text property is used as a marketing key. When it resolves to non-empty HTML, the parsed
     * text gets one size span of textSize in density-independent pixels over its whole length.
     * Otherwise defaultString is parsed as HTML with no size span.
     */
    fun getTextFromKey(context: Context, defaultString: String): SpannableString {
        val mm = MarketingMaterialsManager.get(context).resolve(text)
        val html = mm?.html
        if (!html.isNullOrEmpty()) {
            val spannableText = SpannableString(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))
            spannableText.setSpan(AbsoluteSizeSpan(textSize, true), 0, spannableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableText
        }
        return SpannableString(Html.fromHtml(defaultString, Html.FROM_HTML_MODE_LEGACY))
    }
}
