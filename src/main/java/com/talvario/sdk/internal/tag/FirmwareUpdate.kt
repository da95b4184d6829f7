/*
 * Pairs the firmware version to install with its image bytes.
 */
package com.talvario.sdk.internal.tag

import com.talvario.sdk.types.Version

data class FirmwareUpdate(val desiredVersion: Version, val image: ByteArray)
