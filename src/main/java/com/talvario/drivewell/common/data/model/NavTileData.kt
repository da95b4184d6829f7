/*
 * A navigation tile with an optional icon resource id, a title and a destination Route.
 */
package com.talvario.drivewell.common.data.model

import com.talvario.drivewell.common.navigation.Route

data class NavTileData(
    val iconResId: Int? = null,
    val title: String? = null,
    val route: Route? = null,
)
