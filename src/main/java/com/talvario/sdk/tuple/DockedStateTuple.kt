package com.talvario.sdk.tuple

/**
 * The phone's dock state: whether the Do Not Disturb permission is to be checked (any dock but
 * none) and whether the phone sits in a car dock.
 */
data class DockedStateTuple(
    val checkDndPermission: Boolean,
    val isDocked: Boolean
) : WritableTuple("docked_state")
