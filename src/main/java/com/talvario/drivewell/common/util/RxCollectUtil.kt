package com.talvario.drivewell.common.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * Hands each value of flow to onEach on the main thread until lifecycle is destroyed.
 */
fun <T> collectWithRx(flow: Flow<T>, lifecycle: Lifecycle, onEach: (T) -> Unit) {
    lifecycle.coroutineScope.launch {
        flow.collect { onEach(it) }
    }
}

/**
 * Hands the first value of flow to onValue on the main thread, unless lifecycle is destroyed
 * before it arrives.
 */
fun <T> collectOnceWithRx(flow: Flow<T>, lifecycle: Lifecycle, onValue: (T) -> Unit) {
    lifecycle.coroutineScope.launch {
        onValue(flow.first())
    }
}

/**
 * Hands the first count values of flow to onEach on the main thread, unless lifecycle is
 * destroyed first.
 */
fun <T> takeNWithRx(flow: Flow<T>, lifecycle: Lifecycle, onEach: (T) -> Unit, count: Int) {
    lifecycle.coroutineScope.launch {
        flow.take(count).collect { onEach(it) }
    }
}
