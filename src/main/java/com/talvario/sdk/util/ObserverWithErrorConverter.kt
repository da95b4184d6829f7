/*
 * Wraps an RxJava Observer: onNext, onSubscribe and onComplete go straight to the delegate, while
 * errors first pass through the converter.
 */
package com.talvario.sdk.util

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Utility convenience, forwarding class to convert error.
 *
 * Access as `myObserver.withErrorConverter(errorConverter)`
 */
internal class ObserverWithErrorConverter<T>(
        private val delegate: Observer<T>,
        private val errorConverter: OneCmtErrorConverter
) : Observer<T> by delegate {

    override fun onSubscribe(d: Disposable) {
        delegate.onSubscribe(d)
    }

    /**
     * The converter's result replaces the original throwable; nothing else is signalled.
     */
    override fun onError(throwable: Throwable) {
        delegate.onError(errorConverter.toBackwardsCompatibleException(throwable))
    }

    override fun onComplete() {
        delegate.onComplete()
    }
}
