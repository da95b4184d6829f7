/*
 * Fetches a user's trip-metrics summary as JSON, caches it to a file and tells registered
 * subscribers when it changes. An inner Subscriber, registered on the event bus at construction,
 * turns profile-load, transport-mode, trip-list and deregistration events into requests or resets.
 * The asynchronous path (requestSummaries, with retry and repeat backoff) and the blocking path
 * (fetchSummaryDataSynchronous) both pass the shared isSyncRequired throttle. Both compare the
 * payload hash with mLastResponseHash, so an unchanged payload is neither re-cached nor
 * re-announced. The time of the last real change sits in a static field read through
 * getLastUpdatedDate.
 */
package com.talvario.drivewell.api;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.configuration.ClientConfigurationManager;
import com.talvario.drivewell.managers.DataCacheManager;
import com.talvario.drivewell.managers.SummarySubscriber;
import com.talvario.drivewell.util.PathBuilder;
import com.talvario.sdk.CLog;
import com.talvario.sdk.ConnectionManager;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.TripList;
import com.talvario.sdk.types.UserTransportationMode;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SummaryNetworkHandler {

    /**
     * Minimum gap in milliseconds between two throttled syncs, measured in isSyncRequired.
     */
    private static final long DELAY_LAST_SYNC = 1000;
    private static final String TAG = "SummaryNetworkHandler";
    private static final String SEGMENT = "api/v1";
    private static final String SEGMENT_TYPE = "usertripmetrics";
    public static final String SUMMARIES_CACHE_FILENAME = "summaries_api.json";
    /**
     * Static, so it is shared by all instances and readable without one; it starts at class-load
     * time, not at the first successful fetch.
     */
    private static Date mLastUpdated = new Date();


    private final DwApplication mApplication;
    private final PassThruRequester mPassThruRequestor;
    private DataCacheManager mCacheManager;
    /**
     * -1 means no throttled sync has happened yet, which lets the first isSyncRequired call pass.
     */
    private long mLastSyncTimeAsMillis =-1;
    private List<SummarySubscriber> mSummarySubscribers;
    /**
     * -1 until a profile loads or forceRefreshProfileId sets it; trip and transport events are
     * ignored while it is -1, and deregistration puts it back.
     */
    private long mShortUserId = -1;
    /**
     * Set by bus events so the next isSyncRequired passes once regardless of the throttle window.
     */
    private boolean hasTripDetailsChanged = false;
    /**
     * Last seen trip count; -1 makes the first non-empty trip list count as a change.
     */
    private int tripListSize = -1;
    /**
     * String.hashCode of the last cached payload; -1 means nothing has been cached since start or
     * deregistration.
     */
    private int mLastResponseHash = -1;

    @SuppressLint("CheckResult")
    public SummaryNetworkHandler(DwApplication application) {

        CLog.i(TAG," Summary Network Handler Initialized");
        mApplication = application;
        mPassThruRequestor = PassThruRequester.get(application);
        mCacheManager= DataCacheManager.getDataCacheManagerInstance(application);

        // Registration runs on the main thread; success is logged by SummaryAction(2) and failure
        // by SummaryErrorConsumer(3), so a registration error does not escape the constructor.
        Completable.fromRunnable((Runnable) this::initBusProvider)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new SummaryAction(2), new SummaryErrorConsumer(3));

        // A copy-on-write list lets subscribers be added while notifySubscribers iterates, and
        // notifySubscribers also tolerates this field being null.
        mSummarySubscribers = new CopyOnWriteArrayList<>();
    }

    @SuppressLint("CheckResult")
    public void requestSummaries(final long shortProfileId) {
        // Returning before the throttle means an offline call neither stamps mLastSyncTimeAsMillis
        // nor consumes a pending trip-details change.
        if(!ConnectionManager.get(mApplication).isAnyNetworkAvailable()){
            CLog.i(TAG,"No Connection Available");
            return;
        }
        String url = buildUrl(shortProfileId);

        if(!isSyncRequired()) return;


        PassThruRequester.REQUEST_METHOD mReqType = PassThruRequester.REQUEST_METHOD.GET;
        // Shared between the success consumer and the repeat handler: flag true means the last
        // payload was unchanged and asks for another poll, and stringBuilder collects
        // tab-separated "seconds:attempt" entries for the log.
        AtomicBoolean flag = new AtomicBoolean(false);
        StringBuilder stringBuilder = new StringBuilder();
        Observable<String> responseJsonObservable = mPassThruRequestor.request(
                mReqType,
                url,
                null,
                null,
                null,
                true).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        // Retries a failed request with a geometric backoff
        final int maxRetryPower = getDefaultMaxTimeIntervalPower();
        // Each error is zipped with 1..max+1; for attempts 1..max it waits base^attempt seconds
        // and resubscribes, and the error paired with max+1 is re-emitted to
        // SummaryErrorConsumer(2). With defaults base 2 and power 5 the waits are 2, 4, 8, 16 and
        // 32 seconds.
        Observable<String> retryRequestObservable = responseJsonObservable.retryWhen(errors ->
                ((io.reactivex.Observable<Throwable>) errors).zipWith(io.reactivex.Observable.range(1, maxRetryPower + 1), (throwable, i) -> i > maxRetryPower ? throwable : (Object) i)
                        .flatMap(retryCount -> {
                            if (retryCount instanceof Throwable) {
                                return io.reactivex.Observable.<Long>error((Throwable) retryCount);
                            }
                            CLog.i(TAG, " Retry time: " + retryCount);
                            return io.reactivex.Observable.timer((long) Math.pow(getDefaultBaseTimeInterval(), (Integer) retryCount), TimeUnit.SECONDS);
                        })
        );

        // An empty payload is ignored and leaves flag as it was. An unchanged hash logs
        // "seconds:0" and sets flag so repeatWhen polls again. A new hash is stored, cached,
        // announced and stamped, and flag is cleared.
        io.reactivex.functions.Consumer<String> SetLastModified = payload -> {
            String jsonPayload = (String) payload;
            if(!TextUtils.isEmpty(jsonPayload)) {
                int currentHash;
                currentHash = jsonPayload.hashCode();
                long currentTimestamp=System.currentTimeMillis()/1000;
                if(mLastResponseHash != -1 && mLastResponseHash==currentHash){
                    // Here we avoid updating last modified date if and only if the response did not actually change
                    // by comparing the hash of the last response with the current one.
                    // The timestamp of the request is still added to the request log.
                    stringBuilder.append( currentTimestamp);
                    stringBuilder.append(":");
                    stringBuilder.append("0");
                    stringBuilder.append("\t");
                    flag.set(true);
                } else {
                    mLastResponseHash = currentHash;
                    parseResponse(jsonPayload);
                    flag.set(false);
                    CLog.i(TAG," Received successful Response at "+currentTimestamp);
                    setLastUpdated(new Date());
                }
            }
        };


        // Repeats the request with a geometric backoff while the response stays unchanged
        Observable<String> observable = retryRequestObservable.repeatWhen(
                errors ->
                ((io.reactivex.Observable<Object>) errors).zipWith(io.reactivex.Observable.range(1, getDefaultMaxTimeIntervalPower()), (err,countRequests) ->countRequests)
                .flatMap(countObject -> {
                    Integer count = (Integer) countObject;
                    if(flag.get()){
                        double currentTimestamp=System.currentTimeMillis()/1000;
                        double dT=Math.pow(getDefaultBaseTimeInterval(),count);
                        // The entry holds the projected resume time in seconds and the next
                        // attempt number; for example count 1, base 2 and time 1000 give "1002:2".
                        String metaData=(long)(currentTimestamp+dT)+":"+(count+1);
                        stringBuilder.append( metaData);
                        stringBuilder.append("\t");
                        return io.reactivex.Observable.timer((long) Math.pow(getDefaultBaseTimeInterval(), count), TimeUnit.SECONDS);
                    } else {
                        CLog.i(TAG, " Logged Times: "+stringBuilder.toString());
                        return io.reactivex.Observable.<Long>empty();
                    }
                })
        );

        // The returned Disposable is not kept, so the chain runs until it ends by itself; only
        // errors left after the retries reach SummaryErrorConsumer(2).
        observable.subscribe(SetLastModified,
                new SummaryErrorConsumer(2),
                io.reactivex.internal.functions.Functions.EMPTY_ACTION);

    }

    /**
     * Reads the backoff base in seconds from client configuration under a string-resource key,
     * falling back to 2 when the manager is null or the key is absent.
     */
    private int getDefaultBaseTimeInterval() {  // sec
        final String DEFAULT_BASE_TIME_INTERVAL_BETWEEN_RETUIES = mApplication.getString(R.string.mobile_config_key_geometric_backoff_base_time);
        ClientConfigurationManager mClientConfigManager= DwApplication.mClientConfigManager;
        if(mClientConfigManager!=null && mClientConfigManager.hasKey(DEFAULT_BASE_TIME_INTERVAL_BETWEEN_RETUIES)){
            return DwApplication.mClientConfigManager.getInteger(DEFAULT_BASE_TIME_INTERVAL_BETWEEN_RETUIES);
        }

        return 2;
    }

    /**
     * The configured value is a longest interval, turned into an exponent by truncating its base-2
     * logarithm: 60 gives log2 60 ≈ 5.9, so 5. The divisor is log 2 whatever base
     * getDefaultBaseTimeInterval returns; with no configuration the default is 5.
     */
    private int getDefaultMaxTimeIntervalPower() {
        final String DEFAULT_MAX_TIME_INTERVAL_BETWEEN_RETUIES = mApplication.getString(R.string.mobile_config_key_geometric_backoff_max_time_interval);
        final ClientConfigurationManager mClientConfigManager= DwApplication.mClientConfigManager;
        if(mClientConfigManager!=null && mClientConfigManager.hasKey(DEFAULT_MAX_TIME_INTERVAL_BETWEEN_RETUIES)){
            double b = Math.log(DwApplication.mClientConfigManager.getInteger(DEFAULT_MAX_TIME_INTERVAL_BETWEEN_RETUIES).intValue());
            double a = Math.log(2);
            return (int) (b/a);
        }

        return 5;
    }


    /**
     * Only fills in an id when none is known; an existing id is kept, and no request is started.
     */
    public void forceRefreshProfileId(long mProfileId) {
        if(mShortUserId==-1){
            mShortUserId=mProfileId;
        }
    }

    /**
     * Shares the instance lock with isSyncRequired and setLastUpdated. Exceptions from saving or
     * from a subscriber are logged and swallowed, so the caller still records the hash and
     * last-updated date.
     */
    private synchronized void parseResponse(String string){
            try {
                mCacheManager.saveJsonData(string, SUMMARIES_CACHE_FILENAME);
                notifySubscribers();
            } catch (Exception e) {
                CLog.e(TAG, e.getLocalizedMessage(), e);
            }
    }

    private String buildUrl(long shortProfileId) {
        PathBuilder builder = PathBuilder.make("");
        String url = builder
                .appendPathSegment(SEGMENT)
                .appendPathSegment(SEGMENT_TYPE)
                .appendPathSegment(shortProfileId + "")
                .build();
        return url;
    }

    /**
     * A trip-details change bypasses the throttle once, without stamping the time. Otherwise at
     * most one sync passes per DELAY_LAST_SYNC, and the check and stamp share one lock so two
     * callers cannot both pass the same window.
     */
    private boolean isSyncRequired() {
        boolean shouldSync;
        synchronized (this){
            BaseDateTime currentTime= new DateTime();

            if(hasTripDetailsChanged){
                shouldSync = true;
                hasTripDetailsChanged = false;
            } else if(mLastSyncTimeAsMillis==-1 || currentTime.getMillis()-mLastSyncTimeAsMillis>= DELAY_LAST_SYNC){
                shouldSync = true;
                mLastSyncTimeAsMillis= new DateTime().getMillis();
            } else {
                shouldSync = false;
            }
        }
        return shouldSync;
    }

    /**
     * Blocking fetch for the stored id on the calling thread; it does nothing while the id is not
     * positive or the throttle refuses. A non-success status, an empty body or any exception ends
     * the call with only a log.
     */
    public void fetchSummaryDataSynchronous(){
        if(mShortUserId >0 && isSyncRequired()){
            String url= buildUrl(mShortUserId);
            try {
                PassThruRequester.REQUEST_METHOD method=PassThruRequester.REQUEST_METHOD.GET;
                PassThruRequester.SynchronousResponse synchronousResponse = mPassThruRequestor.synchronousRequest(
                        method,
                        url, null, null,
                        null, true);

                if (synchronousResponse.httpCode!=method.getSuccessHttpResponseCode() ){
                    CLog.e(TAG,"Failed to retrieve user summary - request code "+synchronousResponse.httpCode);
                    return;
                }

                String response= synchronousResponse.response;
                if(TextUtils.isEmpty(response)) return;

                CLog.i(TAG,"Received successful response for user summary at "+ new DateTime());
                int currentHash = response.hashCode();
                // An unchanged payload is not cached, announced or stamped, and unlike
                // requestSummaries no repeat poll follows.
                if(mLastResponseHash != -1 && mLastResponseHash==currentHash){
                    // Here we avoid updating last modified date if and only if the response did not actually change
                    // by comparing the hash of the last response with the current one.
                } else {
                    mLastResponseHash = currentHash;
                    parseResponse(response);
                    this.setLastUpdated(new Date());
                }
            } catch (Exception e) {
                CLog.e(TAG," Failed to retrieve user summary",e);
            }
        }

    }

    /**
     * Writes the static field under the instance lock, while getLastUpdatedDate reads it without
     * that lock.
     */
    private synchronized void setLastUpdated(Date mTimestamp){
        mLastUpdated=mTimestamp;
    }

    public static Date getLastUpdatedDate(){
        return mLastUpdated;
    }


    /**
     * Registers a fresh inner Subscriber on each call; the constructor calls it once.
     */
    private void initBusProvider() {
        BusProvider.getInstance().register(new Subscriber());
    }

    /**
     * Clearing the id, hash and trip count makes the next profile load start a request and have
     * its first payload cached; the throttle timestamp and hasTripDetailsChanged are kept.
     */
    private void resetFlagsOnDeAuth() {
        mShortUserId=-1;
        mLastResponseHash = -1;
        tripListSize = -1;
    }

    /**
     * Reached only from parseResponse under the instance lock, so subscriber callbacks run on the
     * thread that received the response while that lock is held.
     */
    private void notifySubscribers() {
        if(mSummarySubscribers!=null){
            for(SummarySubscriber s:mSummarySubscribers){
                if(s!=null){
                    s.notifyOnSummaryDataChanged();
                }
            }
        }
    }

    /**
     * Duplicates are not filtered, so a subscriber added twice is notified twice per change.
     */
    public void subscribeToSummaryChanges(SummarySubscriber mObservedFragment) {
        mSummarySubscribers.add(mObservedFragment);
    }

    /**
     * Holds the bus event handlers; its methods read and write the outer handler's fields.
     */
    public class Subscriber {


        @com.squareup.otto.Subscribe
        public void onProfileLoaded(Profile profile) {
            // Only cached or successful profiles count, and a request starts only when the short
            // id differs, so reloading the same profile does nothing.
            if (profile.isCached() || profile.isSuccess) {
                if(profile.shortUserId != mShortUserId ){
                    CLog.i(TAG,"onProfileLoaded()");
                    mShortUserId = profile.shortUserId;
                    requestSummaries(mShortUserId);
                }
            }
        }

        @com.squareup.otto.Subscribe
        public void onTransportModeChanged(UserTransportationMode transportationModeChanged) {
            if(mShortUserId!=-1){ // wait until the user id is known
                CLog.i(TAG,"onTransportModeChanged()");
                // Setting the flag before the request lets it through even inside the
                // DELAY_LAST_SYNC window.
                hasTripDetailsChanged =true;
                requestSummaries(mShortUserId);
            }
        }

        @com.squareup.otto.Subscribe
        public void onTripListChanged(TripList vt) {
           // Evaluate whether trip size is actually changed to track the request
            if(mShortUserId==-1 || vt.trips.size()<=0){ // wait until the user id is known
                return;
            }

            // A new count forces an asynchronous request. The same count, with summary calls
            // enabled, runs the blocking fetch on the IO scheduler, still subject to the throttle:
            // 5 trips then 6 forces a request, but 6 again within a second is throttled.
            if(tripListSize != vt.trips.size()){
                hasTripDetailsChanged =true;
                tripListSize = vt.trips.size();
                requestSummaries(mShortUserId);
            } else if(mApplication.isSummaryCallEnabled()){
                Completable restoreCmplt = Completable.fromRunnable((Runnable) SummaryNetworkHandler.this::fetchSummaryDataSynchronous);
                restoreCmplt.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new SummaryAction(0), new SummaryErrorConsumer(0));
            }

        }


        @com.squareup.otto.Subscribe
        public void onAuthStateChange(AuthStateChange authStateChange) {
            // Any other auth state is ignored.
            if(authStateChange ==AuthStateChange.DEREGISTERED){
                resetFlagsOnDeAuth();
            }
        }
    }
}
