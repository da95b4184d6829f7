/*
 * Maps configured streak names onto streak handle names, then picks and orders streak entries to
 * match that configuration. Callers take the configured names, capped at three by
 * getConfiguredStreakHandles, pass them with the fetched streaks to filterAndOrderStreaks, and
 * check the result with isStreaksDataAvailable.
 */
package com.talvario.drivewell.features.streaks.ui.common

import android.content.Context
import com.talvario.drivewell.features.streaks.data.model.Streaks
import com.talvario.drivewell.util.ConfigUtils
import java.util.Locale

object StreaksUtils {

    /**
     * Matching ignores case and accepts aliases, so "Brake" gives "BRAKING". Any unrecognised name
     * falls back to "OVERALL", so "xyz" selects the overall streak.
     */
    private fun getStreakHandle(streakName: String): String {
        return when (streakName.lowercase(Locale.ROOT)) {
            "overall" -> "OVERALL"
            "acceleration" -> "ACCELERATION"
            "accel" -> "ACCELERATION"
            "brake" -> "BRAKING"
            "braking" -> "BRAKING"
            "turn" -> "CORNERING"
            "cornering" -> "CORNERING"
            "speeding" -> "SPEEDING"
            "distraction" -> "DISTRACTION"
            else -> "OVERALL"
        }
    }

    /**
     * An empty list gives false.
     */
    fun isStreaksDataAvailable(streaks: List<Streaks.Streak>): Boolean {
        return streaks.any { streak: Streaks.Streak ->
            streak.best.tripCount > 0
        }
    }

    /**
     * Results follow the configured order, not the order of the fetched list. A name configured
     * twice adds its streak twice.
     */
    fun filterAndOrderStreaks(configuredStreaks: List<String?>, streaks: List<Streaks.Streak>): ArrayList<Streaks.Streak> {
        val streakArrayList = ArrayList<Streaks.Streak>()
        // every streak whose handle matches a configured name is added, in configured order
        for (sourceName in configuredStreaks) {
            for (streak in streaks) {
                // The match ignores case. A null handle and a null configured name count as equal.
                if (streak.handle?.name.equals(sourceName?.let { getStreakHandle(it) }, true)) {
                    streakArrayList.add(streak)
                }
            }
        }
        return streakArrayList
    }

    fun getConfiguredStreakHandles(context: Context): List<String?> {
        val streaks = ConfigUtils.getConfiguredStreaks(context)
        // Five configured names give the first three. subList returns a view backed by the
        // configured list, not a copy.
        return if (streaks.size > 3) {
            streaks.subList(0, 3)
        } else {
            streaks
        }
    }


}
