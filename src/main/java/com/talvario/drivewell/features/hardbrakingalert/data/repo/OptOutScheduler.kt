package com.talvario.drivewell.features.hardbrakingalert.data.repo

/**
 * Schedules the notification that offers to turn the hard-brake audio alert off.
 */
interface OptOutScheduler {
    fun scheduleOptOut()
}
