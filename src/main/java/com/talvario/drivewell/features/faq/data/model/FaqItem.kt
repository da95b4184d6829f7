package com.talvario.drivewell.features.faq.data.model

import wa.b_2

/**
 * Every field is nullable, so callers must handle any of them being null.
 */
data class FaqItem(
    @b_2("title") val title: String?,
    @b_2("iconResId") val iconResId: Int?,
    @b_2("handle") val handle: String?,
    @b_2("iconUrl") val iconUrl: String?,
)
