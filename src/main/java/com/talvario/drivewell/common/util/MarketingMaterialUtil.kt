package com.talvario.drivewell.common.util

import androidx.annotation.StringRes
import com.talvario.drivewell.app.MarketingMaterialsManager

/**
 * Attempts to resolve html from Marketing Materials, returns null if not available
 */
fun MarketingMaterialsManager.resolveHtmlOrNull(key: String): String? {
    return resolve(key)?.html
}

/**
 * Attempts to resolve text from Marketing Materials, returns null if not available
 */
fun MarketingMaterialsManager.resolveTextOrNull(key: String): String? {
    return resolve(key)?.text
}

/**
 * Attempts to resolve text from Marketing Materials, returns provided default if not available, or an empty string
 * if none was provided
 */
fun MarketingMaterialsManager.resolveTextOrDefault(key: String, defaultText: String = ""): String {
    // Only a null result falls back; any resolved text is returned as is.
    return resolve(key)?.text ?: defaultText
}

/**
 * Attempts to resolve text from Marketing Materials, uses the string with the string resource id local if not available
 */
fun MarketingMaterialsManager.resolveText(key: String, @StringRes localTextRes: Int? = null): String {
    // Order is remote text, then the local resource, then "".
    return resolve(key)?.text ?: localTextRes?.let { resolveLocalText(it) } ?: ""
}

/**
 * Attempts to resolve url from Marketing Materials, uses the string with the string resource id local if not available
 */
fun MarketingMaterialsManager.resolveUrl(key: String, @StringRes localUrlRes: Int? = null): String {
    // The local fallback is read through resolveLocalText, the same as for text.
    return resolve(key)?.url ?: localUrlRes?.let { resolveLocalText(it) } ?: ""
}

/**
 * Resolves a list of keys together using concatenation
 */
fun MarketingMaterialsManager.resolveTextJoined(separator: String = "", vararg keys: String): String {
    // Keys resolve with no local fallback, so a missing key still leaves its separators: a,
    // missing b, c with ", " gives "A, , C".
    return keys.joinToString(separator = separator, transform = ::resolveText)
}
