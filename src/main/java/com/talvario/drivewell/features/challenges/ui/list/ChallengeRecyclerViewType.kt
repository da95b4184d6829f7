package com.talvario.drivewell.features.challenges.ui.list

/**
 * Row kinds of the challenges list; value is the adapter's view type.
 */
enum class ChallengeRecyclerViewType(val value: Int) {
    CARD(0)
}
