/*
 * Describes one list row, either a header or a navigation tile, with an optional title, icon and
 * route.
 */
package com.talvario.drivewell.features.crashAssist.data.model

import com.talvario.drivewell.common.navigation.Route

data class CrashAssistMoreItem(
    val type: Type,
    val title: String? = null,
    val iconResId: Int? = null,
    val route: Route? = null
) {
    enum class Type{ HEADER, NAV_TILE }
}
