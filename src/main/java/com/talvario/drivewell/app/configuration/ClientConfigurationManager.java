/*
 * Answers typed configuration lookups by searching the active ClientConfiguration first and then
 * the embedded company provider's cached configuration. It also schedules background refreshes
 * through WorkManager and broadcasts UI configuration objects to subscribers. Providers are
 * registered per ConfigType with setConfigProvider, and must be in place before a lookup falls
 * back to the embedded one or a fetch is scheduled for a type. The active configuration is swapped
 * by setActiveConfiguration, tryRestoreCachedConfigToActive or useLatestConfig. UI containers flow
 * through one BehaviorSubject per registered container class, so a subscriber gets the latest
 * posted container at once and every later one.
 */
package com.talvario.drivewell.app.configuration;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.configuration.AppConfig;
import com.talvario.drivewell.types.configuration.ConfigurableContainer;
import com.talvario.drivewell.types.configuration.DashboardConfig;
import com.talvario.drivewell.types.configuration.EditProfileConfig;
import com.talvario.drivewell.types.configuration.MoreMenuConfig;
import com.talvario.drivewell.types.configuration.ProfileScreenConfig;
import com.talvario.drivewell.types.configuration.TabsConfig;
import com.talvario.drivewell.types.configuration.WelcomeScreenConfig;
import com.talvario.drivewell.util.DataCache;
import com.talvario.sdk.CLog;

import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observer;

public class ClientConfigurationManager extends WorkManagerBaseConfig {
    public static final String TAG = "ClientConfigurationManager";
    final Context mContext;
    ClientConfiguration mActiveConfiguration = null;
    ClientConfiguration mLastSynchedConfiguration = null;
    /**
     * Holds one provider per ConfigType; calling setConfigProvider again for a type replaces the
     * earlier provider.
     */
    HashMap<ConfigType, ConfigProvider> mConfigProviders = new HashMap<>();
    /**
     * Keys are fully qualified class names from getKey. Only the classes registered in
     * loadDynamicConfigs have a subject, so postConfig or subscribe for any other class finds
     * null.
     */
    HashMap<String, BehaviorSubject> mConfigurableComponentsMap;

    public ClientConfigurationManager(Context context) {
        mContext = context;
        mConfigurableComponentsMap = new HashMap<>();
        // Subjects must exist before any postConfig or subscribe call, so they are created during
        // construction.
        loadDynamicConfigs();
    }

    private OneTimeWorkRequest getOneTimeWorkRequest(long secondsFromNow) {
        return getOneTimeWorkBuilder(FetchClientConfigService.class).setInitialDelay(secondsFromNow, TimeUnit.SECONDS).build();
    }

    /**
     * Requires an active configuration; with none set, the call on the null reference throws
     * NullPointerException.
     */
    public ConfigType getActiveConfigType() {
        ClientConfiguration active = getActiveConfiguration();
        return active.getConfigType();
    }

    public synchronized ClientConfiguration getActiveConfiguration() {
        return mActiveConfiguration;
    }

    private ClientConfiguration getApplicableConfig(String key) {
        return getApplicableConfig(getActiveConfiguration(), key);
    }

    /**
     * Falls back at most once. A non-embedded config that lacks the key is replaced by the
     * embedded provider's cached config, and the search ends there. Example: a key missing from a
     * USER_CONFIG but present in the embedded cache returns the embedded config. A key missing
     * from both returns null, and so does a missing embedded cache, through the null check above.
     */
    private ClientConfiguration getApplicableConfig(ClientConfiguration config, String key) {
        if (config == null) {
            return null;
        }
        if (config.hasKey(key)) {
            return config;
        }
        ConfigType type = config.getConfigType();
        if (type != ConfigType.EMBEDDED_COMPANY_CONFIG) {
            // no point in recursing once embedded is encountered -- we're not going to find anything
            ConfigProvider embeddedProvider = getProvider(ConfigType.EMBEDDED_COMPANY_CONFIG);
            // The embedded provider has to be registered for this call to work; a null cached
            // config becomes a null result in the recursive call.
            config = embeddedProvider.getCachedConfiguration();
            return getApplicableConfig(config, key);
        }
        return null;
    }

    /**
     * Unlike the other typed getters, this one logs runtime exceptions from the lookup, such as a
     * value that is not a boolean, and returns null instead of throwing.
     */
    public Boolean getBoolean(String key) {
        try {
            ClientConfiguration config = getApplicableConfig(key);
            if (config != null) {
                return config.getBoolean(key);
            }
        } catch (RuntimeException e) {
            CLog.e(TAG, "getBoolean error: " + e.getLocalizedMessage() + " for key: " + key);
        }
        return null;
    }

    /**
     * The name of the config key itself comes from a string resource. When the applicable config
     * holds that key, its integer value is used; otherwise the integer resource is used.
     */
    public int getDefaultFetchIntervalSeconds() {
        String key = mContext.getResources().getString(R.string.mobile_config_fetch_interval_seconds);
        int defaultInterval = mContext.getResources().getInteger(R.integer.mobile_ui_max_stale_secs);
        return hasKey(key) ? getInteger(key) : defaultInterval;
    }

    @Override
    public Data getInputData(boolean isRepeat){
        // The input data tells the worker run whether it comes from the repeating schedule or the
        // one-time schedule.
        Map<String, Object> inputMap = new HashMap<>();
        inputMap.put("CONFIG_FETCH_IS_REPEAT_KEY", isRepeat);
        Data inputData = new Data(inputMap);
        Data.toByteArrayInternalV1(inputData);
        return inputData;
    }
    
    /**
     * Exceptions from the config's own getter, for example on a value that is not an integer, are
     * not caught here.
     */
    public Integer getInteger(String key) {
        ClientConfiguration config = getApplicableConfig(key);
        if (config != null) {
            return config.getInteger(key);
        }
        return null;
    }

    public JSONObject getJSON(String key) {
        ClientConfiguration config = getApplicableConfig(key);
        if (config != null) {
            return config.getJSON(key);
        }
        return null;
    }

    public String getKey(Class aClass) {
        return aClass.getName();
    }

    /**
     * Any failure from the lookup is rethrown wrapped in a RuntimeException; null means that no
     * applicable config holds the key.
     */
    public Class getKeyPreferredType(String key) {
        try {
            ClientConfiguration config = getApplicableConfig(key);
            if (config != null) {
                return config.getKeyPreferredType(key);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    public synchronized ClientConfiguration getLastSynchedConfiguration() {
        return mLastSynchedConfiguration;
    }

    public ConfigProvider getProvider(ConfigType type) {
        return mConfigProviders.get(type);
    }

    public String getString(String key) {
        ClientConfiguration config = getApplicableConfig(key);
        if (config != null) {
            return config.getString(key);
        }
        return null;
    }

    /**
     * Like getActiveConfigType, this requires an active configuration to be set.
     */
    public long getSynchTime() {
        ClientConfiguration config = getActiveConfiguration();
        return config.getSynchTime();
    }

    public boolean hasKey(String key) {
        return getApplicableConfig(key) != null;
    }

    public void loadDynamicConfigs() {
        mConfigurableComponentsMap.put(getKey(WelcomeScreenConfig.class), BehaviorSubject.create());
        mConfigurableComponentsMap.put(getKey(AppConfig.class), BehaviorSubject.create());
        mConfigurableComponentsMap.put(getKey(DashboardConfig.class), BehaviorSubject.create());
        mConfigurableComponentsMap.put(getKey(MoreMenuConfig.class), BehaviorSubject.create());
        mConfigurableComponentsMap.put(getKey(ProfileScreenConfig.class), BehaviorSubject.create());
        mConfigurableComponentsMap.put(getKey(EditProfileConfig.class), BehaviorSubject.create());
        mConfigurableComponentsMap.put(getKey(TabsConfig.class), BehaviorSubject.create());
    }

    /**
     * The subject is looked up by the container's runtime class, so a subclass of a registered
     * class has no subject of its own. Returns this so calls can be chained.
     */
    public <T extends ConfigurableContainer> ClientConfigurationManager postConfig(T configurableContainer) {
        Class aClass = configurableContainer.getClass();
        BehaviorSubject subject = mConfigurableComponentsMap.get(getKey(aClass));
        subject.onNext(configurableContainer);
        return this;
    }

    /**
     * Completing each subject ends every current subscription. The map is then refilled with fresh
     * subjects, so earlier subscribers see no later posts and must subscribe again.
     */
    public void resetDynamicConfig() {
        for (String key : mConfigurableComponentsMap.keySet()) {
            mConfigurableComponentsMap.get(key).onComplete();
        }
        mConfigurableComponentsMap.clear();
        loadDynamicConfigs();
    }

    public void scheduleFetch(ConfigType type) {
        scheduleFetch(type, getDefaultFetchIntervalSeconds());
    }

    /**
     * Example: a cached config synched 600 s ago with a period of 3600 gives (synch + 3,600,000 −
     * now) / 1000 = 3000, so the one-time fetch runs in 3000 s. A cache older than the period
     * gives a negative count, which is clamped to 0, and no cache at all means an immediate fetch.
     * The periodic work is then scheduled with the same period.
     */
    public void scheduleFetch(ConfigType type, int period) {
        ConfigProvider provider = getProvider(type);
        ClientConfiguration configuration = provider.getCachedConfiguration();
        FetchClientConfigService.setFetchConfigType(type);
        long extraMillis = 0;
        if (configuration != null)  {
            // The value is a count of seconds despite the variable's name; the int cast truncates
            // toward zero.
            extraMillis = (int) (((configuration.getSynchTime() + period * 1000) - System.currentTimeMillis())/1000); //extract secs from millis
            extraMillis = Math.max(0, extraMillis);
        }
        //first, fetch the config once from now + extra time period (IFF it is valid) and then repeat every period post that
        scheduleFetch((int)extraMillis, false);
        scheduleFetch(period, true);
    }

    /**
     * Takes the type from the active configuration, so one must be set.
     */
    public void scheduleFetch(int period) {
        scheduleFetch(mActiveConfiguration.getConfigType(), period);
    }

    public void scheduleFetch() {
        scheduleFetch(getDefaultFetchIntervalSeconds());
    }

    /**
     * Both kinds of work use a fixed unique name with the REPLACE policy. Each call therefore
     * replaces the pending work of the same kind, leaving at most one single fetch and one
     * repeating fetch. For repeating work, the value is handed to getPeriodicWork.
     */
    public void scheduleFetch(long secondsFromNow, boolean isRepeat){
        String tag = isRepeat ? "FetchClientConfigService_REPEATING" : "FetchClientConfigService_SINGLE";
        WorkManagerImpl helper = WorkManagerImpl.getInstance(mContext);
        if(isRepeat){
            helper.enqueueUniquePeriodicWork(tag, ExistingPeriodicWorkPolicy.REPLACE, getPeriodicWork(FetchClientConfigService.class, secondsFromNow));
        } else {
            helper.enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, getOneTimeWorkRequest(secondsFromNow));
        }
        CLog.i(TAG, "Scheduled to fetch client config with tag "+tag+" secondsFromNow: "+secondsFromNow);
    }

    /**
     * Only a USER_CONFIG configuration is also posted to DataCache. The argument must be non-null,
     * because its type is read right away.
     */
    public synchronized ClientConfigurationManager setActiveConfiguration(ClientConfiguration active) {
        mActiveConfiguration = active;
        if (mActiveConfiguration.getConfigType() == ConfigType.USER_CONFIG) {
            DataCache.get().post(mActiveConfiguration);
        }
        return this;
    }

    public ClientConfigurationManager setConfigProvider(ConfigType type, ConfigProvider provider) {
        mConfigProviders.put(type, provider);
        return this;
    }

    /**
     * All three subscribe overloads find the subject by class name, so an unregistered class fails
     * on a null subject. Because the subject is a BehaviorSubject, the latest posted container
     * arrives immediately.
     */
    public <T extends ConfigurableContainer> Disposable subscribe(Class aClass, Consumer<? super T> onNext, Consumer<Throwable> onError, Action onCompleted) {
        String key = getKey(aClass);
        BehaviorSubject mObservable = mConfigurableComponentsMap.get(key);
        return mObservable.subscribe(onNext, onError, onCompleted);
    }

    /**
     * Same as above, except that completion is ignored.
     */
    public <T extends ConfigurableContainer> Disposable subscribe(Class aClass, Consumer<? super T> onNext, Consumer<Throwable> onError) {
        String key = getKey(aClass);
        BehaviorSubject mObservable = mConfigurableComponentsMap.get(key);
        return mObservable.subscribe(onNext, onError, Functions.EMPTY_ACTION);
    }

    /**
     * Returns nothing; RxJava hands the Disposable to the observer's onSubscribe instead.
     */
    public <T extends ConfigurableContainer> void subscribe(Class aClass, Observer observer) {
        String key = getKey(aClass);
        BehaviorSubject mObservable = mConfigurableComponentsMap.get(key);
        mObservable.subscribe(observer);
    }

    /**
     * Throws for a type with no registered provider. Returns false and leaves the active
     * configuration unchanged when the provider has no cached config.
     */
    public boolean tryRestoreCachedConfigToActive(ConfigType type) {
        ConfigProvider provider = mConfigProviders.get(type);
        if (provider == null) {
            throw new IllegalArgumentException("There is no provider defined for: " + type.name());
        }
        ClientConfiguration result = provider.getCachedConfiguration();
        if (result != null) {
            setActiveConfiguration(result);
            return true;
        }
        return false;
    }

    /**
     * Keeps the current active configuration when nothing has been synched. Unlike
     * setActiveConfiguration, it does not post a user config to DataCache.
     */
    public synchronized ClientConfigurationManager useLatestConfig() {
        if (mLastSynchedConfiguration != null) {
            mActiveConfiguration = mLastSynchedConfiguration;
        }
        return this;
    }
}
