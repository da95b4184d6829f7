/*
 * Sends app-server GET and POST requests through a PassThruRequester and delivers the results to a
 * caller-supplied Observer. Endpoints are looked up by response class: each EndpointConfiguration
 * maps a class to a path, and the constructor registers every EndpointSpec. The class-keyed
 * request methods run the request on the IO scheduler. They then pass each raw string to a proxy
 * observer, which parses it with the Model's Gson and re-emits each event to the caller on the
 * main thread. The path-based POST skips both the lookup and the parsing, and get() returns null
 * until create() has run.
 */
package com.talvario.drivewell.app;

import android.content.Context;

import com.talvario.drivewell.features.streaks.data.model.Streaks;
import com.talvario.drivewell.types.RewardBalance;
import com.talvario.drivewell.types.v2.AppServerResponseV2;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.PassThruRequester;

import java.util.HashMap;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class PassThroughManager {
    /**
     * Process-wide instance, replaced on every create() call.
     */
    private static PassThroughManager mManager;
    public static final String TAG = "PassThroughManager";
    private Model mModel;
    private com.google.gson.Gson mGson;
    private Context mAppContext;
    public static final String APP_USERS_BASE = "/api/v1/appusers/";
    private PassThruRequester mPTRequestor;
    /**
     * Keyed by response class, so there is one path per class; registering another configuration
     * with the same class replaces the earlier one.
     */
    private HashMap<Class,EndpointConfiguration> mRequestHandlerMap;

    /**
     * Pairs an endpoint path with the class its JSON response parses into; with the two-argument
     * constructor both default maps stay null.
     */
    public static class EndpointConfiguration{
        private String _endPointPath;
        private Class _responseClass;
        private HashMap<String, String> _defaultQueryParams;
        private HashMap<String, String> _defaultRequestHeaders;


        public EndpointConfiguration(String path, Class responseClass){
            _responseClass=responseClass;
            _endPointPath=path;
        }


        public EndpointConfiguration(String path, Class responseClass, HashMap<String, String> defaultQueryParams, HashMap<String, String> defaultRequestHeaders) {
            _responseClass = responseClass;
            _endPointPath = path;
            _defaultQueryParams = defaultQueryParams;
            _defaultRequestHeaders = defaultRequestHeaders;
        }

        public HashMap<String, String> getDefaultQueryParams() {
            return _defaultQueryParams;
        }

        public HashMap<String, String> getDefaultRequestHeaders() {
            return _defaultRequestHeaders;
        }

        public String getPath(){
            return _endPointPath;
        }

        public Class getResponseClass(){
            return _responseClass;
        }
    }

    /**
     * Built-in endpoints registered by the constructor; both use the two-argument constructor, so
     * their default query parameters and headers are null.
     */
    public enum EndpointSpec   {
        STREAKS("/mobile/v3/get_streaks", Streaks.class ),
        REWARDS_BALANCE("/mobile/v3/get_rewards_balance_v2", RewardBalance.class);

        private String endpoint;
        private Class responseClass;
        private HashMap<String, String> defaultQueryParams;
        private HashMap<String, String> defaultRequestHeaders;

        EndpointSpec(String spec, Class responseClass){
            this.responseClass=responseClass;
            this.endpoint=spec;
        }

        EndpointSpec(String spec, Class responseClass, HashMap<String, String> defaultQueryParams, HashMap<String, String> defaultRequestHeaders) {
            this.responseClass = responseClass;
            this.endpoint = spec;
            this.defaultQueryParams = defaultQueryParams;
            this.defaultRequestHeaders = defaultRequestHeaders;
        }

        /**
         * Builds a new configuration on each call, passing along the same default map references.
         */
        public EndpointConfiguration getConfiguration(){
            return new EndpointConfiguration(endpoint, responseClass, defaultQueryParams, defaultRequestHeaders);
        }

        public String getPath(){
            return endpoint;
        }

        public Class getResponseClass(){
            return responseClass;
        }

    }

    // Don't allow instantiation
    private PassThroughManager(Model AModel, Context AContext) {
        mModel = AModel;
        // Holds the application context rather than the one passed in, so the long-lived singleton
        // does not keep a shorter-lived context such as an Activity reachable.
        mAppContext = AContext.getApplicationContext();
        mPTRequestor = new PassThruRequester(mAppContext);
        mRequestHandlerMap = new HashMap<>();
        // Needs the map created on the line above; registration does not use Gson, so reading it
        // afterwards is fine.
        registerDefaultRequestHanders();
        mGson = mModel.getGson();
    }

    public static PassThroughManager create(Model AModel, Context AContext) {
        // Each call builds a new manager with its own requester and map, and replaces the instance
        // returned by get(); endpoints registered on the old instance are not carried over.
        mManager = new PassThroughManager(AModel,AContext);
        return mManager;
    }

    /**
     * Returns null if create() has not been called yet.
     */
    public static PassThroughManager get() {
        return mManager;
    }


    /*
    Return an Observer attached to the given finalObserver parameter that parses the response String
    and does various error checks and casts the resonse to type T.
    Serves as a proxy/filter from the event publisher to the given final Observer.
     */
    private <T extends AppServerResponseV2> Observer getPassthroughResultObserver(final EndpointConfiguration endpoint, final Observer finalObserver) {

        // Proxy between the requester's stream and finalObserver; it never forwards its own
        // Disposable, so finalObserver cannot cancel the underlying request through it.
        return new Observer() {

            // Latches after a parse failure so that later items and onComplete are dropped;
            // upstream onError does not set it.
            boolean _wasErrorP;

            {
                _wasErrorP = false;
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                // Items arrive as Object on this raw Observer; a non-String item throws
                // ClassCastException here, outside the try block.
                onNext((String) o);
            }

            public void onNext(String responseString) {
                if (_wasErrorP) {
                    // (do nothing if there has been an error)
                } else {
                    T response;
                    try {
                        // convert string to desired response object
                        response = (T) mGson.fromJson(responseString, endpoint.getResponseClass());
                        response.rawBody = responseString;
                        CLog.d(TAG, "Received: " + responseString);
                        onNextExternal(response);  // send response upstream
                    } catch (Exception e) {
                        _wasErrorP = true;
                        // After this, finalObserver has received onError, and the flag keeps any
                        // further onNext or onComplete from reaching it.
                        onErrorExternal(new Exception("Failed to parse JSON response: [" + responseString + "]" + e.toString()));
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // Upstream failures are forwarded as they are; RxJava ends the stream after
                // onError, so no onComplete follows.
                onErrorExternal(e);
            }

            // Each delivery builds a new Observable and subscribes finalObserver again.
            // finalObserver therefore gets a separate onSubscribe with its own Disposable for
            // every event, and the emission runs on the main thread.
            private void onErrorExternal(final Throwable e){
                Observable.create(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(ObservableEmitter emitter) {
                        // True only if finalObserver disposed the per-event Disposable inside its
                        // onSubscribe; the event is then logged and dropped.
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        } else {
                            CLog.d(TAG, "Error from [" + endpoint.getPath() + "] discarded due to observer disposed ");
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(finalObserver);
            }

            private void onNextExternal(final T response){
                Observable.create(new ObservableOnSubscribe() {
                    @Override
                    public void subscribe(ObservableEmitter emitter) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(response);
                        } else {
                            CLog.d(TAG, "Response to [" + endpoint.getPath() + "] discarded due to observer disposed ");
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(finalObserver);
            }

            @Override
            public void onComplete(){
                // Completion is suppressed after a parse error, because finalObserver has already
                // been terminated with onError for this request.
                if (!_wasErrorP){
                    Observable.create(new ObservableOnSubscribe() {
                        @Override
                        public void subscribe(ObservableEmitter emitter) {
                            if (!emitter.isDisposed()) {
                                emitter.onComplete();
                            } else {
                                CLog.d(TAG, "onComplete from [" + endpoint.getPath() + "] discarded due to observer disposed ");
                            }
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(finalObserver);
                }
            }

        };
    }

    /**
     * Runs once from the constructor, registering each EndpointSpec under its response class.
     */
    private void registerDefaultRequestHanders() {
        for (EndpointSpec spec : EndpointSpec.values()) {
            registerEndpoint(spec.getConfiguration());
        }
    }

    /**
     * Static accessor that reads the Gson of the instance passed in, not of the singleton.
     */
    public static com.google.gson.Gson getGson(PassThroughManager ptm) { return ptm.mGson; }

    public PassThruRequester getPassThruRequester() {
        return mPTRequestor;
    }

    public void registerEndpoint(EndpointConfiguration config){
        mRequestHandlerMap.put(config.getResponseClass(), config);
    }

    /**
     * Serializes using the object's runtime class, then posts through the class-keyed overload; a
     * null postedObject throws NullPointerException at getClass().
     */
    public <T extends AppServerResponseV2, V> void postAppServerData(Class responseClass, V postedObject, HashMap<String, String> queryParams, HashMap<String, String> headers, Observer finalObserver) {
        postAppServerData(responseClass, mGson.toJson(postedObject, postedObject.getClass()), queryParams, headers, finalObserver);
    }

    /**
     * Resolves through the spec's response class, so a later registerEndpoint for the same class
     * redirects this call to the new path.
     */
    public <T extends AppServerResponseV2> void requestAppServerData(EndpointSpec requestType, Observer finalObserver){
        requestAppServerData(requestType.getResponseClass(), finalObserver);
    }

    public <T extends AppServerResponseV2> void requestAppServerData(Class responseClass, Observer finalObserver){
        // Sends no query parameters or headers.
        requestAppServerData(responseClass, null, null, finalObserver);
    }

    public <T extends AppServerResponseV2> void requestAppServerData(Class responseType, HashMap<String, String> queryParams, HashMap<String, String> headers, Observer finalObserver) {
        EndpointConfiguration requestHandler = mRequestHandlerMap.get(responseType);
        // An unregistered class fails synchronously in the caller's thread, before any request is
        // made.
        if (requestHandler == null) { throw new IllegalArgumentException("Unregistered pass through response class: "+ responseType.getName());}

        //Build the observable PassThrough result chain and execute
        Observable mPassThruObservable = mPTRequestor.get(requestHandler.getPath(), queryParams, headers, true);
        Scheduler requestActionScheduler = Schedulers.io();  // schedule API requests on predetermined separate thread

        // The request and the JSON parsing both run on IO threads; the hop to the main thread
        // happens only inside the proxy observer.
        mPassThruObservable
                .observeOn(requestActionScheduler)
                .subscribeOn(requestActionScheduler)
                .subscribe(getPassthroughResultObserver(requestHandler, finalObserver));
    }

    /**
     * No registry lookup and no parsing here: finalObserver receives the requester's items
     * unchanged, and observeOn moves every callback to the main thread.
     */
    public void postAppServerData(String endPointPath, String postBodyAsString, HashMap<String, String> queryParams, HashMap<String, String> headers, Observer finalObserver) {
        //Build the observable PassThrough result chain and execute
        Observable mPassThruObservable = mPTRequestor.post(endPointPath, queryParams, headers, postBodyAsString);
        Scheduler requestActionScheduler = Schedulers.io();  // schedule API requests on predetermined separate thread

        mPassThruObservable
                .subscribeOn(requestActionScheduler)
                .observeOn(AndroidSchedulers.mainThread()) // the finalObserver callback occurs on the UI thread
                .subscribe(finalObserver);
    }

    public <T extends AppServerResponseV2> void postAppServerData(Class responseClass, String postBodyAsString, HashMap<String, String> queryParams, HashMap<String, String> headers, Observer finalObserver) {
        // Same lookup-then-fail rule as the class-keyed GET; the request differs only in being a
        // POST that carries the body string.
        EndpointConfiguration requestHandler = mRequestHandlerMap.get(responseClass);

        if (requestHandler == null) { throw new IllegalArgumentException("Unregistered pass through response class: "+ responseClass.getName());}

        //Build the observable PassThrough result chain and execute
        Observable mPassThruObservable = mPTRequestor.post(requestHandler.getPath(), queryParams, headers, postBodyAsString);
        Scheduler requestActionScheduler = Schedulers.io();  // schedule API requests on predetermined separate thread

        // The scheduler and proxy setup matches the GET path, so POST responses are parsed into
        // the registered class and delivered on the main thread.
        mPassThruObservable
                .observeOn(requestActionScheduler)
                .subscribeOn(requestActionScheduler)
                .subscribe(getPassthroughResultObserver(requestHandler, finalObserver));

    }
}
