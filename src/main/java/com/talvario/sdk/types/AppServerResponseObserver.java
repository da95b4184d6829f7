/*
 * Wraps an RxJava Observer and forwards each of its four callbacks. By default it moves them onto
 * the Android main thread. A call already on the main thread is forwarded at once. A call from any
 * other thread is posted to a main-looper Handler, and the Handler's queue keeps the calls in
 * order. A static switch shared by every instance can turn hopping off, so callbacks then run on
 * the calling thread.
 */
package com.talvario.sdk.types;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class AppServerResponseObserver<T extends AppServerResponse> implements Observer<T> {
    final public Observer<T> responseObserver;
    private final Handler mHandler;
    /**
     * Static and so global: a change made through setDeliverResultsOnMainThread affects every
     * wrapper, including those already created.
     */
    private static boolean sShouldDeliverResultsOnMainThread = true;

    public AppServerResponseObserver(Observer<T> responseObserver) {
        // The Handler is bound to the main looper explicitly, so the wrapper can be built on any
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
        this.responseObserver = responseObserver;
    }

    @Override
    public void onSubscribe(final Disposable disposable) {
        if (!sShouldDeliverResultsOnMainThread) {
            responseObserver.onSubscribe(disposable);
            return;
        }
        // On the main thread the call runs synchronously. Otherwise it is posted and runs later,
        // after the caller has returned. onNext, onError and onComplete follow the same pattern.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            responseObserver.onSubscribe(disposable);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    responseObserver.onSubscribe(disposable);
                }
            });
        }
    }
    @Override
    public void onNext(final T response) {
        if (!sShouldDeliverResultsOnMainThread) {
            responseObserver.onNext(response);
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            responseObserver.onNext(response);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    responseObserver.onNext(response);
                }
            });
        }
    }

    /**
     * Read at every callback, so the new value applies from the next forwarded call onward.
     */
    public static void setDeliverResultsOnMainThread(boolean shouldDeliverResultsOnMainThread) {
        AppServerResponseObserver.sShouldDeliverResultsOnMainThread = shouldDeliverResultsOnMainThread;
    }

    @Override
    public void onError(final Throwable ex) {
        if (!sShouldDeliverResultsOnMainThread) {
            responseObserver.onError(ex);
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            responseObserver.onError(ex);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    responseObserver.onError(ex);
                }
            });
        }
    }

    @Override
    public void onComplete() {
        if (!sShouldDeliverResultsOnMainThread) {
            responseObserver.onComplete();
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            responseObserver.onComplete();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    responseObserver.onComplete();
                }
            });
        }
    }
}
