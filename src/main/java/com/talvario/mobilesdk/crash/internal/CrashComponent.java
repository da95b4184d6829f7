/*
 * Declares the crash feature's Dagger component. A nested factory builds it from nine outside
 * objects, and its accessors hand out the crash, settings, triage and roadside managers, the
 * internal crash settings and a retry task. Every argument of create except the
 * CrashStateRepository comes back through a matching getter. Code that holds the component can
 * therefore reach the same Context, OkHttp client, id provider, push dispatcher and other inputs
 * it was built with.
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
import com.talvario.mobilesdk.util.tminternal.di.qualifier.Logged;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager;

public interface CrashComponent {

    /**
     * Takes every object the graph needs from outside. The OkHttp client is passed in, not built
     * here, so its HTTP setup comes from the caller.
     */
    public interface CrashComponentFactory {
        CrashComponent create(CrashStateRepository crashStateRepository,
                CmtCrashConfiguration cmtCrashConfiguration, CmtIdProvider cmtIdProvider,
                CmtPushDispatcher cmtPushDispatcher, CmtApiLoggerFactory cmtApiLoggerFactory,
                CmtNetworkErrorExtractor cmtNetworkErrorExtractor,
                SensorEngineImpactManager sensorEngineImpactManager, Context context,
                okhttp3.OkHttpClient okHttpClient);
    }

    @Logged
    public CrashManager getCrashManager();

    public CrashRetryTask getCrashTimer();

    @Logged
    public CrashSettingsManager getCrashSettingsManager();

    @Logged
    public CrashTriageManager getCrashTriageManager();

    @Logged
    public RoadsideServiceManager getRoadsideServiceManager();

    public InternalCrashSettings getInternalCrashSettings();

    public Context getContext();

    public CmtApiLoggerFactory getApiLoggerFactory();

    public CmtCrashConfiguration getCrashConfiguration();

    public CmtIdProvider getIdProvider();

    public CmtNetworkErrorExtractor getNetworkErrorExtractor();

    public okhttp3.OkHttpClient getOkHttpClient();

    public CmtPushDispatcher getPushDispatcher();

    public SensorEngineImpactManager getSensorEngineImpactManager();
}
