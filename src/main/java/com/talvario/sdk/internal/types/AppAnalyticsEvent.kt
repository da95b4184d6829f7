/*
 * Builds an app_events tuple from a screen, action, label, identifier, value, session id and
 * timestamp, and rejects bad input while it is built. The secondary constructor takes the category
 * from the screen and hands every argument to the private primary constructor. Only after that
 * does it run its checks, and any failure throws AppAnalyticsException.
 */
package com.talvario.sdk.internal.types

import com.talvario.sdk.tuple.WritableTuple
import com.talvario.sdk.types.AppAnalyticsException
import com.talvario.sdk.types.AppAnalyticsException.AppAnalyticsErrorType
import com.talvario.sdk.types.AppAnalyticsScreen
import java.util.Locale
import java.util.regex.Pattern

/**
 * Internal app_events tuple.
 */
internal class AppAnalyticsEvent private constructor(
    @JvmField val category: String? = null,
    @JvmField val action: String?,
    @JvmField val label: String?,
    @JvmField val identifier: String?,
    @JvmField val value: Int?,
    @JvmField val uiSessionId: Int?,
    val ts: Long
) : WritableTuple("app_events") {
    /**
     * Builds an event for the given screen; at least one of category, action or label must be set,
     * and every non-null string field must be a short alphanumeric token.
     */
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
        // Identifier, value and uiSessionId do not count here, so an event carrying only an
        // identifier is still rejected.
        if (category == null && action == null && label == null)
            throw AppAnalyticsException(
                AppAnalyticsErrorType.ALL_ANALYTICS_FIELDS_ARE_NULL,
                "At least one of category, action, or label must be non null"
            )

        // Each pair holds a field's value and its property name, which becomes the field name in
        // error messages; value, uiSessionId and ts are never checked.
        val pairsToCheck = listOf(
            Pair(category, ::category.name),
            Pair(action, AppAnalyticsEvent::action.name),
            Pair(label, AppAnalyticsEvent::label.name),
            Pair(identifier, AppAnalyticsEvent::identifier.name)
        )

        // Fields are checked in list order and the first failure throws, so the later fields go
        // unchecked.
        pairsToCheck.forEach {
            validateStringField(it.first, it.second)
        }
    }

    companion object {
        private const val MAX_LENGTH = 64
        private const val ALPHANUMERIC_PLUS_UNDERSCORES_HYPHENS = "^[a-zA-Z0-9_-]+$"

        private const val CATEGORY = "category"
        private const val ACTION = "action"
        private const val LABEL = "label"
        private const val IDENTIFIER = "identifier"
    }

    @Throws(AppAnalyticsException::class)
    private fun validateStringField(value: String?, fieldName: String): String? {
        if(value == null) return null

        // The pattern runs before the length check, so a string that is both too long and holds a
        // disallowed character is reported as malformed.
        if (!Pattern.matches(ALPHANUMERIC_PLUS_UNDERSCORES_HYPHENS, value)) {
            throw AppAnalyticsException(
                AppAnalyticsErrorType.MALFORMATTED_APP_ANALYTICS_STRING_PROPETY,
                String.format(
                    Locale.US,
                    "%s %s is invalid; only alphanumeric characters and underscores are accepted",
                    fieldName,
                    value
                )
            )
        }
        // Up to 64 characters pass: a 64-character token is accepted, and a 65-character one
        // throws.
        if (value.length > MAX_LENGTH) {
            throw AppAnalyticsException(
                AppAnalyticsErrorType.APP_ANALYTICS_STRING_PROPERRTY_LENGTH,
                String.format(Locale.US, "%s is invalid; length must be under 64 characters", fieldName)
            )
        }

        return value
    }
}
