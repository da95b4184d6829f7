/*
 * Wraps an RxJava Observer so that onNext, onError and onComplete run on a chosen coroutine
 * dispatcher. Each call suspends the caller until the delegate returns, while onSubscribe is
 * forwarded at once on the calling thread.
 */
package com.talvario.sdk.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

internal class DispatchedObserver<T : Any>(
    private val delegate: Observer<T>,
    private val dispatcher: CoroutineDispatcher
) {
    fun onSubscribe(d: Disposable) {
        delegate.onSubscribe(d)
    }

    suspend fun onNext(t: T) {
        withContext(dispatcher) {
            delegate.onNext(t)
        }
    }

    suspend fun onError(e: Throwable) {
        withContext(dispatcher) {
            delegate.onError(e)
        }
    }

    suspend fun onComplete() {
        withContext(dispatcher) {
            delegate.onComplete()
        }
    }
}
