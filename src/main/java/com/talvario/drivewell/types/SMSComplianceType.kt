/*
 * Maps integer codes to compliance views; for example, fromInt(3) is VIEW_LINK and fromInt(7) is
 * VIEW_EMAIL.
 */
package com.talvario.drivewell.types

enum class SMSComplianceType(val complianceSMS: Int) {
    VIEW_EMAIL(1),
    VIEW_DIALER_PAD(2),
    VIEW_LINK(3);
    companion object {
        fun fromInt(value:Int) = values().firstOrNull {it.complianceSMS == value} ?: VIEW_EMAIL
    }
}
