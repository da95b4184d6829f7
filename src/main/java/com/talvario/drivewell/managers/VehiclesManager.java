/*
 * Fetches the user's vehicle scores and delivers the vehicle list to an RxJava Observer on the
 * Android main thread. A single shared instance owns a PassThruRequester and the Gson from
 * GroupManager. Each vehicles call cancels any request still running from the previous call. It
 * then issues a GET on an IO thread, parses the JSON into ScoredVehicles and drops empty lists.
 * The subscription handle is written back through VehiclesResultConsumer and
 * setVehicleScoreDisposable, and the next call reads it to cancel.
 */
package com.talvario.drivewell.managers;

import android.content.Context;

import com.talvario.drivewell.groups.GroupManager;
import com.talvario.drivewell.types.ScoredVehicles;
import com.talvario.drivewell.util.PathBuilder;
import com.talvario.sdk.Model;
import com.talvario.sdk.PassThruRequester;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;


import java.lang.reflect.Type;
import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

public class VehiclesManager {

    public static final String TAG = "VehiclesManager";

    private Model mModel;
    private Gson mGson;
    private PassThruRequester mPassRequester;
    /**
     * Written from doOnSubscribe and read at the start of vehicles, possibly from different
     * threads, hence volatile; null until the first subscription.
     */
    private volatile Disposable mGetVehicleScoreDisposable = null;
    private Context mContext;

    private static VehiclesManager sInstance = null;

    private VehiclesManager(Model model, Context context) {
        this.mModel = model;
        // The application context is kept rather than the caller's, so a short-lived Activity is
        // not held by the singleton.
        this.mContext = context.getApplicationContext();
        mPassRequester = new PassThruRequester(context);
        mGson = GroupManager.getGson();
    }

    /**
     * Only the first call's model and context are used; later calls return that same instance and
     * ignore their arguments.
     */
    public static VehiclesManager getInstance(Model model, Context context) {
        if (sInstance == null) {
            sInstance = new VehiclesManager(model, context);
        }
        return sInstance;
    }

    public void vehicles(Observer observer) {

        // Disposing the old subscription first stops an earlier, slower response from reaching its
        // observer after a newer request has started.
        if (mGetVehicleScoreDisposable != null && !mGetVehicleScoreDisposable.isDisposed()) {
            mGetVehicleScoreDisposable.dispose();
        }

        Observable request = mPassRequester.get(DataEndpoint.VEHICLES_SCORES.getBaseUrl(), null, null, true);
        // mode 0: the subscription is kept below, on the calling thread, so the next call can dispose it
        Observable subscribed = request.subscribeOn(io.reactivex.schedulers.Schedulers.io());
        // The upstream value must be the raw JSON String, or the cast throws; the result is only
        // the vehicles list of the parsed ScoredVehicles.
        Function toVehicles = o -> ((ScoredVehicles) mGson.fromJson((String) o, ScoredVehicles.class)).vehicles;
        // mode 2: maps the JSON response to the vehicle list
        Observable mapped = subscribed.map(toVehicles);
        // mode 1: lets only non-empty vehicle lists through
        mapped.filter(new NonEmptyVehiclesPredicate())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new VehiclesResultConsumer(this))
                .subscribe(observer);
    }

    /**
     * Each constant pairs a server path with the Gson types for its whole result and for one item;
     * for VEHICLES_SCORES both are ScoredVehicles.
     */
    public enum DataEndpoint {

        VEHICLES_SCORES(
                "/mobile/v3/get_vehicle_scores",
                new TypeToken<ScoredVehicles>(){}.getType(),
                new TypeToken<ScoredVehicles>(){}.getType());


        String baseUrl;
        Type resultType, itemType;

        DataEndpoint(String baseUrl, Type resultSegmentType, Type itemType) {
            this.baseUrl = baseUrl;
            this.resultType = resultSegmentType;
            this.itemType = itemType;
        }

        public PathBuilder buildUrl() {
            return PathBuilder.make(baseUrl);
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public Type getItemType() {
            return itemType;
        }

        public Type getResultSegmentType() {
            return resultType;
        }

        /**
         * Converts the id to text, so 42 and "42" build the same URL.
         */
        public String getUrlWithResource(int resourceId) {
            return getUrlWithResource("" + resourceId);
        }

        /**
         * Starts a builder from the base path and appends the resource id as one further path
         * segment.
         */
        public String getUrlWithResource(String resourceId) {
            return PathBuilder.make(baseUrl)
                    .appendPathSegment("" + resourceId)
                    .build();
        }
    }

    /**
     * Static so that the consumer class in this package can set the private field. The value must
     * be a Disposable, or the cast throws ClassCastException.
     */
    public static void setVehicleScoreDisposable(VehiclesManager vehiclesManager,
                                                 Object disposable) {
        vehiclesManager.mGetVehicleScoreDisposable = (Disposable) disposable;
    }

    /**
     * The value must be an ArrayList, or a ClassCastException is thrown; it returns true for any
     * list with at least one element.
     */
    public static boolean isNotEmpty(Object js) {
        return !((ArrayList) js).isEmpty();
    }
}
