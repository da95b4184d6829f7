/*
 * One list row: its view type, payload and mutable join-loading flag.
 */
package com.talvario.drivewell.features.challenges.ui.list

data class ChallengeRecyclerViewData(
    val id: Int? = null,
    val type: ChallengeRecyclerViewType,
    val data: Any,
    var isJoinLoading: Boolean = false
)
