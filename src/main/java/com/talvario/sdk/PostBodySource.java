/*
 * Performs one POST with the stored body when subscribed, passing the emitter to
 * PassThruRequester.executeRequest along with the URL, headers and params that PostObserver holds.
 * An exception thrown by that call goes to onError only while the subscriber is still active;
 * otherwise it is logged as a warning.
 */
package com.talvario.sdk;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Runs the POST request with the given body, reporting failures to the subscriber.
 */
class PostBodySource implements ObservableOnSubscribe<String> {
    final PostObserver postObserver;
    final String body;

    public PostBodySource(PostObserver postObserver, String body) {
        this.postObserver = postObserver;
        this.body = body;
    }

    @Override
    public void subscribe(ObservableEmitter<String> sub) {
        try {
            CLog.d("PassThru", "POST onNext [" + postObserver.url + "], starting request");
            PassThruRequester.executeRequest(postObserver.requester, PassThruRequester.REQUEST_METHOD.POST, sub,
                    postObserver.url, postObserver.headers,
                    postObserver.params, body);

        } catch (Exception e) {
            // RxJava routes an onError on a disposed emitter to its global error handler, so in
            // that case the error is only logged.
            if (!sub.isDisposed()) {
                sub.onError(e);
            } else {
                CLog.w("PassThru", "POST but no active subscriber");
            }
        }
    }
}
