package com.talvario.mobilesdk.drivedetector.internal.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge

// Merges the given flows, skipping the null ones
internal fun <T> mergeNotNull(vararg flows: Flow<T>?): Flow<T> =
    listOf(*flows).filterNotNull().merge()
