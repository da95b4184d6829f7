/*
 * Removes every key from this preferences store by launching the edit in the given lifecycle's
 * coroutine scope.
 */
package com.talvario.drivewell.common.util

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch

fun DataStore<Preferences>.clear(lifecycle: Lifecycle) {
    // Returns at once without waiting for the edit, which is cancelled along with the lifecycle.
    lifecycle.coroutineScope.launch {
        this@clear.edit { it.clear() }
    }
}
