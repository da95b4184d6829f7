/*
 * An RxJava Observer that keeps the last item passed to onNext. It marks that item as a success
 * with code 200, and on completion hands it to the optional callback on the main thread and posts
 * it on the event bus. On error, if no item has arrived, it fills the supplied errorResponse with
 * an HTTP code taken from the throwable and delivers that the same two ways.
 */
package com.talvario.sdk;

import android.os.Handler;
import android.os.Looper;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.NetworkException;
import com.talvario.sdk.types.QueuedNetworkCallback;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class BusResponseObserver<T extends AppServerResponse> implements Observer {

    final QueuedNetworkCallback callback;
    final String tag;
    final AppServerResponse errorResponse;
    /**
     * Set only by onNext and null until an item arrives; when set, onError delivers it instead of
     * errorResponse.
     */
    private AppServerResponse response;

    public BusResponseObserver(String tag, AppServerResponse errorResponse, QueuedNetworkCallback callback) {
        this.tag = tag;
        this.errorResponse = errorResponse;
        this.callback = callback;
        response = null;
    }

    @Override
    public void onComplete() {
        postToCallback((T) response);
        BusProvider.getInstance().post(response);
        CLog.v(tag, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        CLog.v(tag, tag + " onError " + e);
        AppServerResponse r = response;
        // errorResponse is filled in only when no item has arrived, so an earlier item is
        // delivered even though the stream failed.
        if (r == null) {
            if (e instanceof AppServerResponseException) {
                AppServerResponseException ae = (AppServerResponseException) e;
                // Only this branch attaches the exception as errorResult and clears isSuccess; the
                // NetworkException branch copies just the code.
                errorResponse.httpCode = ae.httpCode;
                errorResponse.errorResult = ae;
                errorResponse.isSuccess = false;
            } else if (e instanceof NetworkException) {
                NetworkException ae = (NetworkException) e;
                errorResponse.httpCode = ae.httpCode;
            } else {
                // Any other throwable is reported with httpCode -1.
                errorResponse.httpCode = -1;
            }
            r = errorResponse;
        }
        postToCallback((T) r);
        BusProvider.getInstance().post(r);
    }

    @Override
    public void onNext(Object o) {
        // The cast is checked against AppServerResponse, so an item of another type throws
        // ClassCastException here.
        onNext((T) o);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        CLog.v(tag, tag + " onSubscribe");
    }

    public void postToCallback(final T r) {
        if (callback == null) {
            return;
        }

        // Off the main thread the callback is queued on a main-looper Handler and runs after this
        // method returns; on the main thread it runs at once, before the bus post that follows it.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.post(r);
                }
            });
        } else {
            callback.post(r);
        }
    }

    public void onNext(T r) {
        // Overwrites the flag and code on the received item itself.
        r.isSuccess = true;
        r.httpCode = 200;
        response = r;
        CLog.v(tag, tag + " onNext " + r);
    }
}
