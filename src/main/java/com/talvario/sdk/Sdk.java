package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.di.DaggerSdkComponent;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.types.ServiceConfiguration;
import com.talvario.sdk.util.Sp;

/**
 * This class is the starting point for all SDK functionality.
 *
 * Call {@link #init(android.content.Context, ServiceConfiguration)} to initialize the SDK.
 */
public class Sdk {

    /**
     * Guarded by lock. Set by either init or initTestEnv.
     */
    private static boolean initialized;
    private static final Object lock = new Object();

    private static void initializeSdk(Context context, ServiceConfiguration userConfig) {
        boolean firstInstall;
        Context appContext = context.getApplicationContext();
        synchronized (lock) {
            if (initialized) {
                return;
            }
            // Set before any component is built, so if this call throws part way, every later init
            // returns at once.
            initialized = true;  // so that subsequent initialization attempts are avoided

            // The component is installed first, because getCountryMonitor below reads it back
            // through SdkComponentImpl.getInstance().
            SdkComponentImpl.initialize(DaggerSdkComponent
              .factory()
              .create(appContext, userConfig));


            // Initialized before the first CLog call below.
            CLog.init(appContext);

            AppConfiguration appConfiguration = (AppConfiguration) AppConfiguration.getConfiguration(context);
            appConfiguration.customizeServiceConfiguration(userConfig);
            CoreEnv env = new DefaultCoreEnv(appContext);

            // Initialize the remote action dispatcher with the actions that pushes ask of the SDK
            // (CLog registers the device log upload itself)
            RemoteActionDispatcher dispatcher = RemoteActionDispatcher.get(env);
            dispatcher.registerCallback(PushMessageIntentService.PUSH_UPLOAD_TICKS,
                    action -> TickUploader.get(appContext).scheduleTickUpload(action.getName()));
            dispatcher.registerCallback(PushMessageIntentService.PUSH_ENABLE_FOREGROUND_SERVICE,
                    action -> env.getConfiguration().setUserPreferenceForServiceForeground(true));
            dispatcher.registerCallback(PushMessageIntentService.PUSH_MESSAGE_REQUEST_LOCATION,
                    action -> LiveTracker.get(env).onPushMessage(Integer.parseInt(action.getData().getOrDefault("frequency", "0")),
                            Integer.parseInt(action.getData().getOrDefault("message_count", "1")), action.getData().get("tag_mac_address")));

            CLog.i("Sdk", "init pid=" + android.os.Process.myPid());

            // Hook up the event pusher
            EventPusher.get(appContext);

            //initialize more core components
            PassiveManager.getInstance(appContext);
            BgTripDetector.getInstance(appContext);
            CmtLocationManager.get(env);
            SdkComponentImpl.getInstance().getCountryMonitor();

            android.content.SharedPreferences sp= Sp.getPersisted(appContext);
            // Defaults to true, so a missing flag counts as a first install. Writing false means
            // APP_INSTALLED is recorded once per persisted storage.
            firstInstall = sp.getBoolean("SDK_FIRST_INSTALL", true);
            if (firstInstall) {
                CLog.v("Sdk", "SDK_FIRST_INSTALL");
                env.getPersistedSp().edit().putBoolean("SDK_FIRST_INSTALL", false).apply();
                env.getEventsManager().record(DeviceEvent.APP_INSTALLED);
            }
            env.getEventsManager().record(DeviceEvent.LIBRARY_INITIALIZED);
        }
        // Runs outside the lock, so callers of isInitialized and init do not wait on it. Runs only
        // on a first install.
        if (firstInstall) {
            ServiceUtils.scheduleBackgroundJobs(TAG, appContext);
        }
    }

    private static final String TAG = "Sdk";

    /**
     * Initialize the SDK.
     *
     * This method may be called multiple times. The SDK actual initialization will occur only once.
     *
     * @param context The context.
     * @param serviceConfiguration Configuration to use on the first initialization, ignored for
     *                             subsequent calls.
     */
    public static void init(Context context, ServiceConfiguration serviceConfiguration) {

        initializeSdk(context, serviceConfiguration);
    }

    /**
     * Initialize the SDK for running in Instrumented Tests.
     *
     * @param tag should identify the test code.
     *
     * @hide
     */
    public static void initTestEnv(String tag) {
        // Marks the SDK initialized without building any component, so a later init does nothing.
        // Verbose logcat is enabled on every call.
        boolean wasInitialized;
        synchronized (lock) {
            wasInitialized = initialized;
            if (wasInitialized == false) {
                initialized = true;
            }
        }
        CLog.enableVerboseLogcat(true);
        if (wasInitialized == false) {
            CLog.i(tag, "initTestEnv");
        }
    }

    /**
     * @return True if {@link #init(android.content.Context, ServiceConfiguration)} has been called,
     *         false otherwise.
     */
    public static boolean isInitialized() {
        synchronized (lock) {
            return initialized;
        }
    }

    /**
     * @hide
     */
    public static void shutdown() {
        // Only logging is reset. initialized stays true, so init cannot run the setup again in
        // this process.
        CLog.reset();
    }

    /**
     * @hide
     */
    public static void throwIfNotInitialized() {
        if (!isInitialized()) {
            throw new RuntimeException("Missing call to Sdk.init()");
        }
    }
}
