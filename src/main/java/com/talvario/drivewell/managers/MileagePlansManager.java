/*
 * Fetches driving plans for each of the user's vehicles from the server, keeps them in a map keyed
 * by short vehicle ID, saves that map as JSON and tells registered DataSubscribers when data
 * changes. The constructor registers a bus Subscriber and reloads the saved JSON; if that file has
 * content and the model is authenticated, it also reads cached vehicles from VehicleDb. A vehicle
 * list from the bus or the database replaces the cached vehicles and starts one GET per vehicle.
 * Each non-empty response replaces that vehicle's plan list and rewrites the cache file. A changed
 * trip list re-requests plans for the cached vehicles, and deregistration clears plans and
 * vehicles in memory. The plan map is guarded by MAP_LOCK, while the request and response ID sets
 * are guarded by the instance monitor.
 */
package com.talvario.drivewell.managers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.talvario.drivewell.R;
import com.talvario.drivewell.managers.models.VehicleDrivingPlan;
import com.talvario.drivewell.types.ResultSegment;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.PathBuilder;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.VehicleDb;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.TripList;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.Vehicles;
import com.talvario.sdk.util.Sp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class MileagePlansManager {
    /**
     * Static, so it is one lock for every instance; it guards each read and write of
     * mUserVehiclePlans here, and because it is public, outside code can synchronize on the same
     * object.
     */
    public static final Object MAP_LOCK = new Object();
    private static final String TAG = "MileagePlansManager";
    private static final String DRIVING_PLANS_BASE_URL = "/api/v1/vehicle_driving_plans/";
    private static final String VEHICLE_ID_KEY = "short_vehicle_id";
    private static final String MAX_AGE_PARAM_KEY = "max_age";
    /**
     * Type of the whole response envelope; only its results list is kept, in
     * updateUserDrivingPlans.
     */
    private static final Type DRIVING_PLANS_TYPE = new TypeToken<ResultSegment<VehicleDrivingPlan>>(){}.getType();
    /**
     * Type of the saved cache file, which is the plan map serialized with Long keys.
     */
    private static final Type VEHICLE_ID_DRIVING_PLANS_LIST_TYPE = new TypeToken<Map<Long, List<VehicleDrivingPlan>>>(){}.getType();

    /**
     * The last non-empty vehicle list received; an empty list never replaces it.
     */
    private final List<Vehicle> mCachedVehicles = new ArrayList<>();
    /**
     * Subscribers are only ever added, never removed; addSubscriber uses equals to skip
     * duplicates.
     */
    private final List<DataSubscriber> mDataSubscribers = new ArrayList<>();
    private final Context mContext;
    private final PassThruRequester mPassThruRequestor;
    /**
     * IDs requested in the current round; filled by getAllMileagePlans.
     */
    private final Set<Long> vehicleDataRequestSet = new HashSet<>();
    /**
     * IDs that have answered in the current round, whether with plans, an empty body or an error;
     * the completion handler compares it against the request set.
     */
    private final Set<Long> vehicleDataResponseSet = new HashSet<>();
    private final Gson mGson;
    // Maps a vehicle ID to a list of vehicle driving plans for that vehicle.
    public Map<Long, List<VehicleDrivingPlan>> mUserVehiclePlans = new LinkedHashMap<>();

    public MileagePlansManager(Model model) {
        mContext = model.getContext();
        mPassThruRequestor = PassThruRequester.get(mContext);

        BusProvider.getInstance().register(new Subscriber());
        // Gson must exist before loadCachedData, which parses the saved file with it.
        mGson = new Gson();

        loadCachedData(model);

        CLog.v(TAG, "MileagePlansManager init.");
    }

    /**
     * Starts a new round: both ID sets are reset, each non-null vehicle's ID is recorded, and one
     * asynchronous request per vehicle is fired. For vehicles 5 and 9 the request set becomes {5,
     * 9} and two GETs go out. Two vehicles with the same ID collapse to one set entry but still
     * get two requests.
     */
    private synchronized void getAllMileagePlans(List<Vehicle> vehicles) {
        vehicleDataRequestSet.clear();
        vehicleDataResponseSet.clear();
        for (Vehicle vehicle: vehicles) {
            if (vehicle != null) {
                vehicleDataRequestSet.add(vehicle.shortVehicleId);
            }
        }
        CLog.d(TAG, "Requesting data for " + vehicleDataRequestSet.size() + " vehicles.");

        // Save to SP map of {vehicleId: nickname}
        SharedPreferences prefs = Sp.get();
        SharedPreferences.Editor prefsEditor = prefs.edit();
        for (Vehicle vehicle : vehicles) {
            if (vehicle != null) {
                // The request only subscribes and returns at once, so the loop does not wait for
                // any response.
                getMileagePlanForVehicle(vehicle.shortVehicleId);
                // Each display name is stored under the ID as text; getVehicleNameById reads it
                // back.
                prefsEditor.putString(String.valueOf(vehicle.shortVehicleId), getVehicleName(vehicle));
            }
        }
        // apply writes asynchronously, so a read right after may still see the older value.
        prefsEditor.apply();
    }

    /**
     * The returned Disposable is not kept. In RxJava, an error ends the stream without calling the
     * completion action, so a failed request does not notify subscribers from here.
     */
    @SuppressLint("CheckResult")
    private void getMileagePlanForVehicle(long vehicleId) {
        String requestUrl = getMileageUrl(vehicleId);
        CLog.v(TAG, "Requesting mileage plan data for vehicle: " + vehicleId);
        mPassThruRequestor.request(
                PassThruRequester.REQUEST_METHOD.GET,
                requestUrl, null, null, null, true)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(rawResponse -> handlePlanResponse(vehicleId, rawResponse),
                    throwable -> handlePlanError(vehicleId, throwable), () -> {
                synchronized (this) {
                    // Closes the round only once at least one answer has come and every requested
                    // ID has answered. With requests {5, 9} and answers {5}, both sets stay; once
                    // 9 answers, both are cleared.
                    if(vehicleDataResponseSet.size() != 0 && vehicleDataResponseSet.containsAll(vehicleDataRequestSet)) {
                        vehicleDataRequestSet.clear();
                        vehicleDataResponseSet.clear();
                    }
                }
                // Subscribers are notified on every completed request, not only when the round
                // closes.
                updateAllSubscribers();
            });
    }

    /**
     * Builds the plans URL with the vehicle ID and a max age read from remote config, falling back
     * to an integer resource.
     */
    private String getMileageUrl(long vehicleId) {
        Resources resources = mContext.getResources();
        String maxMonths = String.valueOf(ConfigUtils.getConfigValue(mContext.getString(
                R.string.mobile_config_key_vehicle_plans_max_months_to_request),
                resources.getInteger(R.integer.max_mileage_plans_to_request)));
        // Wraps the month count as an ISO-8601 period, so 6 becomes "P6M".
        maxMonths = "P" + maxMonths + "M";

        return PathBuilder.make(DRIVING_PLANS_BASE_URL)
                .appendQueryParameter(VEHICLE_ID_KEY, String.valueOf(vehicleId))
                .appendQueryParameter(MAX_AGE_PARAM_KEY, maxMonths)
                .build();
    }


    /**
     * With a null or empty list, subscribers are only told to refresh; no plans are requested and
     * the cached vehicles stay.
     */
    private void getVehiclesResponseOnSuccess(Vehicles vehicles) {
        if (vehicles.vehicles == null || vehicles.vehicles.size() <= 0) {
            updateAllSubscribers();
            CLog.e(TAG, "Vehicle's List size is 0/null from backend");
        } else {
            CLog.v(TAG, "getVehiclesResponseOnSuccess(..) for " + vehicles.vehicles.size() + " vehicles");
            addVehiclesFromBus(vehicles.vehicles);
        }
    }

    /**
     * An empty or null body still counts as an answer, so the round can finish; the vehicle's
     * stored plans stay as they were.
     */
    private void handlePlanResponse(long vehicleId, String rawResponse) {
        if (TextUtils.isEmpty(rawResponse)) {
            CLog.e(TAG, " raw response is empty or null");
            synchronized (this) {
                vehicleDataResponseSet.add(vehicleId);
            }
            return;
        }
        updateUserDrivingPlans(rawResponse, vehicleId);
    }

    /**
     * Marks the vehicle as answered so a failure does not hold the round open.
     */
    private void handlePlanError(long vehicleId, Throwable throwable) {
        synchronized (this) {
            vehicleDataResponseSet.add(vehicleId);
        }
        CLog.e(TAG, "Error when requesting mileage data for vehicle id " + vehicleId + " \n " + throwable.toString());
    }

    /**
     * Goes by index and skips null entries.
     */
    private void updateAllSubscribers() {
        DataSubscriber dataSubscriber;
        for (int i = 0; i < mDataSubscribers.size(); i++) {
            dataSubscriber = mDataSubscribers.get(i);
            if (dataSubscriber != null) {
                dataSubscriber.onDataChanged();
            }
        }
    }


    /**
     * Serializes the map under the lock but writes the file outside it; the file name matches the
     * one loadCachedData reads.
     */
    private void updateCacheLayer() {
        String dataToPersist;
        synchronized (MAP_LOCK) {
            dataToPersist = mGson.toJson(mUserVehiclePlans);
        }
        if (!TextUtils.isEmpty(dataToPersist)) {
            DataCacheManager.getDataCacheManagerInstance(mContext).saveJsonData(dataToPersist, "mileage_data.json");
            CLog.v(TAG, "Vehicle driving plan received and updated locally");
        } else {
            CLog.d(TAG, "updateCacheLayer: data string in empty or null");
        }
    }

    /**
     * Replaces, not merges, any earlier list for the vehicle, then marks it answered and rewrites
     * the whole cache file.
     */
    private void updateUserDrivingPlans(String rawResponse, long vehicleId) {
        ResultSegment<VehicleDrivingPlan> resultSegment = mGson.fromJson(rawResponse, DRIVING_PLANS_TYPE);
        List<VehicleDrivingPlan> planList = resultSegment.results;
        synchronized (MAP_LOCK) {
            mUserVehiclePlans.put(vehicleId, planList);
        }
        synchronized (this) {
            vehicleDataResponseSet.add(vehicleId);
        }
        updateCacheLayer();
    }

    public void addSubscriber(DataSubscriber newDataSubscriber) {
        if (!mDataSubscribers.contains(newDataSubscriber))
            mDataSubscribers.add(newDataSubscriber);
    }

    /**
     * If an empty list arrives and vehicles are already cached, the old vehicles are reused: two
     * cached vehicles still get two new requests. If nothing is cached, subscribers are only
     * notified.
     */
    public void addVehiclesFromBus(List<Vehicle> vehicles) {
        if (!vehicles.isEmpty()) {
            mCachedVehicles.clear();
            mCachedVehicles.addAll(vehicles);
            CLog.v(TAG, "Cleared cached vehicle and re added them");
        }
        CLog.v(TAG,  "Number of cached vehicle: " + mCachedVehicles.size());
        if (mCachedVehicles.size() > 0) {
            getAllMileagePlans(mCachedVehicles);
        } else {
            updateAllSubscribers();
        }
    }

    @SuppressWarnings("unused")
    public synchronized List<Vehicle> getUserVehicles() {
        return mCachedVehicles;
    }

    @SuppressWarnings("WeakerAccess")
    public String getVehicleName(Vehicle item) {
        if (!TextUtils.isEmpty(item.nickname)) {
            return item.nickname;
        } else if (item.make != null && item.model != null) {
            return item.make + " " + item.model;
        } else {
            return item.vehicleId;
        }
    }

    /**
     * Reads the name saved by getAllMileagePlans and returns "Vehicle" when none is stored or the
     * preferences are not ready.
     */
    public String getVehicleNameById(Long vehicleID) {
        try {
            SharedPreferences prefs = Sp.get();
            return prefs.getString(String.valueOf(vehicleID), "Vehicle");
        } catch (IllegalArgumentException e) {
            CLog.e(TAG, "SP not initialized and hence caught. This was expected at this point", e);
            return "Vehicle";
        }
    }

    /**
     * Cached vehicles are loaded only when a non-empty plan file exists; putAll merges the saved
     * plans into the map, and any parse failure is logged with the raw text.
     */
    public void loadCachedData(Model model) {
        String cachedMileageData = DataCacheManager.getDataCacheManagerInstance(mContext)
                .readJsonData("mileage_data.json");

        try {
            if (!TextUtils.isEmpty(cachedMileageData)) {
                Map<Long, List<VehicleDrivingPlan>> cachedDrivingPlanMap = mGson.fromJson(
                        cachedMileageData, VEHICLE_ID_DRIVING_PLANS_LIST_TYPE);
                synchronized (MAP_LOCK) {
                    mUserVehiclePlans.putAll(cachedDrivingPlanMap);
                }
                loadCachedVehicleData(model);
            }
        } catch (Exception e) {
            CLog.e(TAG, "Error when loading: " + cachedMileageData, e);
        }
    }
    /**
     * Skips the database read when the user is not authenticated; otherwise its vehicles follow
     * the same path as a bus response.
     */
    public void loadCachedVehicleData(Model model) {
        if (!model.isAuthenticated()) {
            CLog.e(TAG, " Request vehicle info using BUS ignored as user is un authenticated");
        } else {
            VehicleDb.get(mContext).getCachedVehicles(new Observer<List<Vehicle>>() {
                Disposable cachedVehicleDisposable;
                @Override
                public void onSubscribe(Disposable d) {
                    this.cachedVehicleDisposable = d;
                }
                @Override
                public void onNext(List<Vehicle> vehicles) {
                    Vehicles userVehicles = new Vehicles(vehicles);
                    getVehiclesResponseOnSuccess(userVehicles);
                }

                @Override
                public void onError(Throwable e) {
                    CLog.e(TAG, "User vehicle response is unsuccessful onVehiclesResponse: " + e.getMessage());
                }

                @Override
                public void onComplete() {
                    // The subscription is disposed only on completion; onError leaves it as it is.
                    cachedVehicleDisposable.dispose();
                    cachedVehicleDisposable = null;
                }
            });
            CLog.v(TAG, " Requesting cached vehicle info using loadLinkedVehicles()");
        }
    }

    /**
     * The constructor creates and registers the only instance with the bus; the private
     * constructor stops others from creating one.
     */
    public class Subscriber {
        private Subscriber() {}

        @Subscribe
        @SuppressWarnings("unused")
        public void onTripListChanged(TripList tripList) {
            if (tripList == null) return;
            List<ProcessedTripSummary> trips = tripList.trips;
            // A null or empty trip list triggers nothing.
            if (trips == null || trips.size() <= 0) return;
            if (mCachedVehicles.size() > 0) {
                CLog.v(TAG, "onTripListChanged, requesting mileage plan update.");
                getAllMileagePlans(mCachedVehicles);
            } else {
                CLog.i(TAG, "onTripListChanged(...) for mileage plans but vehicle size is 0.");
            }
        }

        @Subscribe
        @SuppressWarnings("unused")
        public void onAuthStateChange(AuthStateChange state) {
            // Only deregistration clears state; the saved JSON file is not touched and subscribers
            // are not notified.
            if (state == AuthStateChange.DEREGISTERED) {
                synchronized (MAP_LOCK) {
                    mUserVehiclePlans.clear();
                }
                mCachedVehicles.clear();
            }
        }

        @Subscribe
        @SuppressWarnings("unused")
        public void onVehiclesResponse(Vehicles vehicles) {
            CLog.d(TAG, "onVehiclesResponse received from SDK");
            // Cached responses are used even when isSuccess is false.
            if (vehicles.isSuccess || vehicles.isCached()) {
                getVehiclesResponseOnSuccess(vehicles);
            } else {
                CLog.e(TAG, " User vehicle response is unsuccessful onVehiclesResponse");
            }
        }
    }
}
