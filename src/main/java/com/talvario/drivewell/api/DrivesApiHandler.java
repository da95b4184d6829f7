/*
 * Keeps a local database of the user's drives in step with the drives REST API, driven by the
 * SDK's processed trip list. Each accepted sync pages through the drive links, queues detail URLs
 * that are new or whose cached URL changed, and fetches those details asynchronously. Details are
 * written to the database, their self URL is cached in shared preferences under the drive id, and
 * they are optionally reverse geocoded. Failed detail URLs are kept for retry on later calls, and
 * local drives absent from the SDK list are purged. All state sits on one lazily created instance,
 * and throttling and force-fetch state are static.
 */
package com.talvario.drivewell.api;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.talvario.drivewell.adapters.GeocodeAdapter;
import com.talvario.drivewell.api.database.DbAccessLayer;
import com.talvario.drivewell.api.pojo.DriveV1;
import com.talvario.drivewell.api.pojo.ReverseGeoCodes;
import com.talvario.drivewell.interfaces.ForceRefreshDrive;
import com.talvario.drivewell.types.ResultSegment;
import com.talvario.drivewell.types.groups.DriveLink;
import com.talvario.drivewell.types.groups.TripLabel;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.PathBuilder;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.ConnectionManager;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.UserTransportationMode;
import com.talvario.sdk.util.Sp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.internal.observers.EmptyCompletableObserver;
import io.reactivex.internal.operators.flowable.FlowableCreate;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn;
import io.reactivex.internal.subscribers.LambdaSubscriber;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import io.reactivex.Scheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DrivesApiHandler {
    public static final String TAG = "DrivesApiHandler";
    private static final String MIGRATED_TO_DB_V_3 = "MIGRATED_TO_DB_V_3";
    private static final String DRIVES_END_POINT = "/api/v1/drives/";
    private static final String DRIVE_LABELS_END_POINT = "/api/v1/drive_labels/";
    private static final Type DRIVES_RESULT_SEGMENT_TYPE = new TypeToken<ResultSegment<DriveLink>>() {
    }.getType();
    private static final Type DRIVE_LINK_TYPE = new TypeToken<DriveLink>() {
    }.getType();
    private static final Type DRIVE_LABELS_RESULT_SEGMENT_TYPE = new TypeToken<ResultSegment<TripLabel>>() {
    }.getType();
    private static final Type DRIVE_LABEL_TYPE = new TypeToken<TripLabel>() {

    }.getType();
    private static final String USER_ID_KEY = "user_id";
    private static final String AFTER_DATE_KEY = "after_date";

    private static final String DRIVE_START_KEY = "trip_start_lb";
    private static final String ORDERING_KEY = "ordering";
    private static final String HIDE_KEY = "hide";
    private static final String GEO_CODED_LANGUAGE = "com.talvario.drivewell.GEOCODED_LANGUAGE_APP";
    private static final boolean SHOULD_PRINT_PURGED_DRIVE_IDS = false;
    private static final String MIGRATED_TO_DB_V_5 = "MIGRATED_TO_DB_V_5";

    private static final long SYNC_BUFFER_TIME_MILLIS = 2000; // Fetch only after two seconds from last sync time

    /**
     * Lazily created single instance; every caller shares its caches, maps and database handle.
     */
    private static DrivesApiHandler mDrivesApiHandler;
    /**
     * Time of the last accepted sync, static so the two-second throttle spans all calls; it is set
     * even when no fetch follows.
     */
    private static DateTime mLastSyncTime;
    /**
     * Set from the bus subscriber when the transport mode changes; the next accepted sync fetches
     * regardless of list sizes and clears it.
     */
    private static boolean mShouldForceFetch = false;

    private final Gson mGson;
    private final SharedPreferences mSharePref;
    /**
     * Monitor shared by the caller that waits for a bulk geocoding pass and the background task
     * that runs it and signals completion.
     */
    private final Object reverseGeoLock = new Object();

    private PassThruRequester mPassThruRequestor;
    private DbAccessLayer mDbAccessLayer;
    private Subscriber mSubscriber = null;
    /**
     * Accumulates drive links across all result pages of one sync; it is replaced with a new list
     * after the links are processed so pages never carry into the next sync.
     */
    private List<DriveLink> mDriveLinksResponseList = new ArrayList<>();
    /**
     * Detail URLs to fetch. URLs are added here but not removed in this class, so each later sync
     * requests every URL queued before.
     */
    private Set<String> mChangedDrivesUrlSet;
    /**
     * Detail URLs whose fetch failed, mapped to false; the keys are retried when the trip list
     * size has not changed, and a new empty map is made at the start of each full sync.
     */
    private Map<String, Boolean> mFailedDriveUrlMap;
    private GeocodeAdapter mGeocodeAdapter;
    private Geocoder mGeoCoder;
    /**
     * Last SDK trip list accepted for a fetch. Its size decides whether to refetch, and its drive
     * ids are kept during a purge; it is set to null when link fetching fails.
     */
    private List<ProcessedTripSummary> mTripListSdk;
    /**
     * Ids of local drives collected for a purge; a purge pass starts only while this is empty.
     */
    private HashSet<String> mAllDriveIdsHashSetPurge;
    private int mNumberOfDaysToKeep;
    /**
     * Lets a purge be scheduled after a sync; the purge task clears it and purgeDatabase sets it
     * again when no SDK list is available.
     */
    private boolean mShouldPurgeDatabase = true;
    /**
     * Completion flag for the bulk geocoding wait; set by the worker, read in the wait loop, then
     * reset by the waiting caller.
     */
    private transient boolean releaseLock = false;
    private boolean mIsReverseGeoCodingEnabled = true;
    private CompositeDisposable mCompositeDisposable;

    @SuppressLint("CheckResult")
    private DrivesApiHandler() {
        mGson = new Gson();
        mSharePref = Sp.get();

        if (mChangedDrivesUrlSet == null) {
            mChangedDrivesUrlSet = new HashSet<>();
        }
        if (mFailedDriveUrlMap == null) {
            mFailedDriveUrlMap = new Hashtable<>();
        }
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        if (mAllDriveIdsHashSetPurge == null) {
            mAllDriveIdsHashSetPurge = new HashSet<>();
        }

        // Retention window in days, defaulting to 30; a positive value adds a trip start filter to
        // the drive links request.
        mNumberOfDaysToKeep = Sp.getPreferenceAsPositiveInteger(mSharePref, 30,
                "number_days_to_keep_trip", "30");

        // Register the bus subscriber on the main thread
        io.reactivex.Completable.fromAction(() -> initBusOnMainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> Log.i(TAG, "Bus successfully initialized"),
                        (t) -> CLog.e(TAG, "Unable to initialize Bus in Drives Handler"));
    }

    /**
     * Creates the instance on first call; the constructor also schedules the bus subscriber
     * registration on the main thread.
     */
    public static DrivesApiHandler getInstance() {
        if (mDrivesApiHandler == null) {
            mDrivesApiHandler = new DrivesApiHandler();
        }
        return mDrivesApiHandler;
    }

    /**
     * Only raises the flag; the fetch happens on the next onTripListChangedApp call that passes
     * the network and throttle checks.
     */
    public static void enableForceFetchTrips() {
        mShouldForceFetch = true;
    }

    /**
     * Pairs each API base path with the Gson types for its paged result and for a single item.
     */
    public enum BaseEndPointsV1 {
        DRIVES(DRIVES_END_POINT, DrivesApiHandler.getResultSegmentType(), DrivesApiHandler.getDriveDocumentResponseType()),
        TRIP_LABELS(DRIVE_LABELS_END_POINT, DrivesApiHandler.getDriveLabelsResultSegmentType(), DrivesApiHandler.getDriveLabelType());

        private String mBaseUrl;
        private Type mResultType;
        private Type mItemType;

        BaseEndPointsV1(String baseUrl, Type resultType, Type itemType) {
            mBaseUrl = baseUrl;
            mResultType = resultType;
            mItemType = itemType;
        }

        /**
         * Appends the id as one path segment to the base path; a null id becomes the text "null"
         * through string concatenation.
         */
        public String getUrlWithResource(String resourceId) {
            return buildUrl().appendPathSegment("" + resourceId).build();
        }

        public PathBuilder buildUrl() {
            return PathBuilder.make(mBaseUrl);
        }

        public Type getResultSegmentType() {
            return mResultType;
        }
    }

    private static Type getDriveLabelsResultSegmentType() {
        return DRIVE_LABELS_RESULT_SEGMENT_TYPE;
    }

    private static Type getResultSegmentType() {
        return DRIVES_RESULT_SEGMENT_TYPE;
    }

    private static Type getDriveDocumentResponseType() {
        return DRIVE_LINK_TYPE;
    }

    private static Type getDriveLabelType() {
        return DRIVE_LABEL_TYPE;
    }

    /**
     * Accepts a sync only with some network and at least two seconds since the last accepted one.
     * Example: last accepted at t, a call at t+1500 ms returns false and leaves the time alone,
     * while a call at t+2000 ms returns true and records t+2000.
     */
    private boolean areSyncPrerequisitesMet(Context context) {
        boolean shouldFetch = false;
        ConnectionManager connectionManager = ConnectionManager.get(context);
        // Do not allow sync if we don't have any network
        if (connectionManager.isAnyNetworkAvailable()) {
            final DateTime currentTime = new DateTime();
            if ((mLastSyncTime == null)
                    || ((currentTime.getMillis() - mLastSyncTime.getMillis()) >= SYNC_BUFFER_TIME_MILLIS)) {
                shouldFetch = true;
                mLastSyncTime = currentTime;
            }
        }
        return shouldFetch;
    }

    /**
     * Decides a fetch from list sizes alone, not contents. Examples: cached 5 and SDK 6 returns
     * true, both 5 returns false, and SDK 0 returns false even with 5 cached. A null cached list
     * counts as size 0.
     */
    private boolean shouldFetchTripList(final int sdkTripListSize, final Context context) {
        boolean mShouldFetchTrips = false;
        // Force Fetch
        if (mShouldForceFetch) {
            // The force flag is consumed here so it triggers exactly one fetch.
            mShouldForceFetch = false;
            mShouldFetchTrips = true;
            return mShouldFetchTrips;
        }
        int localTripListSize = 0;
        if (mTripListSdk != null) {
            localTripListSize = mTripListSdk.size();
        }
        CLog.i(TAG, " Local Trip List Size: " + localTripListSize + " Sdk Trip List Size: " + sdkTripListSize);

        // SDK Trip List Size is 0
        if (sdkTripListSize == 0) {
            return false;
        }

        if (sdkTripListSize != localTripListSize) {
            return true;
        }

        return mShouldFetchTrips;
    }

    /**
     * Lazily creates the requester; the fetch methods use the field directly, so it must be set up
     * through here first.
     */
    public PassThruRequester getPassThruRequestor(Context context) {
        if (mPassThruRequestor == null) {
            mPassThruRequestor = new PassThruRequester(context);
        }
        return mPassThruRequestor;
    }

    /**
     * Writes the trip, then its combined events and waypoints, from one parsed detail response.
     */
    private void updateDatabaseLayer(final DriveV1 driveV1) {
        mDbAccessLayer.insertTrip(driveV1);
        mDbAccessLayer.insertEventsList(driveV1.getCombinedV1Event());
        mDbAccessLayer.insertWayPointsList(driveV1.getCombinedV1WayPoints());
    }

    /**
     * Registers only once; it runs on the main thread through the constructor's Completable.
     */
    private void initBusOnMainThread() {
        if (mSubscriber == null) {
            mSubscriber = new Subscriber();
            BusProvider.getInstance().register(mSubscriber);
        }
    }

    private void initGeoCodersIfRequired(Context context) {
        if (mGeoCoder == null) {
            mGeoCoder = new Geocoder(context, Locale.getDefault());
        }
        if (mGeocodeAdapter == null) {
            mGeocodeAdapter = new GeocodeAdapter(context);
        }
    }

    private void initDatabaseAccessLayerIfRequired(Application application) {
        if (mDbAccessLayer == null) {
            mDbAccessLayer = new DbAccessLayer(application);
        }
    }

    private void initRequestAndDb(Context context, Application application) {
        getPassThruRequestor(context); // initializing passThru
        initDatabaseAccessLayerIfRequired(application); // initializing DB
    }

    /**
     * Entry point for SDK trip list changes. A full sync blocks the calling thread on paged
     * network requests and, when a bulk geocoding pass is needed, until that pass finishes, so it
     * should not be called on the main thread.
     */
    public void onTripListChangedApp(List<ProcessedTripSummary> tripList, Context context, Application application) {
        // Read on every call, so geocoding in later detail responses follows the current
        // configuration.
        mIsReverseGeoCodingEnabled = ConfigUtils.isReverseGeoCodingEnabledV1(context);
        if (!areSyncPrerequisitesMet(context)) {
            return;
        }

        // Fetch if the number of trips has changed
        if (shouldFetchTripList(tripList.size(), context)) {
            // The list is stored before syncing because purging and the migration flag both depend
            // on it.
            mTripListSdk = tripList;
            initRequestAndDb(context, application);
            initGeoCodersIfRequired(context);
            checkCacheUpdates(context);
            return;
        }

        // Try to update failed trips if there are any
        if (mFailedDriveUrlMap != null && mFailedDriveUrlMap.size() > 0) {
            initRequestAndDb(context, application);
            getFailedDriveDetails();
        }
    }

    /**
     * This method also handles migrations so we dont miss data while we are upgrading.
     */
    @SuppressLint("CheckResult")
    private void checkCacheUpdates(Context context) {

        // Runs one full sync in strict order: page all links, pick changed URLs, start detail
        // fetches and maybe a purge, then maybe bulk geocoding. Each step reads state left by the
        // one before.
        String endDate = null;

        // Create request parameters
        PathBuilder pathBuilder = BaseEndPointsV1.DRIVES.buildUrl().appendQueryParameter(USER_ID_KEY, "" + UserManager.get(context).getUserID());
        // With the retention window the link request carries a trip_start_lb value from
        // Utils.getStartDate; with zero or less it has no start filter.
        if (mNumberOfDaysToKeep > 0) {
            endDate = Utils.getStartDate(mNumberOfDaysToKeep);
            pathBuilder.appendQueryParameter(DRIVE_START_KEY, endDate);
        }

        String fetchDrivesUrl = pathBuilder.build();

        // Failures from earlier syncs are forgotten here; only this sync's detail fetches can fill
        // it again.
        mFailedDriveUrlMap = new Hashtable<>();

        // Fetch drive links
        fetchDriveLinks(fetchDrivesUrl);

        // Until the V5 flag is stored, every valid link is queued, so a migrating install
        // refetches all drive details instead of trusting cached URLs.
        final boolean isMigrationNeeded = !mSharePref.getBoolean(MIGRATED_TO_DB_V_5, false) ? true : false;

        // Add all other details
        updateSetWithDriveLinks(new ArrayList<DriveLink>(mDriveLinksResponseList), isMigrationNeeded);

        // Fetch Drive details(could be drive being updated during migration or the ones with different version)
        getChangedDriveDetails();

        // Reverse Geo Coding if Required
        if (mIsReverseGeoCodingEnabled) {
            CLog.i(TAG, "Reverse GeoCoding enabled");
            checkReverseGeoCodingRequired();
        }

        // fetchDriveLinks sets the trip list to null on failure, so the migration flag is stored
        // only after link paging succeeded.
        if (mTripListSdk != null) {
            mSharePref.edit().putBoolean(MIGRATED_TO_DB_V_5, true).apply();
        }
    }

    /**
     * Stores the device display language on first run without treating it as a change. A later
     * difference resets geocode status and geocodes every stored drive again. With the same
     * language, a full pass still runs once until the V3 migration flag is stored.
     */
    private void checkReverseGeoCodingRequired() {

        boolean localeChanged = false;
        String savedLanguage = mSharePref.getString(GEO_CODED_LANGUAGE, null);
        final String language = Locale.getDefault().getDisplayLanguage();
        if (savedLanguage == null) {
            mSharePref.edit().putString(GEO_CODED_LANGUAGE, language).apply();
            localeChanged = false;
        } else {
            localeChanged = !language.equalsIgnoreCase(savedLanguage);
            if (localeChanged) {
                CLog.i(TAG, "User changed language from " + savedLanguage + " to " + language);
                mSharePref.edit().putString(GEO_CODED_LANGUAGE, language).apply();
            }
        }

        if (localeChanged) {
            mDbAccessLayer.resetGeoCodeStatus();
            CLog.i(TAG, " Performing bulk reverse geocoding due to locale changed");
            handleGeoCodeRefreshBlockingFashion(localeChanged);
        } else {
            final boolean didMigrate = mSharePref.getBoolean(MIGRATED_TO_DB_V_3, false);
            if (!didMigrate) {
                CLog.i(TAG, " Performing bulk reverse geocoding due to db migration");
                // didMigrate is false here, so completion is handled as a migration and stores the
                // V3 flag.
                handleGeoCodeRefreshBlockingFashion(didMigrate);
            }
        }
    }

    /**
     * Runs handleMigrationReverseGeoCoding on the io scheduler and blocks the caller until it
     * finishes. wait releases reverseGeoLock, which lets the worker enter its synchronized block;
     * without the wait loop the sync would go on before geocoding completed.
     */
    private void handleGeoCodeRefreshBlockingFashion(final boolean localeChanged) {
        try {
            synchronized (reverseGeoLock) {
                io.reactivex.Completable.fromAction(() -> handleMigrationReverseGeoCoding())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(() -> {
                            handleGeoCodeRefreshComplete(localeChanged);
                        }, (t) -> CLog.e(TAG, " Error when refreshing all reverse geocodes. Was Locale change initiated " + localeChanged));

                // Block until the reverse geocoding pass releases the lock
                while (!releaseLock) {
                    // The loop rechecks the flag after every wake, so a wakeup before the worker's
                    // finally block runs does not end the wait.
                    reverseGeoLock.wait();
                }
            }
        } catch (Exception e) {
            // An interrupted wait lands here and the sync continues without waiting further.
            CLog.e(TAG, " Error when locking on reverse geo code" + e.getMessage());
        }
        // Reset after every wait so the next bulk pass blocks again.
        releaseLock = false;
    }

    /**
     * Runs only when the geocoding Completable succeeds, so an error leaves the V3 flag unset and
     * the migration pass runs again on a later sync.
     */
    private void handleGeoCodeRefreshComplete(boolean localeChanged) {
        if (!localeChanged) {
            CLog.i(TAG, " Operation Complete on db migration");
            mSharePref.edit().putBoolean(MIGRATED_TO_DB_V_3, true).apply();
        } else {
            CLog.i(TAG, " Operation Complete on locale refresh");
        }
    }

    /**
     * Geocodes every stored trip one at a time with synchronous inserts. The finally block always
     * sets the flag and notifies, so the waiting caller is released even if a trip throws.
     */
    private void handleMigrationReverseGeoCoding() {
        synchronized (reverseGeoLock) {
            try {
                if (mDbAccessLayer != null) {
                    final List<DriveV1> tripsToMigrate = mDbAccessLayer.getAllTripsSynchronous();
                    CLog.i(TAG, "Initiating request to get data for " + tripsToMigrate.size() + " drives");
                    for (int index = 0; index < tripsToMigrate.size(); index++) {
                        handleReverseGeoCoding(tripsToMigrate.get(index), true);
                    }
                }
            } finally {
                releaseLock = true;
                reverseGeoLock.notifyAll();
            }
        }
    }

    /**
     * Synchronized on the instance, which serializes it with the other synchronized fetch and
     * response methods. It does nothing until initGeoCodersIfRequired has created the Geocoder;
     * the adapter text is added only when the adapter returns one.
     */
    @WorkerThread
    private synchronized void handleReverseGeoCoding(DriveV1 drive, boolean isInsertSynchronous) {
        if (mGeoCoder != null) {
            ReverseGeoCodes obj = getReverseGeoCodesHelper(drive);
            if (mGeocodeAdapter != null) {
                CharSequence text = mGeocodeAdapter.getGeoLocation(drive.start, drive.end, GeocodeAdapter.Length.LONG,
                        drive.getUserTransportationMode());
                if (text != null) {
                    obj.setReverseGeoCodedText(text.toString());
                    CLog.i(TAG, "Reverse GeoCoded string is " + text.toString());
                }
            }
            // The bulk pass inserts synchronously so each trip is stored before the worker signals
            // completion; single responses use the asynchronous insert.
            if (isInsertSynchronous) {
                mDbAccessLayer.insertReverseGeoCodingDataSynchronous(obj);
            } else {
                mDbAccessLayer.insertReverseGeoCodingData(obj);
            }
        }
    }

    /**
     * Start and end are resolved independently: each success marks its status, each failure is
     * logged and recorded through its try-count update. The drive is marked geo synced only when
     * both succeed.
     */
    @NonNull
    private ReverseGeoCodes getReverseGeoCodesHelper(DriveV1 drive) {

        boolean startSuccess = drive.getGeoPosition(drive.start, mGeoCoder, true);
        boolean endSuccess = drive.getGeoPosition(drive.end, mGeoCoder, false);

        final ReverseGeoCodes obj = new ReverseGeoCodes(drive.id, drive.start, drive.end);

        if (startSuccess) {
            obj.setStartGeoStatusSuccess();
        } else {
            CLog.e(TAG, " reverse geocoding start failed for " + drive.id);
            obj.updateStartGeoStatusTries();
        }

        if (endSuccess) {
            obj.setEndGeoStatusSuccess();
        } else {
            CLog.e(TAG, " reverse geocoding end failed for " + drive.id);
            obj.updateEndGeoStatusTried();
        }

        if (endSuccess && startSuccess) {
            drive.setGeoSyncSuccess();
        }
        return obj;
    }

    /**
     * Fetches link pages synchronously and follows each page's next URL recursively, adding every
     * page's results to the shared list. A failed or thrown request clears the cached trip list,
     * so the next call sees a size change and tries again.
     */
    private synchronized void fetchDriveLinks(String driveBatchUrl) {
        try {
            final PassThruRequester.SynchronousResponse response = mPassThruRequestor.synchronousRequest(PassThruRequester.REQUEST_METHOD.GET, driveBatchUrl, null, null, null, true);
            if (!isResponseValid(response)) {
                CLog.e(TAG, " fetchDriveLinks failed with code" + response.httpCode + " " + response.response);
                mTripListSdk = null;
                return;
            }
            final ResultSegment<DriveLink> resultSegment = mGson.fromJson(response.response, getResultSegmentType());
            List<DriveLink> list = resultSegment.results;
            // A page without results ends paging without error, and links from earlier pages are
            // kept.
            if (list == null) {
                return;
            }

            mDriveLinksResponseList.addAll(list);

            if (resultSegment.next != null) {
                fetchDriveLinks(resultSegment.next);
            }
        } catch (Exception e) {
            mTripListSdk = null;
            CLog.e(TAG, " Failed when fetching drive links using V1 ", e);
        }

    }

    /**
     * Only the exact success code for GET counts; any other code, redirects included, fails the
     * fetch.
     */
    private boolean isResponseValid(PassThruRequester.SynchronousResponse response) {
        return response.httpCode == PassThruRequester.REQUEST_METHOD.GET.getSuccessHttpResponseCode();
    }

    private void printDrivesToPurge() {
        if (mAllDriveIdsHashSetPurge == null) {
            return;
        }
        final Iterator<String> iterator = mAllDriveIdsHashSetPurge.iterator();
        final StringBuilder driveIds = new StringBuilder();
        driveIds.append("Number of Drives to purge: ").append(mAllDriveIdsHashSetPurge.size()).append("\n");
        while (iterator.hasNext()) {
            driveIds.append(iterator.next()).append("\n");
        }
        CLog.i(TAG, driveIds.toString());
    }

    /**
     * @param updateOptional when set, every valid drive link is queued for fetching without checking the cached url
     */
    private void updateSetWithDriveLinks(final List<DriveLink> driveLinkList, boolean updateOptional) {

        // Snapshot used only to find values stored as Long under a drive id.
        final Map<String, ?> drivePreferenceMap = mSharePref.getAll();

        for (int index = 0; index < driveLinkList.size(); index++) {
            DriveLink driveLink = driveLinkList.get(index);
            // Links without an id or a detail URL cannot be cached or fetched, so they are
            // skipped.
            if (driveLink == null || driveLink.id == null) {
                CLog.e(TAG, "DriveLink Object is null for current drive. Skipping current drive");
                continue;
            } else if (driveLink.links == null) {
                CLog.e(TAG, "_links is null for current drive. Skipping current drive");
                continue;
            } else if (TextUtils.isEmpty(driveLink.links.detail)) {
                CLog.e(TAG, "_links.detail is null for current drive. Skipping current drive");
                continue;
            }

            // A drive with no cached URL is new, so its detail is fetched without any delete.
            if (updateOptional || !mSharePref.contains(driveLink.id)) {
                mChangedDrivesUrlSet.add(driveLink.links.detail);
                continue;
            }

            if (drivePreferenceMap.get(driveLink.id) instanceof Long) {
                // getString throws ClassCastException for a Long value, so the old value is
                // removed first. The lookup below then returns empty and this drive is not queued
                // in this pass.
                mSharePref.edit().remove(driveLink.id).commit();
                CLog.i(TAG, "Removed old long cache value from shared pref");
            }

            String cachedUrl = mSharePref.getString(driveLink.id, "");
            // A changed detail URL means a new version: local rows are deleted before the refetch.
            // Example: cached ".../d1/v1/" against ".../d1/v2/" deletes d1 and queues v2; equal
            // URLs do nothing.
            if (!TextUtils.isEmpty(cachedUrl) && !cachedUrl.equals(driveLink.links.detail)) {
                deleteExistingData(driveLink.id);
                mChangedDrivesUrlSet.add(driveLink.links.detail);
            }
        }
        mDriveLinksResponseList = new ArrayList<>(); // empty a simpler way to just initialize a new list
    }

    /**
     * Starts one asynchronous fetch per queued URL. The failed map is checked right after the
     * requests are started, and a purge is scheduled on the io scheduler only when it is empty and
     * purging is allowed.
     */
    private void getChangedDriveDetails() {
        for (String driveLinkUrl :
                mChangedDrivesUrlSet) {
            fetchDrivesFromLinks(driveLinkUrl);
        }
        if (mFailedDriveUrlMap == null || mFailedDriveUrlMap.size() <= 0) {
            try {
                if (mShouldPurgeDatabase) {
                    final io.reactivex.Completable purgeTask =
                            io.reactivex.Completable.fromAction(() -> {
                                // Cleared inside the task so a purge is not scheduled again before
                                // this one reaches purgeDatabase.
                                mShouldPurgeDatabase = false;
                                getInstance().performTripPurge();
                            }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                    final TimeUnit unit = TimeUnit.SECONDS;
                    final Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
                    io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null");
                    io.reactivex.internal.functions.ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                    // EmptyCompletableObserver ignores the outcome, so a failing purge is not
                    // reported here.
                    purgeTask.observeOn(scheduler)
                            .subscribe(new EmptyCompletableObserver());
                }
            } catch (Exception e) {
                CLog.e(TAG, "Unable to purge database trips");
            }
        }
    }

    private void getFailedDriveDetails() {
        if (mFailedDriveUrlMap != null) {
            // Iterates a copy of the keys because fetch callbacks add and remove entries while the
            // loop runs.
            final List<String> failedDrivesList = new ArrayList<>(mFailedDriveUrlMap.keySet());
            for (String driveLinkUrl : failedDrivesList) {
                fetchDrivesFromLinks(driveLinkUrl);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized void fetchDrivesFromLinks(final String driveUrl) {
        if (driveUrl == null) {
            return;
        }
        CLog.i(TAG, "Requesting drive for " + driveUrl);

        // The returned disposable is kept in the composite. A success parses and stores the drive;
        // an error records the URL for retry.
        addToCompositeDisposable(mPassThruRequestor.request(PassThruRequester.REQUEST_METHOD.GET, driveUrl, null, null, null, true)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(this::handleDriveDetailsResponse, (error) -> handleDriveFetchError(driveUrl, (Throwable) error)));

    }

    /**
     * Success removes the URL and failure adds it with false; success for an unknown URL changes
     * nothing.
     */
    private synchronized void updateFailedDrivesMap(final String url, final boolean isSuccess) {
        if (url == null || mFailedDriveUrlMap == null) {
            return;
        }
        if (isSuccess && mFailedDriveUrlMap.containsKey(url)) {
            mFailedDriveUrlMap.remove(url);
        } else if (!isSuccess) {
            mFailedDriveUrlMap.put(url, false);
        }
    }

    private void handleDriveFetchError(final String url, Throwable error) {
        CLog.e(TAG, " Unable to get drive: " + url, error);
        updateFailedDrivesMap(url, false);
    }

    @WorkerThread
    private synchronized void handleDriveDetailsResponse(String response) {

        final Type documentType = new TypeToken<DriveV1>() {
        }.getType();
        // The response is parsed as DriveV1 and then stored; a parse failure throws before the
        // database or preferences change.
        final DriveV1 driveV1 = mGson.fromJson(response, documentType);

        updateDatabaseLayer(driveV1);
        // Caching the self URL under the drive id is what later lets a changed detail link be
        // detected.
        clearAndUpdateSharedPref(driveV1);
        if (driveV1.driveLink != null && driveV1.driveLink.self != null) {
            // Clears the failure entry keyed by the response's self URL.
            updateFailedDrivesMap(driveV1.driveLink.self, true);
        }
        if (mIsReverseGeoCodingEnabled) {
            // Also get the location from geocode stream
            handleReverseGeoCoding(driveV1, false);
        }
    }

    /**
     * The cached value is the drive's self URL, which the next sync compares with the link's
     * detail URL.
     */
    private void clearAndUpdateSharedPref(DriveV1 driveV1) {
        if (driveV1.driveLink != null && !TextUtils.isEmpty(driveV1.driveLink.self)) {
            mSharePref.edit().putString(driveV1.id, driveV1.driveLink.self).apply();
        } else {
            CLog.e(TAG, " Cannot find drivelink.self. This should not have happened");
        }
    }

    /**
     * Stores one drive's detail synchronously, outside the normal sync, and updates the same cache
     * and failure state. It does nothing, not even the callback, until a sync has created the
     * database layer.
     */
    public synchronized void syncForcedFetchDriveDetails(final String response, final ForceRefreshDrive forceRefreshDrive) {
        final Type documentType = new TypeToken<DriveV1>() {
        }.getType();
        final DriveV1 driveV1 = mGson.fromJson(response, documentType);

        if (mDbAccessLayer != null) {
            mDbAccessLayer.insertDriveDataSynchronous(driveV1);
            // Clear shared pref if it has long cache value.
            if (mSharePref.getAll().get(driveV1.id) instanceof Long) {
                // Same Long-value cleanup as during link processing, done before a String is
                // written under the id.
                mSharePref.edit().remove(driveV1.id).commit();
            }

            //update shared pref cache with new url
            clearAndUpdateSharedPref(driveV1);
            if (driveV1.driveLink != null && driveV1.driveLink.self != null) {
                updateFailedDrivesMap(driveV1.driveLink.self, true);
            }

            if (mIsReverseGeoCodingEnabled) {
                // Also get the location from geocode stream
                handleReverseGeoCoding(driveV1, false);
            }
            // Called only after the data is stored so the caller can reread it.
            if (forceRefreshDrive != null) {
                forceRefreshDrive.handleForceRefresh();
            }
        }
    }

    /**
     * Recreates the composite if it is missing; null disposables are ignored.
     */
    private void addToCompositeDisposable(final Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * Starts a purge pass only when the database exists and no collected ids are pending. It
     * subscribes to all local trips on the io scheduler and handles each emitted list through
     * collectDriveIdsForPurge.
     */
    @SuppressWarnings("unchecked")
    private void performTripPurge() {
        if (mDbAccessLayer != null && mAllDriveIdsHashSetPurge != null && mAllDriveIdsHashSetPurge.size() <= 0) {
            // Collect the ids of all local drives, then purge those missing from the SDK trip list
            final io.reactivex.Flowable allTripsAsFlowable = mDbAccessLayer.getAllTripsAsFlowable();
            final Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
            io.reactivex.internal.functions.ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            final io.reactivex.Flowable allTripsOnScheduler = new FlowableSubscribeOn(allTripsAsFlowable, scheduler,
                    !(allTripsAsFlowable instanceof FlowableCreate));
            // Requests without bound so every emitted trip list is delivered.
            final FlowableInternalHelper.RequestMax requestMax = FlowableInternalHelper.RequestMax.INSTANCE;
            io.reactivex.internal.functions.ObjectHelper.requireNonNull(requestMax, "onSubscribe is null");
            final LambdaSubscriber subscriber = new LambdaSubscriber<List<DriveV1>>(
                    driveList -> collectDriveIdsForPurge((List<DriveV1>) driveList), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                    io.reactivex.internal.functions.Functions.EMPTY_ACTION, requestMax);
            allTripsOnScheduler.subscribe(subscriber);
            // Tracked with the fetch subscriptions in the same composite.
            addToCompositeDisposable(subscriber);
        }
    }

    /**
     * Adds every local id to the purge set and then purges; any exception is logged and the
     * collected ids stay in the set.
     */
    private void collectDriveIdsForPurge(final List<DriveV1> driveV1List) {
        try {
            for (final DriveV1 driveV1 : driveV1List) {
                mAllDriveIdsHashSetPurge.add(driveV1.id);
            }
            purgeDatabase();
        } catch (Exception e) {
            CLog.e(TAG, "Failed to get driveIds from local database", e);
        }
    }

    /**
     * Keeps local drives whose id appears in the SDK list and deletes the rest. Example: local {a,
     * b, c} with SDK drives {a, c} deletes only b. With no SDK list, nothing is deleted and
     * purging is allowed again.
     */
    public void purgeDatabase() {
        if (mTripListSdk == null) {
            mShouldPurgeDatabase = true;
            return;
        }

        // Keep drives still known to the SDK; the remaining ids are deleted
        for (final ProcessedTripSummary processedTripSummary : new ArrayList<>(mTripListSdk)) {
            mAllDriveIdsHashSetPurge.remove(processedTripSummary.driveId);
        }
        // Copies are passed and iterated so later changes to the shared set or list do not affect
        // this pass.
        mDbAccessLayer.deleteMultipleTrips(new HashSet<>(mAllDriveIdsHashSetPurge));
        mAllDriveIdsHashSetPurge.clear();
    }

    /**
     * Deletes the trip, its events and waypoints, and its geocode data only when reverse geocoding
     * is enabled.
     */
    public void deleteExistingData(String driveId) {
        CLog.v(TAG, "version changed for drive " + driveId);
        mDbAccessLayer.deleteSingleDrive(driveId);
        mDbAccessLayer.deleteEventForDrive(driveId);
        mDbAccessLayer.deleteWayPointForDrive(driveId);
        if (mIsReverseGeoCodingEnabled) {
            mDbAccessLayer.deleteGeoCodeDataSingleDrive(driveId);
        }
    }

    /**
     * Otto bus listener registered once per instance on the main thread.
     */
    public static class Subscriber {

        private Subscriber() {
        }

        /**
         * Any transport mode change forces the next accepted sync to fetch, since drive data may
         * depend on the mode.
         */
        @com.squareup.otto.Subscribe
        public void onTransportModeChanged(UserTransportationMode userTransportationMode) {
            DrivesApiHandler.enableForceFetchTrips(); // This will do
        }
    }
}
