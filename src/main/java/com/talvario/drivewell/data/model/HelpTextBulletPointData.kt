/*
 * Holds an icon resource id, title and description for one help-text bullet.
 */
package com.talvario.drivewell.data.model

data class HelpTextBulletPointData(
    val iconResId: Int,
    val title: String,
    val description: String,
)
