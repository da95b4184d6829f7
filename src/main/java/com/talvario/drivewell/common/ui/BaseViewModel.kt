/*
 * Gives view models two wrappers that run a suspend block and log any Throwable under the runtime
 * class's simple name instead of letting it propagate. launchWithErrorHandling starts a job in
 * viewModelScope, while runWithErrorHandling suspends the caller and returns the result.
 */
package com.talvario.drivewell.common.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvario.sdk.CLog
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel : ViewModel() {

    val tag = this::class.java.simpleName

    fun launchWithErrorHandling(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job =
        viewModelScope.launch(context) {
            // A failure is logged, and the job then finishes normally.
            try {
                block()
            } catch (t: Throwable) {
                CLog.e(tag, "ViewModel block failed.", t)
            }
        }

    suspend fun <T> runWithErrorHandling(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> T
    ): T? {
        return withContext(context) {
            try {
                block()
            } catch (t: Throwable) {
                // Null signals failure, so when T is nullable a null result cannot be told apart
                // from a caught error.
                CLog.e(tag, "ViewModel block failed.", t)
                null
            }
        }
    }
}
