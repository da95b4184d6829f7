/*
 * Declares the crash module's object graph. A nested factory takes every outside dependency,
 * including an OkHttpClient, in one create call. The component it returns exposes the four public
 * managers, the internal crash settings, a set of internal tasks, stores and listeners, and a
 * coroutine scope.
 */
package com.talvario.mobilesdk.crash.internal;

import android.content.Context;

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager;
import com.talvario.mobilesdk.crash.api.crashtriage.CrashTriageManager;
import com.talvario.mobilesdk.crash.api.roadside.RoadsideServiceManager;
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager;
import com.talvario.mobilesdk.crash.tminternal.CmtCrashConfiguration;
import com.talvario.mobilesdk.crash.tminternal.settings.InternalCrashSettings;
import com.talvario.mobilesdk.internalcoreapi.tminternal.apilog.CmtApiLoggerFactory;
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider;
import com.talvario.mobilesdk.internalcoreapi.tminternal.network.CmtNetworkErrorExtractor;
import com.talvario.mobilesdk.internalcoreapi.tminternal.push.CmtPushDispatcher;
import com.talvario.mobilesdk.util.tminternal.di.qualifier.Global;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager;

/**
 * Accessors for the crash module's parts. Several getter names differ from their return types, for
 * example getCrashStorage returns CrashRetryTask, so go by the type.
 */
public interface AsyncCrashComponent {
    /**
     * The first four accessors return public API manager types. The accessors after them return
     * internal types.
     */
    CrashManager getCrashManager();

    CrashTriageManager getCrashTriageManager();

    RoadsideServiceManager getRoadsideServiceManager();

    CrashSettingsManager getCrashSettingsManager();

    InternalCrashSettings getInternalCrashSettings();

    CrashRetryTask getCrashStorage();

    CrashSyncTask getCrashSettingsStore();

    SuspendTask getImpactSessionManager();

    AsyncRefreshAction getCrashNetworkClient();

    CrashEventListener getCrashNotificationManager();

    CrashSettingsSynchronizer getCrashSettingsRefresher();

    /**
     * This interface does not fix the scope's dispatcher or when it is cancelled.
     */
    kotlinx.coroutines.CoroutineScope getCoroutineScope();

    SuspendableCrashTask getCrashEventLogger();

    CrashUploadTask getCrashAnalyticsTracker();

    ClearableStore getCrashLifecycleObserver();

    SuspendableTriageTask getCrashTriageRepository();

    static final class GlobalQualifiers {
        @Global
        public static void globalQualifier() {
        }
    }

    /**
     * The OkHttpClient is the last parameter, after the Context, and the factory's existing
     * comment does not list it.
     */
    interface CrashComponentFactory {
        /**
         * All outside dependencies, the configuration, id provider, push dispatcher, logging,
         * error extraction, impact manager and context among them, must be given in this one call.
         */
        AsyncCrashComponent create(CmtCrashConfiguration configuration, CmtIdProvider idProvider, CmtPushDispatcher pushDispatcher, CmtApiLoggerFactory apiLoggerFactory, CmtNetworkErrorExtractor networkErrorExtractor, SensorEngineImpactManager impactManager, Context context, okhttp3.OkHttpClient httpClient);
    }
}
