package com.talvario.drivewell.features.crashAssist.data.model

/**
 * Represents the actions to be performed on the Compose UI Toolbar.
 *
 * This data class is used to encapsulate the configuration for the toolbar,
 * including its title and navigation actions (back and close).
 *
 * @property titleResId The string resource ID for the toolbar's title.
 * @property titleText An optional raw string for the toolbar's title.
 * @property enableBack Determines whether the back navigation icon/action is enabled.
 *                      Defaults to `false`.
 * @property enableClose Determines whether the close icon/action is enabled.
 *                       Defaults to `false`.
 */
data class ComposeUIToolbarActions(
    val titleResId: Int? = null,
    val titleText: String? = null,
    val enableBack: Boolean? = false,
    val enableClose: Boolean? = false
)
