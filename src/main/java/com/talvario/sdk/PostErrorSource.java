/*
 * Replays one stored upstream error to whoever subscribes. The error goes to onError if the
 * subscriber is still active; otherwise only a warning naming the POST URL is logged. PostObserver
 * creates one of these for each error it receives.
 */
package com.talvario.sdk;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Passes an upstream error on to the subscriber, if it is still active.
 */
class PostErrorSource implements ObservableOnSubscribe<String> {

    final PostObserver postObserver;
    final Throwable e;

    public PostErrorSource(PostObserver postObserver, Throwable e) {
        this.postObserver = postObserver;
        this.e = e;
    }

    @Override
    public void subscribe(ObservableEmitter<String> subscriber) {
        if (!subscriber.isDisposed()) {
            subscriber.onError(e);
        } else {
            CLog.w("PassThru", "POST to [" + postObserver.url + "] discarded due to observer disposed ");
        }
    }
}
