/*
 * Holds the family-sharing switches parsed from JSON with Gson. Every field is nullable, so a key
 * missing from the JSON stays null and can be told apart from an explicit false.
 * setDefaultsValueForMissingConfigs then fills only the nulls from a defaults instance, which
 * means the parsed object has to be merged before callers read it.
 */
package com.talvario.drivewell.features.familysharing.data.model

import com.google.gson.annotations.SerializedName

/**
 * Family sharing settings: resource defaults, or the mobile config's JSON with its missing keys
 * taken from those defaults.
 */
data class FamilySharingConfig(
    @SerializedName("disable_group_controls")
    var disableGroupControls: Boolean? = null,
    @SerializedName("show_invite_driver_button")
    var showInviteDriverButton: Boolean? = null,
    @SerializedName("hide_stats_all")
    var hideStatsAll: Boolean? = null,
    @SerializedName("prefer_first_name_over_username")
    var preferFirstNameOverUsername: Boolean? = null,
    @SerializedName("cache_refresh_interval_seconds")
    var cacheRefreshIntervalSeconds: Long? = null,
    @SerializedName("enable_sharing_button_on_family_screen")
    var enableSharingButtonOnFamilyScreen: Boolean? = null,
    @SerializedName("enable_auto_sharing_popup_dialog")
    var enableAutoSharingPopupDialog: Boolean? = null,
    @SerializedName("show_cumulative_metrics")
    var showCumulativeMetrics: Boolean? = null,
) {
    /** Fills every setting the parsed config lacks from [defaults]. */
    fun setDefaultsValueForMissingConfigs(defaults: FamilySharingConfig) {
        // Only null is replaced. If the remote config sends false and the default is true, the
        // field stays false.
        if (disableGroupControls == null) disableGroupControls = defaults.disableGroupControls
        if (showInviteDriverButton == null) showInviteDriverButton = defaults.showInviteDriverButton
        if (hideStatsAll == null) hideStatsAll = defaults.hideStatsAll
        if (preferFirstNameOverUsername == null) preferFirstNameOverUsername = defaults.preferFirstNameOverUsername
        // If the defaults lack a value too, the field stays null after the merge, so readers still
        // need a fallback.
        if (cacheRefreshIntervalSeconds == null) cacheRefreshIntervalSeconds = defaults.cacheRefreshIntervalSeconds
        if (enableSharingButtonOnFamilyScreen == null) enableSharingButtonOnFamilyScreen = defaults.enableSharingButtonOnFamilyScreen
        if (enableAutoSharingPopupDialog == null) enableAutoSharingPopupDialog = defaults.enableAutoSharingPopupDialog
        if (showCumulativeMetrics == null) showCumulativeMetrics = defaults.showCumulativeMetrics
    }
}
