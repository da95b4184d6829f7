/*
 * Formats a number as two uppercase hex digits after truncating it to a byte, so 255 and -1 both
 * give FF and 256 gives 00.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import java.util.Locale

internal object ByteToHexFormatter {

    val HEX_FORMATTER: (Number) -> String = { String.format(Locale.US, "%02X", it.toByte()) }
}
