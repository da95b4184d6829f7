/*
 * Deprecated interface that gives one place to reach the SDK's shared services: configuration,
 * connectivity, device events, filter engine, preferences, secrets, tuple writing and user
 * management. It also exposes whether trip recording is enabled and the reasons recording has not
 * started. Every member is a plain getter or query, so callers depend on this interface rather
 * than on how each service is built; DefaultCoreEnv implements it.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvario.sdk.internal.engine.FeTimeLogger;
import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.NonStartReasons;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

@Deprecated
public interface CoreEnv {
    @Deprecated
    CircuitBreaker getCircuitBreaker();

    @Deprecated
    Configuration getConfiguration();

    @Deprecated
    ConnectionManager getConnectionManager();

    @Deprecated
    Context getContext();

    @Deprecated
    DeviceEventsManager getEventsManager();

    @Deprecated
    FilterEngineInterface getFilterEngine();

    @Deprecated
    FeTimeLogger getFilterEngineTimeLogger();

    @Deprecated
    InternalConfiguration getInternalConfiguration();

    @Deprecated
    LocalBroadcastManager getLocalBroadcastManager();

    @Deprecated
    List<NonStartReasons> getNonStartReasons();

    @Deprecated
    SharedPreferences getPersistedSp();

    @Deprecated
    SecretsProvider getSecretsProvider();

    @Deprecated
    SharedPreferences getSp();

    @Deprecated
    TupleWriter getTupleWriter();

    @Deprecated
    UserManager getUserManager();

    @Deprecated
    boolean isTripRecordingEnabled();
}
