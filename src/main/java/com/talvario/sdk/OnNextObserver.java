package com.talvario.sdk;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that only requires onNext; the other callbacks do nothing.
 */
public abstract class OnNextObserver<T> implements Observer<T> {

    public void onSubscribe(Disposable d) {

    }

    public abstract void onNext(T value);

    /**
     * Errors are dropped silently. Subclasses that need to see failures must override onError.
     */
    @Override
    public void onError(Throwable error) {

    }

    public void onComplete() {

    }
}
