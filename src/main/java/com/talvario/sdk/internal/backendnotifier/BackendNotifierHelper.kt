/*
 * Compares timestamps stored as numeric strings to judge whether a dataset is older than every
 * remaining tick.
 */
package com.talvario.sdk.internal.backendnotifier

fun getOldestTickTimeStamp(tickCreationTimes: Set<String>): Long? {
    return tickCreationTimes.mapNotNull { it.toLongOrNull() }.minOrNull()
}

fun isDatasetUploaded(dataset: String, oldestTickTimestamp: Long?): Boolean {
    // A null oldest timestamp or a non-numeric dataset counts as uploaded; dataset "100" against
    // oldest 150 gives true.
    return oldestTickTimestamp?.let { dataset.toLongOrNull()?.let { it < oldestTickTimestamp } } != false
}
