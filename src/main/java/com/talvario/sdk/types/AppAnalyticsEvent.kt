/*
 * Builds a validated analytics event row that it hands to WritableTuple under the name
 * "app_events". Each public constructor takes a screen, whose category is used, plus action,
 * label, value, UI session id, timestamp and an optional identifier. It throws
 * AppAnalyticsException when category, action and label are all null, or when any non-null string
 * field is malformed or too long. The shorter constructor forwards a null identifier. The private
 * primary constructor only stores values, so every instance made from outside has passed these
 * checks.
 */
package com.talvario.sdk.types

import com.talvario.sdk.tuple.WritableTuple
import com.talvario.sdk.types.AppAnalyticsException.AppAnalyticsErrorType
import java.util.Locale
import java.util.regex.Pattern

@Deprecated("")
class AppAnalyticsEvent private constructor(
    @JvmField val category: String? = null,
    @JvmField val action: String?,
    @JvmField val label: String?,
    @JvmField val identifier: String?,
    @JvmField val value: Int?,
    @JvmField val uiSessionId: Int?,
    val ts: Long
) : WritableTuple("app_events") {
    @Throws(AppAnalyticsException::class)
    constructor(
        screen: AppAnalyticsScreen?,
        action: String?,
        label: String?,
        value: Int?,
        identifier: String?,
        uiSessionId: Int?,
        ts: Long
    ) : this(screen?.category, action, label, identifier, value, uiSessionId, ts) {
        // The message lambda throws the AppAnalyticsException itself, so a failed check surfaces
        // as that type rather than as IllegalArgumentException; a null screen counts as a null
        // category here.
        require(category != null || action != null || label != null) {
            throw AppAnalyticsException(
                AppAnalyticsErrorType.ALL_ANALYTICS_FIELDS_ARE_NULL,
                "At least one of category, action, or label must be non null"
            )
        }
        listOf(
            Pair(category, CATEGORY),
            Pair(action, ACTION),
            Pair(label, LABEL),
            Pair(identifier, IDENTIFIER)
        ).forEach {
            // Only a throw matters here: the returned value is discarded, null fields are skipped,
            // and value, uiSessionId and ts are never checked.
            validateStringField(it.first, it.second)
        }
    }

    @Throws(AppAnalyticsException::class)
    constructor(
        screen: AppAnalyticsScreen?,
        action: String?,
        label: String?,
        value: Int?,
        uiSessionId: Int?,
        ts: Long
    ) : this(screen, action, label, value, null, uiSessionId, ts)

    @Throws(AppAnalyticsException::class)
    private fun validateStringField(
        field: String?,
        fieldName: String
    ): String? {
        if (field == null) return null

        // This runs before the length check, so a string with both a bad character and too many
        // characters reports the character error; the + quantifier makes an empty string fail.
        require(Pattern.matches(ALPHANUMERIC_PLUS_UNDERSCORES_HYPHENS, field)) {
            throw AppAnalyticsException(
                AppAnalyticsErrorType.MALFORMATTED_APP_ANALYTICS_STRING_PROPETY,
                String.format(
                    Locale.US,
                    "%s %s is invalid; only alphanumeric characters and underscores are accepted",
                    fieldName,
                    field
                )
            )
        }
        // A 64-character field passes and a 65-character one throws.
        require(field.length <= MAX_LENGTH) {
            throw AppAnalyticsException(
                AppAnalyticsErrorType.APP_ANALYTICS_STRING_PROPERRTY_LENGTH,
                String.format(
                    Locale.US,
                    "%s is invalid; length must be under $MAX_LENGTH characters",
                    fieldName
                )
            )
        }
        return field
    }

    companion object {
        private const val MAX_LENGTH = 64
        private const val CATEGORY = "category"
        private const val ACTION = "action"
        private const val LABEL = "label"
        private const val IDENTIFIER = "identifier"
        private const val ALPHANUMERIC_PLUS_UNDERSCORES_HYPHENS = "^[a-zA-Z0-9_-]+\$"
    }
}
