package com.talvario.drivewell.util;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.talvario.drivewell.app.configuration.ClientConfiguration;
import com.talvario.drivewell.app.configuration.ClientConfigurationManager;
import com.talvario.drivewell.features.streaks.data.model.Streaks;
import com.talvario.drivewell.features.trends.data.model.ScoreHistoryResponse;
import com.talvario.drivewell.groups.GroupDataManager;
import com.talvario.drivewell.groups.GroupNetworkManager;
import com.talvario.drivewell.managers.CompetitionListManager;
import com.talvario.drivewell.managers.FriendManager;
import com.talvario.drivewell.managers.LeaderboardManager;
import com.talvario.drivewell.managers.ScoreManager;
import com.talvario.drivewell.managers.models.GroupUserProfile;
import com.talvario.drivewell.types.RewardBalance;
import com.talvario.drivewell.types.UserSummary;
import com.talvario.drivewell.types.VehicleSpecMap;
import com.talvario.drivewell.features.familysharing.data.model.Score;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Clock;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.Vehicle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A {@link RX.Producer} based data caching framework.
 * <p>
 * This framework is used to cache RX {@link Observable} data for long-running
 * UI-related processes. Each {@code key} is mapped to a single data object or
 * collection that we wish to cache for possible use later.
 * <p>
 * Each key-data pair can be pre-watched to be triggered on arrival, or pre-pushed
 * to be available in the cache before calls are made (see e.g. {@link #post(String, Object)}).
 */
public class DataCache {
    public static final String TAG = "DataCache";
    private static DataCache mDataCache;
    /**
     * There is one subject per key. It is created on the first subscribeTo for that key and is
     * removed from the map when removeKey completes it.
     */
    HashMap<String, io.reactivex.subjects.PublishSubject> mDelayedObserverMap = new HashMap<>();
    HashMap<String, RX.Producer> mDefaultDataProviderMap = new HashMap<>();
    boolean mObserveOnMainThread = true;

    public static final String DATA_KEY_REWARDS_BALANCE = "DATA_KEY_REWARDS_BALANCE";

    /**
     * Data record class that holds a cached value together with its creation time.
     */
    public static class CacheEntry {
        private Object _value;
        private long _createTime;

        public CacheEntry(Object value, long t) {
            _createTime = t;
            _value = value;
        }

        public long getCreateTime() {
            return _createTime;
        }

        public Object getValue() {
            return _value;
        }
    }

    //
    // live data stuff
    //
    private final MutableLiveData<Profile> mProfileProvider = new MutableLiveData<>();
    public final LiveData<Profile> currentProfile;
    public final LiveData<Profile> allProfiles;
    private final MutableLiveData<GroupNetworkManager> mGroupNetworkManagerProvider = new MutableLiveData<>();
    public final LiveData<GroupNetworkManager> currentNetworkingManager;
    private final MutableLiveData<GroupDataManager> mGroupDataManagerProvider = new MutableLiveData<>();
    private final MutableLiveData<ClientConfigurationManager> mClientConfigurationProvider = new MutableLiveData<>();
    public final LiveData<ClientConfigurationManager> currentConfigurationManager;
    private final MutableLiveData<Score> mCurrentScoreProvider = new MutableLiveData<>();
    public final LiveData<Score> currentScore;
    private final MutableLiveData<List<GroupUserProfile>> mConnectedDriversProvider = new MutableLiveData<>();
    public final LiveData<List<GroupUserProfile>> connectedDrivers;
    private final MutableLiveData<List<GroupUserProfile>> mNonConnectedDriversProvider = new MutableLiveData<>();
    public final LiveData<List<GroupUserProfile>> nonConnectedDrivers;

    private final MutableLiveData<ScoreHistoryResponse> mScoreHistoryProvider = new MutableLiveData<>();
    public final LiveData<ScoreHistoryResponse> scoreHistory;

    private final MutableLiveData<Streaks> mStreaksProvider = new MutableLiveData<>();
    public final LiveData<Streaks> streaks;

    private final MutableLiveData<ScoreManager> mScoremanagerProvider = new MutableLiveData<>();
    public final LiveData<ScoreManager> scoreManager;

    private final MutableLiveData<String> mTagMacAddressProvider = new MutableLiveData<>();
    public final LiveData<String> tagMacAddressManager;

    private final MutableLiveData<LeaderboardManager> mLeaderboardManager = new MutableLiveData<>();
    public final LiveData<LeaderboardManager> leaderboardManager;

    private final MutableLiveData<FriendManager> mFriendManager = new MutableLiveData<>();
    public final LiveData<FriendManager> friendManager;
    private final MutableLiveData<CompetitionListManager> mCompetitionListManager = new MutableLiveData<>();
    public final LiveData<CompetitionListManager> competitionListManager;
    private final MutableLiveData<UserSummary> mUserSummaryProvider = new MutableLiveData<>();
    public final LiveData<UserSummary> usersummary;
    private final MutableLiveData<ClientConfiguration> mActiveUserConfigurationProvider = new MutableLiveData<>();
    public final LiveData<ClientConfiguration> activeUserConfiguration;
    private final MutableLiveData<VehicleSpecMap> mVehicleSpecMapProvider = new MutableLiveData<>();
    public final LiveData<VehicleSpecMap> vehicleSpecMap;
    private final MutableLiveData<List<Vehicle>> mVehiclesProvider = new MutableLiveData<>();
    public final LiveData<List<Vehicle>> getVehicles;

    private final io.reactivex.subjects.PublishSubject<ActivityIntentResponse> mActivityResponse = io.reactivex.subjects.PublishSubject.create();
    public final Observable<ActivityIntentResponse> activityResponse;

    /**
     * Guarded by this: every read and write happens inside a synchronized method or block.
     */
    @VisibleForTesting
    Map<String, CacheEntry> mCache = null;

    /**
     * Create times and freshness checks both use getNow(). Switching this flag while entries exist
     * mixes the two clocks when ages are compared.
     */
    @VisibleForTesting
    public boolean USE_SDK_CLOCK = false;

    public DataCache() {
        this(true);
    }

    public DataCache(boolean observeOnMainThread) {
        currentProfile = new SingleLiveData<>(mProfileProvider);

        // Unlike currentProfile, this is a plain mapping, so observers see every change, including
        // the null set by clear().
        allProfiles = Transformations.map(mProfileProvider, profile -> profile);
        currentConfigurationManager = new SingleLiveData<>(mClientConfigurationProvider);
        currentNetworkingManager = new SingleLiveData<>(mGroupNetworkManagerProvider);
        scoreManager = new SingleLiveData<>(mScoremanagerProvider);
        tagMacAddressManager = new SingleLiveData<>(mTagMacAddressProvider);
        leaderboardManager = new SingleLiveData<>(mLeaderboardManager);
        friendManager = new SingleLiveData<>(mFriendManager);
        competitionListManager = new SingleLiveData<>(mCompetitionListManager);
        usersummary = new NonNullLiveData<>(mUserSummaryProvider);
        // These are exposed unwrapped, so observers also receive nulls.
        currentScore = mCurrentScoreProvider;
        connectedDrivers = mConnectedDriversProvider;
        nonConnectedDrivers = mNonConnectedDriversProvider;
        scoreHistory = new NonNullLiveData<>(mScoreHistoryProvider);
        streaks = new NonNullLiveData<>(mStreaksProvider);
        activeUserConfiguration = new SingleLiveData<>(mActiveUserConfigurationProvider);
        vehicleSpecMap = new SingleLiveData<>(mVehicleSpecMapProvider);
        getVehicles = new SingleLiveData<>(mVehiclesProvider);
        activityResponse = mActivityResponse;

        mCache = new HashMap<>();
        mObserveOnMainThread = observeOnMainThread;
    }

    private synchronized void addCacheEntry(String key, CacheEntry value) {
        mCache.put(key, value);
    }

    /**
     * This removes the owner's earlier observers first, so each lifecycle owner holds at most one
     * observer here.
     */
    public static class SingleObserverLiveData<T> extends LiveData<T> {

        public void observeSingle(@NonNull LifecycleOwner lifecycleOwner, @NonNull androidx.lifecycle.Observer<? super T> observer) {
            synchronized (this) {
                removeObservers(lifecycleOwner);

                observe(lifecycleOwner, observer);
            }
        }

    }

    /**
     * Each observer receives only the first non-null value and is then detached from the source,
     * so it sees one value at most. Observers attach to the source, not to this wrapper. Nulls,
     * such as those set by clear(), are skipped, and the observer keeps waiting.
     */
    public static class SingleLiveData<T> extends LiveData<T> {
        LiveData<T> _source;

        public SingleLiveData(LiveData<T> source) {
            _source = source;
            // setValue asserts the main thread, so these wrappers, and therefore DataCache itself,
            // must be constructed on the main thread.
            setValue(source.getValue());
            source.observeForever(t -> setValue(t));
        }

        @Override
        public void observe(@NonNull LifecycleOwner lifecycleOwner, @NonNull androidx.lifecycle.Observer<? super T> observer) {
            androidx.lifecycle.Observer<T> sub = new androidx.lifecycle.Observer<T>() {
                @Override
                public void onChanged(T t) {
                    if (t != null) {
                        observer.onChanged(t);
                        _source.removeObserver(this);
                    }
                }
            };
            _source.observe(lifecycleOwner, sub);
        }

        @Override
        public void observeForever(@NonNull androidx.lifecycle.Observer<? super T> observer) {
            androidx.lifecycle.Observer<T> sub = new androidx.lifecycle.Observer<T>() {
                @Override
                public void onChanged(T t) {
                    if (t != null) {
                        observer.onChanged(t);
                        _source.removeObserver(this);
                    }
                }
            };
            _source.observeForever(sub);
        }
    }

    /**
     * This keeps the last non-null value and never forwards null. Values cleared by clear() are
     * therefore not seen by observers, and getValue() still returns the old value. Unlike
     * SingleLiveData, its observers stay attached.
     */
    public static class NonNullLiveData<T> extends LiveData<T> {
        LiveData<T> _source;

        public NonNullLiveData(LiveData<T> source) {
            _source = source;
            T value = source.getValue();
            if (value != null) {
                setValue(value);
            }
            androidx.lifecycle.Observer<T> sub = new androidx.lifecycle.Observer<T>() {
                @Override
                public void onChanged(T t) {
                    if (t != null) {
                        NonNullLiveData.this.setValue(t);
                    }
                }
            };
            source.observeForever(sub);
        }

        @Override
        public void observe(@NonNull LifecycleOwner lifecycleOwner, @NonNull androidx.lifecycle.Observer<? super T> observer) {
            androidx.lifecycle.Observer<? super T> sub = new androidx.lifecycle.Observer<T>() {
                @Override
                public void onChanged(T t) {
                    if (t != null) {
                        observer.onChanged(t);
                    }
                }
            };
            _source.observe(lifecycleOwner, sub);
        }

        @Override
        public void observeForever(@NonNull androidx.lifecycle.Observer<? super T> observer) {
            androidx.lifecycle.Observer<? super T> sub = new androidx.lifecycle.Observer<T>() {
                @Override
                public void onChanged(T t) {
                    if (t != null) {
                        observer.onChanged(t);
                    }
                }
            };
            _source.observeForever(sub);
        }
    }

    /**
     * Singleton call to retrieve the global DataCache instance
     * <p>
     * This method is used to return the static data cache instance. If this singleton
     * does not exist, a new instance is created and return.
     */
    public synchronized static DataCache get() {
        if (mDataCache == null) {
            mDataCache = new DataCache();
        }
        return mDataCache;
    }

    /**
     * Private entry retrieval method
     * <p>
     * This method returns the current entry mapped to the given key,
     * or {@code null} if none exists.
     */
    private synchronized CacheEntry getEntry(String key) {
        return mCache.get(key);
    }

    private long getNow() {
        return USE_SDK_CLOCK ? Clock.now() : System.currentTimeMillis();
    }

    /**
     * Clears the current data cache, flushing it to empty
     * <p>
     * This method completely clears the data cache of all its currently mapped
     * values and resets the live data providers.
     */
    public synchronized DataCache clear() {
        // Each key that was ever subscribed to is passed to removeKey, which drops the cache
        // entry and, when that key's subject has observers, completes it and removes it from
        // mDelayedObserverMap.
        for (String key : new ArrayList<>(mDelayedObserverMap.keySet())) {
            removeKey(key);
        }

        mCache.clear();

        // setValue on LiveData must run on the main thread, so clear() and onLogout() must be
        // called from it. Default data providers and both client configuration providers are not
        // reset and keep their values.
        mProfileProvider.setValue(null);
        mGroupNetworkManagerProvider.setValue(null);
        // The manager's own cache is cleared before its reference is dropped, because after
        // setValue(null) it can no longer be reached from here.
        GroupDataManager gdm = mGroupDataManagerProvider.getValue();
        if (gdm != null) {
            gdm.clearCache();
        }
        mGroupDataManagerProvider.setValue(null);
        mScoremanagerProvider.setValue(null);
        mLeaderboardManager.setValue(null);
        mUserSummaryProvider.setValue(null);
        mFriendManager.setValue(null);
        mCompetitionListManager.setValue(null);
        mConnectedDriversProvider.setValue(null);
        mNonConnectedDriversProvider.setValue(null);
        mVehicleSpecMapProvider.setValue(null);
        mVehiclesProvider.setValue(null);
        mCurrentScoreProvider.setValue(null);
        mScoreHistoryProvider.setValue(null);
        mTagMacAddressProvider.setValue(null);
        mStreaksProvider.setValue(null);
        return this;
    }

    /**
     * Return data mapped to a given key, or {@code null} if none exists
     * <p>
     * This method is used to return the data currently mapped to the given key,
     * or {@code null} if no entry exists for that key.
     */
    public <T> T getData(String key) {
        synchronized (this) {
            CacheEntry entry = mCache.get(key);
            if (entry == null) {
                return null;
            }
            return (T) entry.getValue();
        }
    }

    /**
     * Rewards related methods
     */

    public void getRewardsData(Context mContext, Long timeToLive, Observer observer) {
        if (ConfigUtils.isRewardsEnabled(mContext)) {
            if (timeToLive == null) {
                getData(DATA_KEY_REWARDS_BALANCE, observer);
            } else {
                getData(DATA_KEY_REWARDS_BALANCE, timeToLive, observer);
            }
        } else {
            CLog.e(TAG, "Rewards feature is not enabled");
        }
    }

    /**
     * Returns null when rewards are disabled or nothing has been cached yet.
     */
    public RewardBalance getRewardsDataSync(Context mContext) {
        if (ConfigUtils.isRewardsEnabled(mContext)) {
            return (RewardBalance) getData(DATA_KEY_REWARDS_BALANCE);
        } else {
            CLog.e(TAG, "Rewards feature is not enabled");
            return null;
        }
    }

    /**
     * Check existence of an entry for a given key
     * <p>
     * This method is used to check whether an entry exists in the cache
     * for a given key. If no mapping exists, the method returns {@code false}.
     */
    public synchronized boolean hasData(String key) {
        return hasData(key, -1);
    }

    /**
     * This checks registration only and says nothing about whether data is cached.
     */
    public boolean hasDefaultDataProvider(String key) {
        return mDefaultDataProviderMap.containsKey(key);
    }

    /**
     * Clear the data cache
     * <p>
     * This method is called on user logout of the application, and causes the
     * state of the cache to be reset.
     */
    public void onLogout() {
        clear();
    }

    /**
     * Post object for given key, refreshing timestamp
     * <p>
     * This method maps a given key against a new value in the data cache. Observers
     * currently subscribed to the key are notified of the new entry.
     */
    public synchronized DataCache post(String key, Object value) {
        CacheEntry newEntry = new CacheEntry(value, getNow());
        mCache.put(key, newEntry);
        io.reactivex.subjects.PublishSubject s = mDelayedObserverMap.get(key);
        if (s != null) {
            s.onNext(newEntry);
        }
        return this;
    }

    /**
     * Post logic for activity connected/nonconnected driver subscription information
     */
    public DataCache postConnectedDrivers(List<GroupUserProfile> drivers) {
        post(mConnectedDriversProvider, drivers);
        return this;
    }

    public DataCache postNonConnectedDrivers(List<GroupUserProfile> drivers) {
        post(mNonConnectedDriversProvider, drivers);
        return this;
    }

    /**
     * Post method for user VehicleMap
     */
    public DataCache post(VehicleSpecMap vehicleSpecMap) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mVehicleSpecMapProvider.setValue(vehicleSpecMap);
        } else {
            mVehicleSpecMapProvider.postValue(vehicleSpecMap);
        }
        return this;
    }

    /**
     * Post method for user Vehicle
     */
    public DataCache post(List<Vehicle> vehicles) {
        // A null list is ignored, so posting cannot empty the vehicles; only clear() does that.
        if (vehicles != null) {
            post(mVehiclesProvider, vehicles);
        }
        return this;
    }

    /**
     * Post method for activity responses
     */
    public DataCache post(ActivityIntentResponse response) {
        mActivityResponse.onNext(response);
        return this;
    }

    /**
     * Post methods for managers and user summary data
     */
    public DataCache post(Profile item) {
        // item must not be null. The passed object is modified in place and takes the previous
        // profile's raw body when it has none of its own.
        if (item.rawBody == null) {
            // keep the raw body of the previous profile when the new one has none
            if (currentProfile.getValue() != null && currentProfile.getValue().rawBody != null) {
                item.rawBody = currentProfile.getValue().rawBody;
            }
        }

        post(mProfileProvider, item);
        return this;
    }

    public DataCache post(UserSummary item) {
        post(mUserSummaryProvider, item);
        return this;
    }

    public DataCache post(ClientConfiguration activeUserConfiguration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mActiveUserConfigurationProvider.setValue(activeUserConfiguration);
        } else {
            mActiveUserConfigurationProvider.postValue(activeUserConfiguration);
        }
        return this;
    }
    
    public DataCache post(GroupNetworkManager item) {
        post(mGroupNetworkManagerProvider, item);
        return this;
    }

    public DataCache post(GroupDataManager item) {
        post(mGroupDataManagerProvider, item);
        return this;
    }

    public DataCache post(ClientConfigurationManager item) {
        post(mClientConfigurationProvider, item);
        return this;
    }

    public DataCache post(Score item) {
        post(mCurrentScoreProvider, item);
        return this;
    }

    public DataCache post(ScoreHistoryResponse item) {
        post(mScoreHistoryProvider, item);
        return this;
    }

    public DataCache post(Streaks item) {
        post(mStreaksProvider, item);
        return this;
    }

    /**
     * On the main thread observers are notified synchronously. From other threads postValue is
     * used, and several posts made before the main thread runs collapse into the last value.
     */
    private <T> void post(MutableLiveData<T> data, T item) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(item);
        } else {
            data.postValue(item);
        }
    }

    public DataCache post(LeaderboardManager item) {
        post(mLeaderboardManager, item);
        return this;
    }

    public DataCache post(FriendManager item) {
        post(mFriendManager, item);
        return this;
    }

    public DataCache post(CompetitionListManager item) {
        post(mCompetitionListManager, item);
        return this;
    }

    public DataCache post(ScoreManager item) {
        post(mScoremanagerProvider, item);
        return this;
    }

    /**
     * This overload goes to the tag MAC address LiveData, not the keyed cache. A single String
     * argument always selects it rather than post(String, Object).
     */
    public DataCache post(String item) {
        post(mTagMacAddressProvider, item);
        return this;
    }

    /**
     * Watch for changing data for a specific key
     * <p>
     * The given observer is triggered whenever a given key is changed to a new value,
     * or refreshed in the data cache, and receives the cached value.
     */
    public <T> void subscribeTo(String key, Observer<Object> o) {
        subscribeTo(key, -1, o);
    }

    public void subscribeToProfile(LifecycleOwner lifecycleOwner, androidx.lifecycle.Observer<Profile> observer) {
        mProfileProvider.observe(lifecycleOwner, observer);
    }

    /**
     * Check whether data exists for a given key, with time-to-live value
     * <p>
     * This method is used to check whether an entry exists in the cache
     * for a given key. If no mapping exists, then the method returns {@code false}.
     * Additionally, if the {@code timeToLive} value is non-negative, then entries that
     * are older than that value in milliseconds will trigger the method to return {@code false}.
     */
    public synchronized boolean hasData(String key, long timeToLive) {
        // A negative timeToLive means any age counts as present. Otherwise the entry must be no
        // older than timeToLive milliseconds.
        return (mCache.get(key) != null && (timeToLive < 0 || (mCache.get(key).getCreateTime() >= getNow() - timeToLive)));
    }

    /**
     * Watch for changing data, with time-to-live, for a specific key
     * <p>
     * The given observer is triggered whenever a given key is changed to a new value,
     * or refreshed in the data cache, as with {@link #subscribeTo(String, Observer)}.
     * If the {@code timeToLive} value is non-negative, entries older than that value in
     * milliseconds are not delivered.
     */
    public <T> void subscribeTo(String key, long timeToLive, Observer<Object> o) {
        subscribeTo(key, timeToLive, o, false);
    }

    private <T> void subscribeTo(String key, long timeToLive, final Observer<Object> o, boolean singleShot) {
        if (!mDelayedObserverMap.containsKey(key)) {
            mDelayedObserverMap.put(key, io.reactivex.subjects.PublishSubject.create());
        }

        final io.reactivex.subjects.PublishSubject<CacheEntry> subject = mDelayedObserverMap.get(key);
        // Used to detect delayed/stale data when a new observer is added
        io.reactivex.functions.Predicate<CacheEntry> timeFilter = entry -> (timeToLive < 0 || ((entry.getCreateTime() >= getNow() - timeToLive)));

        subject.filter(timeFilter)
                .observeOn(mObserveOnMainThread ? AndroidSchedulers.mainThread() : io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<CacheEntry>() {
                    Disposable saved;

                    @Override
                    public void onComplete() {
                        o.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        o.onError(e);
                    }

                    @Override
                    public void onNext(CacheEntry t) {
                        o.onNext(t.getValue());
                        // saved is set in onSubscribe, which comes before any onNext, so a
                        // single-shot subscription is disposed right after its first value.
                        if (singleShot) {
                            saved.dispose();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        o.onSubscribe(d);
                        saved = d;
                    }
                });
    }

    /**
     * Check if data exists for a given key, with time-to-live and default data-provider requirement
     * <p>
     * This method applies the same check as {@link #hasData(String, long)}, with an added
     * requirement, when {@code requireDefaultProvider} is set, that a default data-provider is
     * associated with that key.
     */
    public synchronized boolean hasData(String key, long timeToLive, boolean requireDefaultProvider) {
        return (mCache.get(key) != null && (timeToLive < 0 || (mCache.get(key).getCreateTime() >= getNow() - timeToLive))) &&
                (!requireDefaultProvider || (requireDefaultProvider && mDefaultDataProviderMap.containsKey(key)));
    }

    /**
     * Return data mapped to a given key
     * <p>
     * This method delivers the data currently mapped to the given key, loading it from the
     * default data provider if needed. If neither exists, the observer receives the next
     * value posted for the key.
     */
    public <T> void getData(String key, Observer<Object> o) {
        getData(key, -1, o);
    }

    /**
     * Return data mapped to a given key, with time-to-live
     * <p>
     * As {@link #getData(String, Observer)}, except that cached entries older than
     * {@code timeToLive} milliseconds (when non-negative) are not used.
     */
    public <T> void getData(final String key, final long timeToLive, final Observer<Object> o) {
        // This waits for a future post only when nothing fresh is cached and no default provider
        // exists. Otherwise the one-off emitter below serves the cached entry or loads it from the
        // provider.
        if (!hasData(key, timeToLive) && !hasDefaultDataProvider(key)) {
            // If there is no relevant data in the cache and no default data provider has
            // been registered, we subscribe for future data
            subscribeTo(key, timeToLive, o, true /*singleShot*/);
        } else {

            // Emit the cached entry if it is fresh enough, otherwise load it from the default provider
            ObservableOnSubscribe emitter = new ObservableOnSubscribe<Object>() {

                @Override
                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                    RX.Producer defaultProvider = mDefaultDataProviderMap.get(key);

                    try {
                        long now = getNow();
                        CacheEntry entry = getEntry(key);
                        // The entry is read again here because it may have changed since the check
                        // in getData. If the entry has gone stale and no provider is registered,
                        // nothing is emitted, so the observer gets neither a value nor an error.
                        // No onComplete is ever sent; an observer gets at most one value or one
                        // error.
                        if (entry == null || (timeToLive >= 0 && entry.getCreateTime() < (now - timeToLive))) {
                            if (defaultProvider != null) {
                                Object value = defaultProvider.get();
                                // The provider's value is stamped with the time the load started,
                                // not when get() returned. A later freshness check measures from
                                // that earlier instant.
                                addCacheEntry(key, new CacheEntry(value, now));
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(value);
                                }
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onNext(entry.getValue());
                            }
                        }
                    } catch (Exception e) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    }

                }
            };

            io.reactivex.Observable<Object> async = io.reactivex.Observable.create(emitter);
            async.observeOn(mObserveOnMainThread ? AndroidSchedulers.mainThread() : io.reactivex.schedulers.Schedulers.io())
                 .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                 .subscribe(o);
        }
    }

    /**
     * Remove an entry from the cache with a given key
     * <p>
     * This method removes the value mapped to a given key in the cache and does nothing
     * if no current entry exists.
     */
    public synchronized DataCache removeKey(String key) {
        mCache.remove(key);
        io.reactivex.subjects.PublishSubject<CacheEntry> s = mDelayedObserverMap.get(key);
        if (s != null && s.hasObservers()) {
            s.onComplete();
            mDelayedObserverMap.remove(key);
        }
        return this;
    }

    /**
     * Register a new default value provider for a specific key
     * <p>
     * This method is used to set a specific instance of the {@link RX.Producer}
     * interface that will provide default data for a given key where no direct
     * value is available.
     */
    public DataCache registerDefaultDataProvider(String key, RX.Producer p) {
        mDefaultDataProviderMap.put(key, p);
        return this;
    }

    /**
     * Register rewards balance data fetcher
     */
    public void registerRewardsBalanceFetcher(String classTag, Context mContext, RX.Producer p) {
        // The error is logged under the caller's tag rather than this class's.
        if (ConfigUtils.isRewardsEnabled(mContext)) {
            registerDefaultDataProvider(DATA_KEY_REWARDS_BALANCE, p);
        } else {
            CLog.e(classTag, "Rewards feature is not enabled");
        }
    }

    /**
     * Remove a default value provider for a specific key
     * <p>
     * This method removes the specific instance of the {@link RX.Producer}
     * instance associated with a given data key.
     */
    public DataCache removeDefaultDataProvider(String key) {
        mDefaultDataProviderMap.remove(key);
        return this;
    }
}
