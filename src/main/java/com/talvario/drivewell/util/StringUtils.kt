/*
 * Text helpers that keep no state between calls. They cover casing, string formatting that falls
 * back instead of throwing, and HTML-to-Spanned conversion where framework bullet spans can be
 * swapped for the app's own bullet span. Colors can be turned into hex strings, and text lookups
 * fall back to a placeholder or a local string when a marketing-material key does not resolve.
 * fromHtml relies on setBulletSpan, and getColorHEXString relies on right to cut each channel to
 * two digits.
 */
package com.talvario.drivewell.util

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BulletSpan
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.widgets.bullet.DWBulletSpan
import com.talvario.sdk.CLog
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

fun String.capitalize(): String {
    // Only the first character changes, and only when it is lowercase, using the default locale's
    // titlecase. For example, "hello World" becomes "Hello World", while "1abc" and "" come back
    // unchanged.
    if (this.isNotEmpty()) {
        val c0 = this[0]
        if (Character.isLowerCase(c0)) {
            return StringBuilder()
                .append(c0.titlecase(Locale.getDefault()))
                .append(this.substring(1))
                .toString()
        }
    }
    return this
}

// Splits on spaces lazily and capitalizes each piece
fun String.capitalizeWords(): String = sequence {
    var start = 0
    while (start < this@capitalizeWords.length) {
        // With no further space, the piece runs to the end. Consecutive spaces yield empty pieces
        // that join back into the same spacing, so "a  b" becomes "A  B". A trailing space is
        // dropped because the loop stops once start reaches the length, so "a " becomes "A".
        val end = this@capitalizeWords.indexOf(' ', start).takeIf { it >= 0 } ?: this@capitalizeWords.length
        yield(this@capitalizeWords.substring(start, end))
        start = end + 1
    }
}.joinToString(" ") { it.capitalize() }

fun String.Companion.formatWithErrorHandling(format: String, vararg args: Any?): String {
    // On any formatting exception, the error is logged and the raw pattern is returned. For
    // example, "%d" with a String argument yields "%d".
    return try {
        String.format(format, *args)
    } catch (ex: Exception) {
        CLog.e("StringUtils", "String format is incorrect: $format", ex)
        format
    }
}

fun trimSpanned(spanned: Spanned): Spanned {
    var start = 0
    var end = spanned.length
    // Leading whitespace is skipped first. The end > start guard then stops the trailing scan, so
    // all-whitespace input gives an empty range.
    while (start < end && Character.isWhitespace(spanned[start])) {
        start++
    }
    while (end > start && Character.isWhitespace(spanned[end - 1])) {
        end--
    }
    return spanned.subSequence(start, end) as Spanned
}

/**
 * A null receiver gives null, and an n past the length returns the whole string.
 */
fun String?.left(n: Int): String? = this?.let { it.substring(0, min(it.length, n)) }

fun String?.right(n: Int): String? = this?.let {
    // The start is clamped at 0, so "abc".right(2) is "bc" and "abc".right(5) is "abc".
    val len = it.length
    it.substring(max(0, len - n), len)
}

fun String.fromHtml(context: Context, filterList: Array<Class<out Any>>? = null): Spanned {
    val sp = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    val ssb = SpannableStringBuilder(sp)
    // Only a BulletSpan entry in filterList has any effect; other classes are ignored, and with no
    // list the legacy spans are kept as parsed.
    if(filterList != null) {
        for (filter in filterList) {
            if(filter == BulletSpan::class.java) {
                ssb.setBulletSpan(context)
            }
        }
    }
    return ssb
}

fun String.fromHtmlModeCompact(): Spanned {
    // The separator flags give list items, divs, paragraphs and blockquotes a single line break
    // between them.
    val flags = Html.FROM_HTML_MODE_COMPACT or
            Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or
            Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or
            Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH or
            Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
    val sp = Html.fromHtml(this, flags)
    return SpannableStringBuilder(sp)
}

// Replaces every BulletSpan with a DWBulletSpan over the same range
fun SpannableStringBuilder.setBulletSpan(context: Context) {
    // The spans are collected before the loop, so the replacement spans added inside the loop are
    // not visited again.
    val spans = this.getSpans(0, this.length, BulletSpan::class.java)
    for(span in spans) {
        val spanStart = this.getSpanStart(span)
        val spanEnd = this.getSpanEnd(span)
        this.removeSpan(span)
        // Each replacement covers the same range. INCLUSIVE_EXCLUSIVE lets text inserted at the
        // span's start join the bullet.
        this.setSpan(DWBulletSpan(context), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}

fun getColorHEXString(color: Int, alpha: Boolean) : String {
    // Each channel is padded to two lowercase hex digits, with alpha first when requested. For
    // example, 0xFF0A0B0C gives "#ff0a0b0c" with alpha and "#0a0b0c" without it.
    return StringBuilder("#").apply {
        if(alpha) {
            Integer.toHexString(Color.alpha(color))
                .padStart(2, '0')
                .right(2)
                .run(this::append)
        }
        Integer.toHexString(Color.red(color))
            .padStart(2, '0')
            .right(2)
            .run(this::append)
        Integer.toHexString(Color.green(color))
            .padStart(2, '0')
            .right(2)
            .run(this::append)
        Integer.toHexString(Color.blue(color))
            .padStart(2, '0')
            .right(2)
            .run(this::append)
    }.toString()
}

/**
 * If the key resolves to no text, a placeholder string resource is returned.
 */
fun getMarketingMaterialString(mActivity: DwApp, key: String): String =
    MarketingMaterialsManager.get(mActivity).resolve(key)?.text
        ?: mActivity.getString(R.string.prod_placeholder_text_for_missing_marketing_material_key)

/**
 * If no text resolves, localKey itself is returned as the text, not used as a resource id.
 */
fun getMarketingMaterialString(
    marketingMaterialKey: String?,
    localKey: String,
    mActivity: DwApp
): String =
    MarketingMaterialsManager.get(mActivity).resolve(marketingMaterialKey)?.text ?: localKey

/**
 * This is the same fallback as the text variant, but it reads the resolved HTML.
 */
fun getMarketingMaterialHtml(
    marketingMaterialKey: String?,
    localKey: String,
    mActivity: DwApp
): String = MarketingMaterialsManager.get(mActivity).resolve(marketingMaterialKey)?.html ?: localKey

/**
 * Null gives "null" and an empty map gives "[]". Otherwise entries appear in iteration order as
 * key=[value], with no outer brackets; for example, {a=1, b=null} gives "a=[1], b=[null]".
 */
fun <K, V> Map<K, V>?.prettyPrintMap(): String {
    if (this == null) {
        return "null"
    }

    if (this.size == 0) {
        return "[]"
    }

    val sb = StringBuilder()
    val iter: Iterator<Map.Entry<K, V>> = this.entries.iterator()
    while (iter.hasNext()) {
        val entry = iter.next()
        sb.append(entry.key.toString())
        sb.append("=[").append(entry.value?.toString() ?: "null").append(']')
        if (iter.hasNext()) {
            sb.append(", ")
        }
    }
    return sb.toString()
}

fun String.isValidNumber(): Boolean {
    // Only ASCII letters cause rejection, so non-blank strings such as "12-3" or "$" pass.
    return this.isNotBlank() && !this.matches(Regex(".*[a-zA-Z].*"))
}

fun String.stripNonDigits(): String {
    val sb = StringBuilder()
    for (char in this) {
        // isDigit also accepts Unicode decimal digits outside ASCII, and they are kept.
        if (char.isDigit()) {
            sb.append(char)
        }
    }
    return sb.toString()
}

fun String.replaceSingleQuotes(): String {
    // Every single quote becomes a double quote, so {'a':1} becomes {"a":1}.
    return this.replace("'", "\"")
}
