/*
 * Two static helpers: one turns a CoreProfile into a Profile, the other turns a packed colour Long
 * into a half-transparent #AARRGGBB string.
 */
package com.talvario.drivewell.util

import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.types.Profile
import java.util.Locale

class AppUtils {
    companion object {
        /**
         * Returns the same object when it already is a Profile; otherwise it builds a new Profile
         * that copies only the listed fields and leaves the rest at Profile's defaults.
         */
        fun castingProfile(profile: CoreProfile): Profile {
            if (profile is Profile) {
                return profile

            } else {
                return Profile().apply {
                    email = profile.email
                    accountId = profile.accountId
                    shortUserId = profile.shortUserId
                    username = profile.username
                    firstName = profile.firstName
                    tagUser = profile.tagUser
                    registrationDate = profile.registrationDate
                    effectiveDate = profile.effectiveDate
                    freezeScoreDate = profile.freezeScoreDate
                    startRecordingDate = profile.startRecordingDate
                    expirationDate = profile.expirationDate
                    getDriveRecordingSchedule = profile.getDriveRecordingSchedule
                }
            }
        }

        /**
         * Helper function to convert core color to alpha color
         */
        @JvmStatic
        fun convertTo50percentAlphaString(l: Long): String {
            val hex = java.lang.Long.toHexString(l)
            // Keeps the last six hex digits, which are RGB, and prefixes alpha 7F (127 of 255);
            // for example, 0xFF3366CC gives "ff3366cc" and then "#7F3366CC". toHexString drops
            // leading zeros, so a value with fewer than six hex digits makes substring throw.
            return ("#" + "7F" + hex.substring(hex.length - 6)).uppercase(Locale.ROOT)
        }

    }
}
