package com.talvario.mobilesdk.core.internal

import java.util.Locale

/**
 * The device's current default locale, as a language tag (for the X-Cmt-Locale header).
 */
internal class DefaultLocaleProvider : DefaultValueSource {
    override fun getDefault(): String = Locale.getDefault().toLanguageTag()
}
