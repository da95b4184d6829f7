/*
 * Display item with a title, an optional plain-text or HTML subtitle, and an icon identifier.
 */
package com.talvario.drivewell.common.data.model

data class ResolvedInfoItem(
    val title: String?,
    val subTitleText: String? = null,
    val subTitleHtml: String? = null,
    val iconResId: String?
)
