/*
 * Boots the app process: onCreate starts the SDK and Model, analytics, crash reporting,
 * activity-lifecycle tracking, layered client configuration, feature managers, notification
 * channels and background services. The static fields mGlobalContext, mClientConfigManager and
 * mBehaviorManager are assigned during onCreate and read by the static helpers, so those helpers
 * only work once onCreate has passed the config-manager setup. Feature managers are created lazily
 * by getters that check flags, reading the config manager first and falling back to resource
 * defaults. Configuration comes from three providers (embedded resources, remote company, user):
 * cached copies are restored first, then network fetches run on an IO thread. A native library
 * builds the API keys from manifest meta-data.
 */
package com.talvario.drivewell.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.SummaryNetworkHandler;
import com.talvario.drivewell.app.configuration.ClientConfigException;
import com.talvario.drivewell.app.configuration.ClientConfiguration;
import com.talvario.drivewell.app.configuration.ClientConfigurationManager;
import com.talvario.drivewell.app.configuration.ConfigType;
import com.talvario.drivewell.app.configuration.JSONClientConfiguration;
import com.talvario.drivewell.app.configuration.ResourcesConfigProvider;
import com.talvario.drivewell.app.configuration.SharedPreferencesConfigProvider;
import com.talvario.drivewell.app.impact.ImpactReceiver;
import com.talvario.drivewell.common.data.service.AppServicesLauncher;
import com.talvario.drivewell.common.data.service.ConfigProvider;
import com.talvario.drivewell.common.data.service.ConfigsManager;
import com.talvario.drivewell.common.data.service.ConfigsUpdaterService;
import com.talvario.drivewell.common.data.service.internal.ConfigsManagerImpl;
import com.talvario.drivewell.common.di.qualifier.QCommonAppServicesLauncher;
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper;
import com.talvario.drivewell.features.account.data.service.ProfileManager;
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig;
import com.talvario.drivewell.features.hardbrakingalert.data.repo.HardBrakeNotifications;
import com.talvario.drivewell.features.segment.SegmentAnalyticsProvider;
import com.talvario.drivewell.features.segment.model.SegmentAnalyticsSetupInfo;
import com.talvario.drivewell.groups.GroupDataManager;
import com.talvario.drivewell.groups.GroupManager;
import com.talvario.drivewell.groups.GroupNetworkManager;
import com.talvario.drivewell.managers.AnrWatchDogManager;
import com.talvario.drivewell.managers.DistractionManager;
import com.talvario.drivewell.managers.FriendManager;
import com.talvario.drivewell.managers.LeaderboardManager;
import com.talvario.drivewell.managers.LinkTagScanHandler;
import com.talvario.drivewell.managers.MileagePlansManager;
import com.talvario.drivewell.managers.ScoreManager;
import com.talvario.drivewell.managers.SummaryManager;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.RewardBalance;
import com.talvario.drivewell.types.TabOrderConfig;
import com.talvario.drivewell.util.AppAnalyticsHelper;
import com.talvario.drivewell.util.AppAnalyticsLogger;
import com.talvario.drivewell.util.AppAnalyticsLoggerImp;
import com.talvario.drivewell.util.BehaviorManager;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.drivewell.util.DataCache;
import com.talvario.drivewell.util.RX;
import com.talvario.drivewell.util.SegmentAnalyticsLogger;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.AppAnalyticsManager;
import com.talvario.sdk.AppConfiguration;
import com.talvario.sdk.CLog;
import com.talvario.sdk.CmtActivityLifecycleCallbacks;
import com.talvario.sdk.Model;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.Sdk;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.ServiceConfiguration;
import com.talvario.sdk.util.CMTUncaughtExceptionHandler;
import com.talvario.sdk.util.Sp;
import com.github.anrwatchdog.ANRWatchDog;

import io.reactivex.internal.functions.Functions;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.functions.Consumer;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import io.reactivex.plugins.RxJavaPlugins;
import java9.util.concurrent.CompletableFuture;
import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract, so the process runs a concrete subclass, which can fill the empty hooks
 * (configureAnalytics, listSegmentIntegrations) and override factory methods such as
 * createConfigsManager, getServiceClass or getServiceConfiguration.
 */
public abstract class DwApplication extends Application {

    /**
     * Name of the private SharedPreferences file that onCreate opens into mPrefs; the same file
     * backs the remote company config provider.
     */
    public static final String APP_PREFS_KEY = "UI_prefs";
    /**
     * Manifest meta-data name that decryptApiKey reads and combines, through the native getAPIKey,
     * with the shared key-value entry.
     */
    protected static final String SEGMENT_API_MANIFEST_PH_KEY = "com.talvario.segment_api_key";
    protected static final String EXPERIMENT_API_MANIFEST_PH_KEY = "com.talvario.experiment_api_key";
    private static final String TAG = "DwApplication";
    /**
     * Static and null until onCreate builds it, after both mModel and mClientConfigManager exist.
     */
    public static BehaviorManager mBehaviorManager;
    /**
     * Null until onCreate creates it, so resolveLocalConfig and resolveMobileConfig throw
     * NullPointerException on the config-manager path if called earlier.
     */
    public static ClientConfigurationManager mClientConfigManager;
    /**
     * Set at the start of onCreate so the static config resolvers can read resources without an
     * instance.
     */
    public static Context mGlobalContext;
    public static final String ACTION_AUTO_RESET = "AUTO_RESET";
    public static final String CMT_CRASH_ASSIST_CHANNEL = "CMT_CRASH_ASSIST_CHANNEL";
    public static final String CMT_SILENCE_CHANNEL = "CMT_SILENCE_CHANNEL";
    public static final String ACTION_BATTERY_OPTIMIZATION = "BATTERY_OPTIMIZATION";
    /**
     * The request code is part of the PendingIntent identity, so the FLAG_NO_CREATE lookup for the
     * auto-reset alarm cannot match the battery alarm, which uses 2.
     */
    private static final int AUTO_RESET_NOTIFICATION_REQUEST = 1;
    private static final int BATTERY_OPTIMIZATION_NOTIFICATION_REQUEST = 2;
    /**
     * Matches any character outside printable ASCII, space through tilde; sanitize deletes every
     * match.
     */
    private static final Pattern NON_PRINTABLE;
    protected Context mContext;
    /**
     * A one-time snapshot taken from the Model in onCreate; nothing in this class refreshes it
     * afterwards.
     */
    boolean mIsAuthenticated = false;
    protected SegmentAnalyticsSetupInfo segmentAnalyticsSetupInfo;
    protected Model mModel;
    /**
     * Its get() runs in initializeSdk only after Sdk.init, and the result is cast to Model, so it
     * must be set before onCreate.
     */
    Lazy mModelProvider;
    protected Lazy mUserManager;
    private AnrWatchDogManager mAnrWatchDogManager;
    private DistractionManager mDistractionManager;
    private SummaryManager mSummaryManager;
    private SharedPreferences mPrefs;
    private LinkTagScanHandler mLinkTagScanHandler;
    private AppAnalyticsManager mAnalyticsManager;
    /**
     * Run after the embedded defaults are registered and after each successful remote or user
     * config fetch, so dependents can re-read the updated values.
     */
    ConfigsUpdaterService configsUpdaterService;
    private ConfigsManager mConfigsManager;
    private MileagePlansManager mMileagePlansManager;


    private SummaryNetworkHandler mSummaryNetworkHandler;

    ProfileManager profileManager;

    public ConfigProvider<CrashAssistConfig> crashConfigProvider;

    protected ConfigProvider<TabOrderConfig> tabOrderConfigProvider;

    private AppAnalyticsHelper appAnalyticsHelper;

    protected AnalyticsLoggerComposeHelper analyticsLoggerComposeHelper;

    /**
     * runServices is called at the end of onCreate, so this must be non-null by then.
     */
    @QCommonAppServicesLauncher
    AppServicesLauncher appServicesLauncher;

    static {
        // Loads the native library when the class loads, before any instance exists, so the native
        // getAPIKey resolves when it is first called.
        System.loadLibrary("DriveWellApp");
        NON_PRINTABLE = Pattern.compile("[^\\x20-\\x7E]");
    }

    public static BehaviorManager getBehaviorManager() {
        return mBehaviorManager;
    }

    public SegmentAnalyticsProvider segmentAnalyticsProvider;


    /**
     * Each manager is created only when its flag is on; a manager whose flag is off stays null and
     * is checked again on the next call. For example, if enabledSummaries is false at the first
     * call and true later, the later call creates the SummaryManager.
     */
    private void initEventsManagerIfRequired() {
        if (mSummaryManager == null) {
            if (enabledSummaries()) {
                mSummaryManager = new SummaryManager(this);
            }
        }
        if (mDistractionManager == null) {
            if (ConfigUtils.isDistractionContentEnabled(this)) {
                mDistractionManager = new DistractionManager(this);
            }
        }
    }

    /**
     * Starts the ANR watchdog, either with its default listener or with AnrWatchDogManager as listener.
     */
    private void initializeAnrWatchDog(boolean isCrashlyticsEnabled) {
        // When the config says to crash on ANR, the watchdog keeps the library's default listener.
        // Otherwise AnrWatchDogManager becomes the listener and is reused across calls.
        if(shouldCrashAppOnANR()) {
            CLog.i(TAG, "Initializing ANR Watchdog to crashAssist");
            ANRWatchDog dog = new ANRWatchDog();
            dog.start();
        } else {
            CLog.i(TAG, "Initializing ANR Watchdog to *NOT* crashAssist");
            if (mAnrWatchDogManager == null) {
                mAnrWatchDogManager = new AnrWatchDogManager(isCrashlyticsEnabled);
            }
            ANRWatchDog watchDog = new ANRWatchDog();
            if (mAnrWatchDogManager != null) {
                watchDog.setANRListener(mAnrWatchDogManager);
            } else {
                watchDog.setANRListener(null);
            }
            // Limits ANR reports to the main thread's stack instead of every thread.
            watchDog.setReportMainThreadOnly();
            watchDog.start();
        }
    }

    private void initializeCrashlytics() {

        if (isCrashlyticsEnabled()) {
            // getInstance is called only so that Crashlytics is initialised; the returned instance
            // is not kept.
            FirebaseCrashlytics.getInstance();
        }
    }

    private void initializeCrashlyticsCustomKeys() {
        if (isCrashlyticsEnabled()) {
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();

            // Attaches the SDK device id and SDK version to every later Crashlytics report.
            firebaseCrashlytics.setCustomKey("cmt_device_id", AppConfiguration.getConfiguration(getApplicationContext()).getDeviceID());
            firebaseCrashlytics.setCustomKey("cmt_library_version", AppConfiguration.getConfiguration(getApplicationContext()).getSdkVersion());
        }
    }

    private boolean isAnrWatchDogEnabled() {
        // A constant false, so onCreate never calls initializeAnrWatchDog.
        return false;
    }

    public static boolean isEmulator() {
        // Build-property checks against common emulator signatures; any single match returns true.
        // onCreate then flags Device as a fake environment and shows a toast.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion") || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk".equals(Build.PRODUCT);
    }

    public void registerRewardsBalanceFetcher() {
        // Registers a producer under this class's simple name. Its get() turns the callback-based
        // rewards request into a blocking call, so it holds the calling thread until the Observer
        // reports a value or an error.
        DataCache.get().registerRewardsBalanceFetcher(DwApplication.class.getSimpleName(), this, new RX.Producer<RewardBalance>() {
            @Override
            public RewardBalance get() throws InterruptedException, ExecutionException {
                // Precondition: the rewards feature must be on, or the producer throws before any
                // request is sent.
                if (!ConfigUtils.isRewardsEnabled(DwApplication.this)) {
                    throw new IllegalStateException("Trying to call rewards api despite rewards feature is not enabled");
                }

                // Bridges the asynchronous Observer callbacks to the synchronous return value of
                // get().
                final CompletableFuture<RewardBalance> result = new CompletableFuture<>();

                PassThroughManager.get().requestAppServerData(PassThroughManager.EndpointSpec.REWARDS_BALANCE, new Observer<RewardBalance>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RewardBalance rewardBalance) {
                        // The first completion wins. After onNext has completed the future, the
                        // later completeExceptionally from onComplete is ignored, so an empty
                        // stream is the only way that path fails.
                        result.complete(rewardBalance);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CLog.e(TAG, e.getMessage(), e);
                        result.completeExceptionally(e);
                    }

                    @Override
                    public void onComplete() {
                        result.completeExceptionally(new IllegalStateException("Rewards balance request completed without a value"));
                    }
                });
                // Blocks until completion. An exceptional completion surfaces as
                // ExecutionException wrapping the original error, and interruption throws
                // InterruptedException.
                return result.get();
            }
        });
    }

    /**
     * Logs targetSdkVersion for a fixed package name. Any failure, including
     * NameNotFoundException, is logged and swallowed.
     */
    private void logTargetAPIVersion() {
        try {
            PackageManager pm = getPackageManager();
            if (pm == null)
                return;
            ApplicationInfo ai = pm.getApplicationInfo("org.dormevel.safetrip", 0);
            if (ai == null) {
                return;
            }
            CLog.i(TAG, "Using Target API version " + ai.targetSdkVersion);
        } catch (Exception e) {
            CLog.e(TAG, "Unable to log target api version", e);
        }
    }

    /**
     * A null configKey reads resource localKeyId; otherwise the manager value for configKey is
     * used and localKeyId is ignored. Example: (null, id, Integer.class) returns getInteger(id);
     * ("k", id, Integer.class) returns mClientConfigManager.getInteger("k").
     */
    public static <T> Object resolveLocalConfig(String configKey, int localKeyId, Class<T> classType) {
        boolean useLocalBool = false;
        if (configKey == null) {
            useLocalBool = true;
        }

        // The type is matched by Class identity against the boxed classes only, so primitive
        // classes such as int.class, or any other type, fall through and return null.
        if (classType == String.class) {
            String returnString;
            if (useLocalBool) {
                returnString = mGlobalContext.getResources().getString(localKeyId);
            } else {
                returnString = mClientConfigManager.getString(configKey);
            }

            return returnString;
        } else if (classType == Integer.class) {
            Integer returnInt;
            if (useLocalBool) {
                returnInt = mGlobalContext.getResources().getInteger(localKeyId);
            } else {
                returnInt = mClientConfigManager.getInteger(configKey);
            }
            return returnInt;
        } else if (classType == Boolean.class) {
            Boolean returnBool;
            if (useLocalBool) {
                returnBool = mGlobalContext.getResources().getBoolean(localKeyId);
            } else {
                returnBool = mClientConfigManager.getBoolean(configKey);
            }
            return returnBool;
        } else if (classType == JSONObject.class) {
            Object returnJson;
            if (useLocalBool) {
                try {
                    // Resource text that is not valid JSON is logged, and null is returned instead
                    // of an exception being thrown.
                    returnJson = new JSONObject(mGlobalContext.getResources().getString(localKeyId));
                } catch (JSONException e) {
                    CLog.e(TAG, "Unable to parse local JSON config", e);
                    returnJson = null;
                }
            } else {
                returnJson = mClientConfigManager.getJSON(configKey);
            }
            return returnJson;
        }
        return null;
    }

    /**
     * localKeyId names a string resource holding the config key. If the manager has that key, its
     * value is returned under the manager's preferred type; otherwise resource localDefaultKeyId
     * is read as classType. Example: key missing, classType Boolean returns
     * getBoolean(localDefaultKeyId).
     */
    public static <T> Object resolveMobileConfig(int localKeyId, int localDefaultKeyId, Class<T> classType) {
        String configKey = mGlobalContext.getResources().getString(localKeyId);
        if (mClientConfigManager.hasKey(configKey)) {
            // The preferred type comes from the manager and may differ from classType, so callers
            // should check the returned Object with instanceof, as shouldCrashAppOnANR does.
            Class preferredType = mClientConfigManager.getKeyPreferredType(configKey);
            return resolveLocalConfig(configKey, localKeyId, preferredType);
        } else {
            return resolveLocalConfig(null, localDefaultKeyId, classType);
        }
    }

    /**
     * Removes unwanted characters to clean up api key
     *
     * @param keyValue API key to be cleaned
     * @return Cleaned API key
     */
    public static String sanitize(String keyValue) {
        // Example: "ab\tc\n" becomes "abc". Spaces are kept because they fall inside the allowed
        // range, and a null argument throws NullPointerException from Pattern.matcher.
        return NON_PRINTABLE.matcher(keyValue).replaceAll("");
    }

    private void setupCrashAssistChannel() {
        final String channelDescription = getString(R.string.crash_assist_channel_description);
        final String channelName = getString(R.string.crash_assist_channel_name);
        // Maximum importance, so crash-assist notifications can appear as heads-up alerts.
        final int importance = NotificationManager.IMPORTANCE_MAX;
        setupNotificationChannel(CMT_CRASH_ASSIST_CHANNEL, channelName, channelDescription, importance);
    }

    private void setupNotificationChannel(String channelId, CharSequence channelName, String channelDescription, int importance) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setDescription(channelDescription);

        // Creating a channel with an id that already exists does not fail; the platform updates
        // its name and description but keeps the importance the user has chosen.
        notificationManager.createNotificationChannel(notificationChannel);
    }

    private void setupSegmentAnalyticsManager() {
        // The overridable listSegmentIntegrations hook runs before the provider is initialised;
        // segmentAnalyticsProvider must already be non-null here.
        listSegmentIntegrations();
        segmentAnalyticsProvider.initialize(segmentAnalyticsSetupInfo, true);
    }

    private void setupSilentChannel() {
        final String channelDescription = getString(R.string.silent_channel_description);
        final String channelName = getString(R.string.silent_channel_name);
        final int importance = NotificationManager.IMPORTANCE_LOW;
        setupNotificationChannel(CMT_SILENCE_CHANNEL, channelName, channelDescription, importance);
    }

    private void setupWarningChannel() {
        final String channelDescription = getString(R.string.warning_channel_description);
        final String channelName = getString(R.string.warning_channel_name);
        final int importance = NotificationManager.IMPORTANCE_DEFAULT;
        setupNotificationChannel("CMT_WARNING_CHANNEL", channelName, channelDescription, importance);
    }

    private boolean shouldCrashAppOnANR() {
        // The instanceof check covers both a null result and a config value of a non-Boolean
        // preferred type; either way the resource default decides.
        Object anrWatchDogEnabledFlag = resolveMobileConfig(R.string.mobile_config_key_enable_crash_app_anr_watchdog, R.bool.should_crash_app_on_anr, Boolean.class);
        if (anrWatchDogEnabledFlag instanceof Boolean) {
            return (Boolean) anrWatchDogEnabledFlag;
        } else {
            return getResources().getBoolean(R.bool.should_crash_app_on_anr);
        }
    }

    @Deprecated
    public void clearUserAttributes() {
    }

    public void configureAnalytics() {
    }

    /**
     * An overridable factory, called once by getConfigsManager on first access.
     */
    public ConfigsManager createConfigsManager() {
        return new ConfigsManagerImpl(getApplicationContext());
    }

    /**
     * Returns null only when the package info cannot be read. Otherwise it passes the named
     * meta-data entry and the shared key-value entry to the native getAPIKey and strips
     * non-printable characters, without trimming: "key " keeps its trailing space here, while
     * getCmtApiKey trims it.
     */
    public String decryptApiKey(String manifestFieldName) {

        // retrieve applicationInfo
        ApplicationInfo applicationInfo = null;

        try {
            applicationInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException ex) {
            CLog.i(TAG, "DwServiceConfiguration "
                    + ex.getMessage());
        }

        if (applicationInfo != null) {
            Bundle bundle = applicationInfo.metaData;
            // native api key
            String apiKeyNative = bundle.getString(manifestFieldName);
            String keyValue = bundle.getString("com.talvario.key_value");
            String apiKeyFull = getAPIKey(apiKeyNative, keyValue);
            return sanitize(apiKeyFull);
        }
        return null;
    }

    /**
     * The resource default is used unless the config manager exists and has the key, in which case
     * the remote boolean wins.
     */
    public boolean enabledSummaries() {
        String true_summaries_ui_key = getString(R.string.mobile_config_key_metrics_summaries);
        boolean true_summaries_ui_default = getResources().getBoolean(R.bool.default_value_enabled_summaries_ui);
        boolean true_summaries_value = true_summaries_ui_default;
        if (mClientConfigManager != null) {
            if (mClientConfigManager.hasKey(true_summaries_ui_key)) {
                true_summaries_value = mClientConfigManager.getBoolean(true_summaries_ui_key);
            }
        }
        return true_summaries_value;
    }

    /**
     * Created on first call and reused after that; the same instance is handed to
     * CmtActivityLifecycleCallbacks and to every logger made by makeAppAnalyticsLogger.
     */
    public AppAnalyticsManager getAnalyticsManager() {
        if (mAnalyticsManager == null) {
            mAnalyticsManager = new AppAnalyticsManager();
        }
        return mAnalyticsManager;
    }

    /**
     * Builds a new logger on every call instead of caching one.
     */
    public AppAnalyticsLogger getAppAnalyticsLogger() {
        return makeAppAnalyticsLogger();
    }

    /**
     * Final, so subclasses change the implementation through createConfigsManager; the first call
     * creates it and later calls return the same instance.
     */
    public final ConfigsManager getConfigsManager() {

        if (mConfigsManager == null) {

            mConfigsManager = createConfigsManager();
        }

        return mConfigsManager;
    }

    /**
     * Returns null here; a subclass supplies the crash-detected Compose fragment and its tag.
     */
    public androidx.fragment.app.Fragment getCrashDetectedFlowComposeFragment(String tripID) {
        return null;
    }

    public String getCrashDetectedFlowComposeFragmentTag() {
        return null;
    }

    public DistractionManager getDistractionManager() {
        initEventsManagerIfRequired();
        return mDistractionManager;
    }

    public List<ProcessedTripSummary> getFilteredList(List<ProcessedTripSummary> tripsList) {
        // Keeps only the trips within the configured number of days to keep drives.
        List<ProcessedTripSummary> filteredTripList = new ArrayList<>();
        // Order is kept and the limit is re-read for every trip. Example: with the limit at 30,
        // trips 0, 30 and 31 days old keep the first two. A null list throws NullPointerException.
        for (int i = 0; i < tripsList.size(); i++) {
            if (tripsList.get(i).daysAgo <= SharedPreferencesConfigProvider.getNumDaysToKeepDrives()) {
                filteredTripList.add(tripsList.get(i));
            }
        }
        return filteredTripList;
    }

    public LinkTagScanHandler getLinkTagScanHandler() {
        return mLinkTagScanHandler;
    }

    public com.talvario.drivewell.managers.MileagePlansManager getMileagePlansManager() {
        // Created on the first call made while mileage content is enabled. Before that it returns
        // null; once created it is returned even if the flag is later turned off.
        if (ConfigUtils.isMileageContentEnabled(this) && mMileagePlansManager == null) {
            mMileagePlansManager = new MileagePlansManager(mModel);
        }
        return mMileagePlansManager;
    }

    public Model getModel() {
        return mModel;
    }

    public Class getServiceClass() {
        return DwService.class;
    }

    /**
     * Returns a new configuration object on each call; initializeSdk passes one to Sdk.init.
     */
    public ServiceConfiguration getServiceConfiguration() {
        return new DwServiceConfiguration();
    }

    public Class getServiceNotificationReceiver() {
        return ServiceNotificationReceiver.class;
    }

    /**
     * Null until onCreate opens the UI_prefs file.
     */
    public SharedPreferences getSharedPreferences() {
        return mPrefs;
    }

    public SummaryManager getSummaryManager() {
        initEventsManagerIfRequired();
        return mSummaryManager;
    }

    public SummaryNetworkHandler getSummaryNetworkHandler() {
        // Creates the handler on first use, wiring in whichever event managers already exist.
        initSummaryNetworkHandler();
        return mSummaryNetworkHandler;
    }

    /**
     * Implemented in the native library loaded by the static initializer; getCmtApiKey may pass
     * null for both arguments when meta-data cannot be read.
     */
    public native String getAPIKey(String nativeApiKey, String keyValue);

    /**
     * Subscriptions happen only on the call that creates the handler, so an event manager created
     * after that call is not subscribed here.
     */
    public void initSummaryNetworkHandler() {
        if (mSummaryNetworkHandler == null) {
            mSummaryNetworkHandler = new SummaryNetworkHandler(this);
            if (mSummaryManager != null) {
                if (enabledSummaries()) {
                    mSummaryNetworkHandler.subscribeToSummaryChanges(mSummaryManager);
                }
            }
            if (mDistractionManager != null) {
                if (ConfigUtils.isDistractionContentEnabled(this)) {
                    mSummaryNetworkHandler.subscribeToSummaryChanges(mDistractionManager);
                }
            }
        }
    }

    public void initialiseThirdPartyLibraries() {

        String apiKey = decryptApiKey(SEGMENT_API_MANIFEST_PH_KEY);
        // A missing or empty key skips Segment setup entirely, leaving segmentAnalyticsSetupInfo
        // null.
        if (apiKey != null && !apiKey.isEmpty()) {
            segmentAnalyticsSetupInfo = new SegmentAnalyticsSetupInfo(apiKey, null, null,
                    true, true, false,
                    null, null, null, null);
            setupSegmentAnalyticsManager();
        }
    }


    public void initializeGroupSharing() {
        // Builds the network manager from the PassThruRequester, the group Gson instance and a
        // data manager, then posts it and a separate data manager into DataCache for consumers.
        GroupNetworkManager groupNetworkManager = new GroupNetworkManager(PassThruRequester.get(this),
                GroupManager.getGson(), new GroupDataManager());
        GroupDataManager dataManager = new GroupDataManager();

        DataCache.get().post(groupNetworkManager);
        DataCache.get().post(dataManager);

    }

    public void initializeSdk() {
        // Sdk.init must run first; the Model is taken from mModelProvider only afterwards.
        Sdk.init(this, getServiceConfiguration());
        mModel = (Model) mModelProvider.get();
    }

    public boolean isAutoResetNotificationsEnabled() {
        String enableAutoResetNotificationsKey = getString(R.string.mobile_config_enable_android_auto_reset_notification);
        boolean enableAutoResetNotificationsDefault = getResources().getBoolean(R.bool.default_enable_auto_rest_notification);
        // Same pattern as enabledSummaries: resource default, replaced by the config value when
        // the manager exists and has the key.
        boolean enableAutoResetNotifications = enableAutoResetNotificationsDefault;
        if (mClientConfigManager != null) {
            if (mClientConfigManager.hasKey(enableAutoResetNotificationsKey)) {
                enableAutoResetNotifications = mClientConfigManager.getBoolean(enableAutoResetNotificationsKey);
            }
        }
        return enableAutoResetNotifications;
    }

    public boolean isCrashlyticsEnabled() {
        // A constant true, so the Crashlytics initialisation and custom keys always run.
        return true;
    }

    public boolean isEcoScoreEmissionSummaryEnabled() {
        // Reads the field directly, so getConfigsManager must have run first or this throws
        // NullPointerException; the two methods below share this precondition.
        return mConfigsManager.isEcoScoreEmissionSummaryEnabled();
    }

    public boolean isEcoScoreFeatureEnabled() {
        return mConfigsManager.isEcoScoreFeatureEnabled();
    }

    public boolean isEcoScoreFuelSummaryEnabled() {
        return mConfigsManager.isEcoScoreFuelSummaryEnabled();
    }

    public boolean isFirebaseAnalyticsEnabled() {
        String enableFirebaseAnalyticsKey = getResources().getString(R.string.mobile_config_key_enable_firebase);
        // Unlike the other flag getters, the resource default is read in each branch that lacks a
        // config value: both when the manager is null and when the key is missing.
        boolean enableFirebaseAnalytics = false;
        if (mClientConfigManager != null) {
            if (mClientConfigManager.hasKey(enableFirebaseAnalyticsKey)) {
                enableFirebaseAnalytics = mClientConfigManager.getBoolean(enableFirebaseAnalyticsKey);
            } else {
                enableFirebaseAnalytics = getResources().getBoolean(R.bool.enable_firebase_analytics);
            }
        } else {
            enableFirebaseAnalytics = getResources().getBoolean(R.bool.enable_firebase_analytics);
        }
        return enableFirebaseAnalytics;
    }


    public boolean isReleaseMode() {
        // True only for an exact, case-sensitive match of the release-mode string resource with
        // "release".
        if (getString(R.string.cmt_release_mode).equals("release"))
            return true;
        else
            return false;
    }

    public boolean isSummaryCallEnabled() {
        String summaryApiEnabledKey = getString(R.string.mobile_config_summary_tab_metrics_call);
        // Defaults to true with no resource fallback; only an explicit config value can turn the
        // call off.
        boolean summaryApiEnabledDefault = true;
        if (mClientConfigManager != null) {
            if (mClientConfigManager.hasKey(summaryApiEnabledKey)) {
                summaryApiEnabledDefault = mClientConfigManager.getBoolean(summaryApiEnabledKey);
            }
        }
        return summaryApiEnabledDefault;
    }

    public boolean isV1ApiUsed() {
        String v1ApiEnabledKey = getString(R.string.mobile_config_key_v1_events);
        boolean v1ApiEnabledDefault = getResources().getBoolean(R.bool.default_value_v1_api_enabled);
        boolean v1ApiEnabledValue = v1ApiEnabledDefault;
        if (mClientConfigManager != null) {
            if (mClientConfigManager.hasKey(v1ApiEnabledKey)) {
                v1ApiEnabledValue = mClientConfigManager.getBoolean(v1ApiEnabledKey);
            }
        }
        return v1ApiEnabledValue;
    }

    public void listSegmentIntegrations() {
    }

    public AppAnalyticsLogger makeAppAnalyticsLogger() {
        final AppAnalyticsLogger result;
        boolean enableSegmentAnalytics = getResources().getBoolean(R.bool.enableSegmentAnalytics);
        // A compile-time resource flag, not remote config, chooses between the Segment-backed
        // logger and the plain one.
        if (enableSegmentAnalytics) {
            result = new SegmentAnalyticsLogger(getApplicationContext(), getAnalyticsManager(), tabOrderConfigProvider, segmentAnalyticsProvider);
        } else {
            result = new AppAnalyticsLoggerImp(getApplicationContext(), getAnalyticsManager(), tabOrderConfigProvider);
        }
        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // static global context
        mGlobalContext = this;
        // Both contexts are set first (mGlobalContext just above) because the static config
        // resolvers and the DwServiceConfiguration built inside initializeSdk read them.
        mContext = this;

        // Runs before any code that touches mModel, such as the lifecycle callbacks and the
        // managers created below.
        initializeSdk();
        configureAnalytics();


        initialiseThirdPartyLibraries();

        // Registered before the counting callback, so it receives each activity event first.
        registerActivityLifecycleCallbacks(new CmtActivityLifecycleCallbacks(getAnalyticsManager()));
        // Keeps two counters: live activities drive the Model's create and destroy, foreground
        // activities drive its pause and resume. It also logs app-level foreground and background
        // analytics events.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            int liveActivityCount = 0; // includes paused/background states, desired for Model.onCreate
            int fgActivityCount = 0; // active activities in foreground, desired for Model.onPause
            // Captured when the app enters the foreground and reused for the matching background
            // event.
            static AppAnalyticsLogger appAnalyticsLogger;

            private void log(String methodName) {
                CLog.v(TAG, methodName + " live=" + liveActivityCount + " fg=" + fgActivityCount);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Example: switching from A to B runs A's pause (1 to 0, Model.onPause) before B's
                // resume (0 to 1, Model.onResume), so the Model briefly pauses during transitions.
                --fgActivityCount;
                if (fgActivityCount == 0) {
                    mModel.onPause();
                }
                log("onActivityPaused");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (fgActivityCount == 0) {
                    mModel.onResume();
                }
                ++fgActivityCount;
                log("onActivityResumed");
            }

            // Counts started activities other than SplashActivity; it is separate from the
            // counters above because it drives only the analytics events.
            int mActivitiesStarted = 0;
            boolean mIsActivityChangingConfigs = false;

            @Override
            public void onActivityStarted(Activity activity) {
                // SplashActivity is skipped in both start and stop so that it produces no
                // foreground or background event.
                if (activity instanceof SplashActivity) {
                    return;
                }
                // Example of a rotation: stopping with isChangingConfigurations true takes the
                // count from 1 to 0 with no event and leaves the flag true, so the recreated
                // activity starts at 0 without logging a foreground event.
                if (mActivitiesStarted == 0 && !mIsActivityChangingConfigs) {
                    // app enters foreground
                    appAnalyticsLogger = getAppAnalyticsLogger();
                    appAnalyticsLogger.logCustomEvent(AppAnalyticsScreenDw.APP_LIFECYCLE, "enter_foreground", AppAnalyticsScreenDw.APP_LIFECYCLE, null);
                }
                mActivitiesStarted++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity instanceof SplashActivity) {
                    return;
                }
                // Recorded on every stop; the next start reads it to tell a configuration change
                // from a real return to the foreground.
                mIsActivityChangingConfigs = activity.isChangingConfigurations();
                // Fires only when the last started activity stops for a reason other than a
                // configuration change.
                if (mActivitiesStarted == 1 && !mIsActivityChangingConfigs) {
                    // app enters background
                    appAnalyticsLogger.logCustomEvent(AppAnalyticsScreenDw.APP_LIFECYCLE, "enter_background", AppAnalyticsScreenDw.APP_LIFECYCLE, null);
                }
                mActivitiesStarted--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                --liveActivityCount;
                // When the last live activity is destroyed, the Model is stopped and destroyed and
                // the profile bus is unregistered. On rotation the old instance is destroyed
                // before the new one is created, so this runs, and the matching setup in
                // onActivityCreated runs again.
                if (liveActivityCount == 0) {
                    mModel.onStop();
                    mModel.onDestroy();
                    profileManager.setBusRegistered(false);
                }
                log("onActivityDestroyed");
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // don't care about exact activity instance for onCreate
                if (liveActivityCount == 0) {
                    // profileManager must be set by now; registering the bus here mirrors the
                    // unregistration in onActivityDestroyed.
                    mModel.onCreate(null);
                    mModel.onStart();
                    profileManager.setBusRegistered(true);
                }
                ++liveActivityCount;
                log("onActivityCreated");
            }

        });


        ImpactReceiver impactReceiver = new ImpactReceiver();
        IntentFilter intentFilter = new IntentFilter("com.talvario.action.ACTION_IMPACT_DETECTED");
        // A local broadcast registration, so ImpactReceiver only gets impact intents sent through
        // LocalBroadcastManager inside this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(impactReceiver, intentFilter);

        initializeCrashlytics();
        // Installed after Crashlytics has been initialised.
        CMTUncaughtExceptionHandler.install();

        if (isEmulator()) {
            Device.setIsFakeEnvironment(true);
            Toast.makeText(this, "Running on emulator", Toast.LENGTH_LONG).show();
        }

        initializeCrashlyticsCustomKeys();

        /* Ensure UI preferences are loaded */
        mPrefs = getSharedPreferences(APP_PREFS_KEY, Context.MODE_PRIVATE);

        // reset the login-launch and first-session flags
        Sp.get().edit().putBoolean("PREF_USER_LOGIN_LAUNCH", false).apply();
        // Both flags are cleared on every process start; they live in two different stores, the
        // SDK's Sp and AppPrefs.
        AppPrefs.get(this).edit().putBoolean("FIRST_SESSION_AFTER_APP_UPGRADE", false).apply();

        // Good place to start the custom managers
        // Lets start the leaderboard manager if authenticated
        if (UserManager.get(this).isAuthenticated()) {

            // These managers are only created when the user is already authenticated at startup;
            // each is posted into DataCache for consumers.
            LeaderboardManager lm = new LeaderboardManager(mModel);
            ScoreManager scoreManager = new ScoreManager(mModel);
            DataCache.get().post(scoreManager);
            DataCache.get().post(lm);

            if (getResources().getBoolean(R.bool.enableAddFriends)) {
                FriendManager fm = new FriendManager(mModel);
                DataCache.get().post(fm);
            }
        }
        // Must exist before the config providers and the rewards fetcher call
        // PassThroughManager.get().
        PassThroughManager.create(mModel, this);

        // Global Rx error handler.
        RxJavaPlugins.setErrorHandler(throwable -> CLog.e(TAG, "Rx error handler", throwable));
        // The Rx error handler installed just before makes undeliverable RxJava errors get logged
        // instead of reaching the thread's uncaught-exception handler.
        mIsAuthenticated = getModel().isAuthenticated();

        mLinkTagScanHandler = LinkTagScanHandler.getInstance(mModel);

        AppConfiguration.getConfiguration(this).enableVerboseLogcat(false);

        // From here the static manager is non-null. Earlier flag getters in this method fall back
        // to resource defaults; the config-manager path of the static resolvers throws until this
        // point.
        mClientConfigManager = new ClientConfigurationManager(this);
        // The embedded provider maps resource values onto mobile-config keys, so lookups use the
        // same keys whether the value comes from resources or from the server.
        mClientConfigManager.setConfigProvider(ConfigType.EMBEDDED_COMPANY_CONFIG, new ResourcesConfigProvider(this) {
            @Override
            public void addDefaultKeys() {
                addBoolean(R.bool.enableFamilySharing, getString(R.string.mobile_config_key_group_sharing));
                addBoolean(R.bool.enableFamilySharingProfilePalette, getString(R.string.mobile_config_key_use_new_family_palette));
                addBoolean(R.bool.enableRewards, getString(R.string.mobile_config_key_enable_rewards));
                addBoolean(R.bool.preferRelativeFamilyLocationTime, getString(R.string.mobile_config_key_use_relative_time_family_location_dialog));
                addBoolean(R.bool.enableToastForAnalytics, getString(R.string.mobile_config_key_toast_for_app_analytics));
                addString(R.string.rewards_json_configuration, getString(R.string.mobile_config_key_rewards_settings));
                addBoolean(R.bool.allowDismissFamilyCard, getString(R.string.mobile_config_allow_dismiss_family_card));
                addBoolean(R.bool.canUseRegTokenFieldForEnrollmentCode, getString(R.string.mobile_config_treat_regtoken_as_enrollmentcode));
                addBoolean(R.bool.showEventLetterIcons, getString(R.string.mobile_config_key_show_event_letter_icons));
                addBoolean(R.bool.show_vehicle_search_by_default, getString(R.string.mobile_config_key_show_vehicle_search));
                addBoolean(R.bool.isEmbeddedLearningEnabled, getString(R.string.mobile_config_key_enable_embedded_learning));
                addBoolean(R.bool.showVehiclesScoreCard, getString(R.string.mobile_config_key_show_vehicles_score_card));
                addBoolean(R.bool.showDashboardFooterTextCard, getString(R.string.mobile_config_key_dashboard_bottom_text_card));
                addInteger(R.integer.cdmDashboardPopupIntervalMinutes, getString(R.string.mobile_config_key_cdm_dash_popup_interval_minutes));
                addBoolean(R.bool.allow_link_tag_from_association, getString(R.string.mobile_config_key_link_vehicle_from_tag_assoc));
                addBoolean(R.bool.link_before_assoc_tag, getString(R.string.mobile_config_key_link_vehicle_before_assoc_tag));
                // Runs the updater once the defaults are registered.
                configsUpdaterService.run();
            }

            @Override
            public ClientConfiguration fetchConfiguration() {
                ClientConfiguration configuration = super.fetchConfiguration();
                // Makes the freshly read embedded configuration the active one before returning
                // it.
                mClientConfigManager.setActiveConfiguration(configuration);
                return configuration;
            }
        });
        // Backed by mPrefs, which is why the UI preferences are opened earlier in onCreate.
        mClientConfigManager.setConfigProvider(ConfigType.REMOTE_COMPANY_CONFIG, new SharedPreferencesConfigProvider(mPrefs) {
            @Override
            public ClientConfiguration fetchConfiguration() {
                PassThruRequester passThruRequester = PassThroughManager.get().getPassThruRequester();
                try {
                    PassThruRequester.Callback callback = new PassThruRequester.Callback() {
                        @Override
                        public void onSuccess(String response) {
                            // do nothing
                        }

                        @Override
                        public void onFailure(Exception e) {
                        }
                    };
                    String url = "/mobile/v3/get_mobile_ui_config";
                    // A blocking GET for the mobile UI config; the callback does nothing because
                    // the result is read from the returned SynchronousResponse.
                    PassThruRequester.SynchronousResponse response = passThruRequester.synchronousRequest(PassThruRequester.REQUEST_METHOD.GET, url, callback, null, null, true);
                    String strResponse = response.response;
                    // Any status other than 200, for example 304 or 500, throws; the catch below
                    // wraps that and every other failure, including JSON parsing, in
                    // ClientConfigException.
                    if (response.httpCode == 200) {
                        JSONClientConfiguration configuration = new JSONClientConfiguration(
                                strResponse,
                                ConfigType.REMOTE_COMPANY_CONFIG,
                                System.currentTimeMillis()
                        );
                        // Persisted through the provider before the updater runs and before the
                        // configuration is made active.
                        saveConfiguration(configuration);
                        configsUpdaterService.run();
                        // Now set this in global manager memcache
                        mClientConfigManager.setActiveConfiguration(configuration);
                        return configuration;
                    } else {
                        throw new RuntimeException("Failed to receive data");
                    }
                } catch (Exception e) {
                    throw new ClientConfigException(e);
                }

            }

            @Override
            public boolean fetchIsSafeForMainthread() {
                // False because the synchronous fetch blocks on network I/O.
                return false;
            }

            @Override
            public Disposable fetchConfiguration(Consumer<ClientConfiguration> success,
                                                         Consumer<Throwable> failure) {
                // A null success or failure callback is replaced with one that only logs.
                final Consumer<ClientConfiguration> resultSuccess =
                        success == null ? configuration -> CLog.i("SharedPreferencesConfigProvider",
                                "Default onSuccess callback for fetchConfiguration for company config") : success;
                final Consumer<Throwable> resultFailure =
                        failure == null ? throwable -> CLog.e("SharedPreferencesConfigProvider",
                                "Default onError callback for fetchConfiguration for company config: " + throwable.toString(), throwable) : failure;
                // subscribeOn(io) runs the blocking fetch off the main thread, and
                // observeOn(mainThread) delivers success or failure on the main thread.
                return Observable.create(new ObservableOnSubscribe<ClientConfiguration>() {
                    @Override
                    public void subscribe(ObservableEmitter<ClientConfiguration> emitter) {
                        try {
                            emitter.onNext(fetchConfiguration());
                            emitter.onComplete();
                        } catch (Exception e) {
                            // Skips onError after disposal, which would otherwise send the error
                            // to the global Rx error handler.
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                        }
                    }

                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(resultSuccess, resultFailure, Functions.EMPTY_ACTION);
            }

        });
        // User-level provider backed by the SDK's Sp store; it uses the same request as the
        // company provider but tags the result as USER_CONFIG.
        mClientConfigManager.setConfigProvider(ConfigType.USER_CONFIG, new SharedPreferencesConfigProvider(Sp.get()) {
            @Override
            public ClientConfiguration fetchConfiguration() {
                PassThruRequester passThruRequester = PassThroughManager.get().getPassThruRequester();
                try {
                    PassThruRequester.Callback callback = new PassThruRequester.Callback() {
                        @Override
                        public void onSuccess(String response) {
                            // do nothing
                        }

                        @Override
                        public void onFailure(Exception e) {
                        }
                    };
                    String url = "/mobile/v3/get_mobile_ui_config";
                    PassThruRequester.SynchronousResponse response = passThruRequester.synchronousRequest(PassThruRequester.REQUEST_METHOD.GET, url, callback, null, null, true);
                    // Logs the full response body at info level.
                    CLog.i(TAG, "mobile config response for config type " + ConfigType.USER_CONFIG + ": " + response.response);
                    String strResponse = response.response;
                    if (response.httpCode == 200) {
                        JSONClientConfiguration configuration = new JSONClientConfiguration(
                                strResponse,
                                ConfigType.USER_CONFIG,
                                System.currentTimeMillis()
                        );
                        saveConfiguration(configuration);
                        // Unlike the company provider, this sets the configuration active before
                        // the updater runs, then posts whatever the manager reports as active,
                        // only when that is non-null.
                        mClientConfigManager.setActiveConfiguration(configuration);
                        ClientConfiguration activeConfig = mClientConfigManager.getActiveConfiguration();
                        if (activeConfig != null) {
                            DataCache.get().post(activeConfig);
                        }
                        configsUpdaterService.run();
                        return configuration;
                    } else {
                        throw new RuntimeException("Failed to receive data");
                    }
                } catch (Exception e) {
                    throw new ClientConfigException(e);
                }

            }

            @Override
            public boolean fetchIsSafeForMainthread() {
                return false;
            }

            @Override
            public Disposable fetchConfiguration(Consumer<ClientConfiguration> success,
                                                         Consumer<Throwable> failure) {
                final Consumer<ClientConfiguration> resultSuccess =
                        success == null ? configuration -> CLog.i("SharedPreferencesConfigProvider",
                                "Default onSuccess callback for fetchConfiguration for User config") : success;
                final Consumer<Throwable> resultFailure =
                        failure == null ? throwable -> CLog.e("SharedPreferencesConfigProvider",
                                "Default onError callback for fetchConfiguration for User config: " + throwable.toString(), throwable) : failure;
                return Observable.create(new ObservableOnSubscribe<ClientConfiguration>() {
                    @Override
                    public void subscribe(ObservableEmitter<ClientConfiguration> emitter) {
                        try {
                            emitter.onNext(fetchConfiguration());
                            emitter.onComplete();
                        } catch (Exception e) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(e);
                            }
                        }
                    }

                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(resultSuccess, resultFailure, Functions.EMPTY_ACTION);
            }


        });
        // Cached configurations are restored in the order embedded, company, user; only the
        // company result decides which fetch is scheduled.
        mClientConfigManager.tryRestoreCachedConfigToActive(ConfigType.EMBEDDED_COMPANY_CONFIG);
        boolean companyConfigRestored = mClientConfigManager.tryRestoreCachedConfigToActive(ConfigType.REMOTE_COMPANY_CONFIG);
        mClientConfigManager.tryRestoreCachedConfigToActive(ConfigType.USER_CONFIG);
        // Without a cached company config, only the remote company config is scheduled; otherwise
        // the no-argument scheduleFetch overload is used.
        boolean useSynchronousFetch = !companyConfigRestored;
        if (useSynchronousFetch) {
            mClientConfigManager.scheduleFetch(ConfigType.REMOTE_COMPANY_CONFIG);
        } else {
            mClientConfigManager.scheduleFetch();
        }
        DataCache.get().post(mClientConfigManager);

        if (isAnrWatchDogEnabled()) {
            initializeAnrWatchDog(isCrashlyticsEnabled());
        }

        // Built after both mModel and mClientConfigManager exist, since it takes them both.
        mBehaviorManager = new BehaviorManager(this, mModel, mClientConfigManager);
        MarketingMaterialsManager.get(mContext);
        // Controlled by a resource flag, not remote config.
        if (getResources().getBoolean(R.bool.enable_hba_listener)) {
            HardBrakeNotifications.get(this, getAppAnalyticsLogger()).runIn();
        }
        // Utils decides whether the three notification channels are created at startup.
        if (Utils.createNotificationChannelsOnStart(this)) {
            setupNotificationChannels();
        }

        // Initialise summary
        initEventsManagerIfRequired();

        DismissibleLockoutFragment.resetLockoutPreferences(this);
        initializeGroupSharing();

        // Requires appServicesLauncher to have been set before onCreate.
        appServicesLauncher.runServices();

        // Uses a fresh logger together with the Compose helper; collection starts immediately.
        appAnalyticsHelper = new AppAnalyticsHelper(getAppAnalyticsLogger(), analyticsLoggerComposeHelper);
        appAnalyticsHelper.startCollectingEvents();
    }

    // Schedules a daily auto-reset reminder alarm, first firing five minutes from now.
    public void scheduleAutoResetNotificationAlarm() {

        // Requires the remote flag and Android 11 (API 30) or newer; on older versions nothing
        // happens.
        if (isAutoResetNotificationsEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            // An exempt app has its pending reminder cancelled, but the alarm below is still
            // scheduled.
            if (getPackageManager().isAutoRevokeWhitelisted()) {
                BootReceiver.cancelNotification(BootReceiver.AUTO_RESET_NOTIFICATION, this);
            }

            AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

            if (alarmManager != null) {

                Intent alarmIntent = new Intent(this, BootReceiver.class);
                alarmIntent.setAction(ACTION_AUTO_RESET);
                // FLAG_NO_CREATE returns the existing PendingIntent or null, so the repeating
                // alarm is registered only when none exists yet; FLAG_IMMUTABLE is required when
                // targeting Android 12 and later.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, AUTO_RESET_NOTIFICATION_REQUEST, alarmIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);

                if (pendingIntent == null) {
                    pendingIntent = PendingIntent.getBroadcast(this, AUTO_RESET_NOTIFICATION_REQUEST, alarmIntent, PendingIntent.FLAG_IMMUTABLE);

                    // Example: called at time T, the first reminder fires near T + 300,000 ms,
                    // then roughly every 86,400,000 ms; inexact repeating lets the system batch
                    // deliveries.
                    long triggerInterval = AlarmManager.INTERVAL_DAY * 1;
                    long triggerTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5);

                    alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerTime, triggerInterval, pendingIntent);
                }
            }
        }

    }

    public void setBatteryOptimizationDisabledNotification() {
        // Enabled by the config key, with a resource boolean as default when the key is absent.
        if (ConfigUtils.isConfigEnabled(this, getResources().getString(R.string.mobile_config_key_battery_restriction_notification_enabled), R.bool.defaultBatteryOptimizationNotificationEnabled)) {
            PowerManager pwrm = (PowerManager) this.getSystemService(POWER_SERVICE);
            String name = this.getPackageName();
            // Apps already exempt from battery optimisation have the notification cancelled, yet
            // the alarm is still registered below.
            if (pwrm.isIgnoringBatteryOptimizations(name)) {
                BootReceiver.cancelNotification(BootReceiver.BATTERY_NOTIFICATION, this);
            }
            AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                Intent alarmIntent = new Intent(this, BootReceiver.class);
                alarmIntent.setAction(DwApplication.ACTION_BATTERY_OPTIMIZATION);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                        BATTERY_OPTIMIZATION_NOTIFICATION_REQUEST, alarmIntent,
                        PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
                if (pendingIntent == null) {
                    pendingIntent = PendingIntent.getBroadcast(this,
                            BATTERY_OPTIMIZATION_NOTIFICATION_REQUEST, alarmIntent,
                            PendingIntent.FLAG_IMMUTABLE);
                    // Hourly: the first alarm fires about 300,000 ms from now, then roughly every
                    // 3,600,000 ms, and it is only registered if no matching PendingIntent exists.
                    long triggerInterval = AlarmManager.INTERVAL_HOUR;
                    long triggerTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5);
                    alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerTime, triggerInterval, pendingIntent);
                }
            }
        }
    }

    @Deprecated
    public void setUserAttributes(String userId) {
    }

    public void setupNotificationChannels() {

        // Creates the crash-assist (max), warning (default) and silent (low) channels in that
        // order.
        setupCrashAssistChannel();
        setupWarningChannel();
        setupSilentChannel();
    }

    /**
     * A non-static inner class that reads the outer mContext, so it only works after onCreate has
     * set that field, which happens before initializeSdk uses it.
     */
    public class DwServiceConfiguration extends ServiceConfiguration {

        @Override
        public ComponentName getAnomalyReceiver() {
            // Points the SDK at the receiver class returned by getServiceNotificationReceiver,
            // which subclasses can override.
            return new ComponentName(mContext, getServiceNotificationReceiver());
        }

        @Override
        public String getCmtApiKey() {
            // retrieve applicationInfo
            ApplicationInfo applicationInfo = null;

            try {
                applicationInfo = mContext
                        .getPackageManager()
                        .getApplicationInfo(mContext.getPackageName(),
                                PackageManager.GET_META_DATA);
            } catch (final PackageManager.NameNotFoundException ex) {
                CLog.i(TAG, "DwServiceConfiguration "
                        + ex.getMessage());
            }

            // Both stay null when package info cannot be read, and the nulls are passed on to the
            // native call.
            String apiKeyNative = null;
            String keyValue = null;

            if (applicationInfo != null) {
                Bundle bundle = applicationInfo.metaData;
                // native api key
                apiKeyNative = bundle.getString("com.talvario.api_key");
                keyValue = bundle.getString("com.talvario.key_value");
            } else {
                CLog.i(TAG, "DwServiceConfiguration: API KEY is empty");
            }
            String apiKeyFull = getAPIKey(apiKeyNative, keyValue);
            // Trims first, then strips non-printable characters. Example: "  key\n" becomes "key"
            // after the trim, and sanitize leaves it unchanged; a null native result would throw
            // NullPointerException at trim.
            return DwApplication.sanitize(apiKeyFull.trim());
        }

        @Override
        public String getEndpoint() {
            // The SDK endpoint comes from a string resource, not from remote config.
            return getString(R.string.cmt_endpoint);
        }

        @Override
        public ComponentName getTripRecordingService() {
            // Uses getServiceClass, so a subclass that overrides it changes the trip-recording
            // service the SDK starts.
            return new ComponentName(mContext, getServiceClass().getName());
        }

        @Override
        public boolean isCrashAssistEnabled() {
            // A constant true, independent of any config flag.
            return true;
        }

        @Override
        public boolean isReleaseMode() {
            // Same check as the outer isReleaseMode: an exact match of the resource with
            // "release".
            if (getString(R.string.cmt_release_mode).equals("release"))
                return true;
            else
                return false;
        }

    }
}
