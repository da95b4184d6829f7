/*
 * Derives tag use from the detector type: true for TAG and EXTERNAL_WITH_TAG, false for the other
 * two.
 */
package com.talvario.sdk.internal.types

import com.talvario.sdk.types.DriveDetectorType

internal val DriveDetectorType.isTagUser: Boolean
    get() = when (this) {
        DriveDetectorType.PHONE_ONLY -> false
        DriveDetectorType.TAG -> true
        DriveDetectorType.EXTERNAL_ONLY -> false
        DriveDetectorType.EXTERNAL_WITH_TAG -> true
    }
