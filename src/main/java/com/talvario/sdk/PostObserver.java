/*
 * Bridges a body-producing Observable to the actual POST and holds the request settings plus the
 * downstream observer and scheduler. Each onNext body starts a new PostBodySource on the io
 * scheduler and feeds its output to the observer from PassThruRequester.createResponseObserver,
 * which is also given downstream. Each error is re-emitted to downstream through PostErrorSource.
 * onComplete only logs, so downstream gets no completion from this path.
 */
package com.talvario.sdk;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Receives the POST body, starts the request and forwards its result or error downstream.
 */
class PostObserver implements Observer {
    final PassThruRequester requester;
    final String url;
    final Map headers;
    final Map params;
    final Type responseType;
    final com.google.gson.Gson gson;
    final Observer downstream;
    final Scheduler scheduler;

    public PostObserver(PassThruRequester requester, String url, Map headers, Map params, Type t, com.google.gson.Gson gson, Observer downstream, Scheduler scheduler) {
        this.requester = requester;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.responseType = t;
        this.gson = gson;
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public void onSubscribe(Disposable d) {
        CLog.d("PassThru", "POST onSubscribe");

    }

    public void handleResponseBody(String body) {

        CLog.d("PassThru", "POST onNext [" + url + "] body=[" + body + "]");

        PostBodySource src = new PostBodySource(this, body);
        Observable.create(src)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(PassThruRequester.createResponseObserver(requester, url, responseType, gson, downstream, scheduler));
    }

    @Override
    public void onNext(Object o) {
        // Items must be Strings, since the raw cast fails on any other type.
        handleResponseBody((String) o);
    }

    @Override
    public void onError(Throwable e) {
        CLog.d("PassThru", "POST onError " + e.getMessage());
        PostErrorSource src = new PostErrorSource(this, e);
        // The error reaches downstream on the scheduler passed in, while the body path stays on io
        // until it reaches the response observer.
        Observable.create(src)
                .subscribeOn(Schedulers.io())
                .observeOn(scheduler)
                .subscribe(downstream);
    }

    @Override
    public void onComplete() {
        CLog.d("PassThru", "POST onComplete");
    }
}
