/*
 * Bridges coroutine work to RxJava observers. `hook` wraps an observer so that a side effect runs
 * before each item is forwarded. Both `observe` overloads create a lazy job on the default
 * dispatcher, subscribe the observer with a Disposable that cancels that job, and then start the
 * job. Results reach a DispatchedObserver built on the dispatcher that `dispatchPolicy` picks.
 */
package com.talvario.sdk.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

fun <T : Any> hook(observer: Observer<T>, doOnNext: (T) -> Unit): Observer<T> {
    // Delegation forwards onError and onComplete to the wrapped observer unchanged.
    return object : Observer<T> by observer {
        private var disposable: Disposable? = null

        override fun onSubscribe(d: Disposable) {
            this.disposable = d
            observer.onSubscribe(d)
        }

        override fun onNext(t: T) {
            try {
                doOnNext.invoke(t)
                observer.onNext(t)
            } catch (e: InterruptedException) {
                disposable?.let {
                    if (!it.isDisposed()) observer.onError(e)
                }
            }
        }
    }
}

internal fun <T : Any> observe(
    scope: CoroutineScope,
    observer: Observer<T>,
    dispatchers: Dispatchers,
    dispatchPolicy: (Dispatchers) -> CoroutineDispatcher,
    block: suspend CoroutineScope.() -> T
) {
    val dispatchedObserver = DispatchedObserver(observer, dispatchPolicy(dispatchers))
    // Failures of the work are reported to the observer from the outer scope
    val coExceptionHandler = CoroutineExceptionHandler { _, e ->
        scope.launch {
            dispatchedObserver.onError(e)
        }
    }
    // The job starts lazily so onSubscribe receives the disposable before any onNext can be
    // emitted.
    val job = scope.launch(dispatchers.default, start = CoroutineStart.LAZY) {
        // Inside supervisorScope, the child's own CoroutineExceptionHandler handles its failure
        // instead of the failure propagating up and cancelling the outer job.
        supervisorScope {
            launch(coExceptionHandler) {
                dispatchedObserver.onNext(block())
                dispatchedObserver.onComplete()
            }
        }
    }
    val disposable = object : Disposable {
        override fun dispose() {
            job.cancel()
        }

        // A job that finished normally is not cancelled, so it reports false here.
        override fun isDisposed(): Boolean = job.isCancelled
    }
    dispatchedObserver.onSubscribe(disposable)
    job.start()
}

internal fun <T : Any> observe(
    scope: CoroutineScope,
    observer: Observer<T>,
    dispatchers: Dispatchers,
    dispatchPolicy: (Dispatchers) -> CoroutineDispatcher,
    flow: Flow<T>
) {
    val dispatchedObserver = DispatchedObserver(observer, dispatchPolicy(dispatchers))
    // Failures of the collection are reported to the observer from the outer scope
    val coExceptionHandler = CoroutineExceptionHandler { _, e ->
        scope.launch {
            dispatchedObserver.onError(e)
        }
    }
    val job = scope.launch(dispatchers.default, start = CoroutineStart.LAZY) {
        supervisorScope {
            launch(coExceptionHandler) {
                // onComplete follows only after the whole flow has been collected without
                // throwing.
                flow.collect { result ->
                    dispatchedObserver.onNext(result)
                }
                dispatchedObserver.onComplete()
            }
        }
    }
    val disposable = object : Disposable {
        override fun dispose() {
            job.cancel()
        }

        override fun isDisposed(): Boolean = job.isCancelled
    }
    observer.onSubscribe(disposable)
    job.start()
}
