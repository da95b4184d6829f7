package com.talvario.sdk.tuple

/**
 * Whether the phone's Do Not Disturb mode is on.
 */
data class DoNotDisturbTuple(
    val isEnabled: Boolean
) : WritableTuple("do_not_disturb")
