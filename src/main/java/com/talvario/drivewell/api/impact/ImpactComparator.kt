package com.talvario.drivewell.api.impact

/**
 * Orders impacts by priority for ImpactManager's queues: the impact that compares lowest sits at
 * the queue head. A stronger impact (higher intensity) comes first; of two equally strong ones the
 * more recent comes first, and one without a readable time comes after one with a time.
 */
class ImpactComparator : Comparator<Impact> {
    override fun compare(first: Impact, second: Impact): Int {
        val byIntensity = second.intensity.compareTo(first.intensity)
        if (byIntensity != 0) {
            return byIntensity
        }
        val firstTime = first.timeStampAsDateTime
        val secondTime = second.timeStampAsDateTime
        return when {
            firstTime == null && secondTime == null -> 0
            firstTime == null -> 1
            secondTime == null -> -1
            else -> secondTime.compareTo(firstTime)
        }
    }
}
