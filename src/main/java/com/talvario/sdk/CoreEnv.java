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

/**
 * Deprecated bundle of accessors for core SDK services, implemented by DefaultCoreEnv.
 */
@Deprecated
@fc.c_2
public interface CoreEnv {
    @fc.c_2
    @Deprecated
    CircuitBreaker getCircuitBreaker();

    @fc.c_2
    @Deprecated
    Configuration getConfiguration();

    @fc.c_2
    @Deprecated
    ConnectionManager getConnectionManager();

    @fc.c_2
    @Deprecated
    Context getContext();

    @fc.c_2
    @Deprecated
    DeviceEventsManager getEventsManager();

    @fc.c_2
    @Deprecated
    FilterEngineInterface getFilterEngine();

    @fc.c_2
    @Deprecated
    FeTimeLogger getFilterEngineTimeLogger();

    @fc.c_2
    @Deprecated
    InternalConfiguration getInternalConfiguration();

    @fc.c_2
    @Deprecated
    LocalBroadcastManager getLocalBroadcastManager();

    /**
     * Each call may recompute the list. Callers should not expect the same List instance.
     */
    @fc.c_2
    @Deprecated
    List<NonStartReasons> getNonStartReasons();

    /**
     * A different store from getSp; the two are not interchangeable.
     */
    @Deprecated
    @fc.c_2
    SharedPreferences getPersistedSp();

    @fc.c_2
    @Deprecated
    SecretsProvider getSecretsProvider();

    @fc.c_2
    @Deprecated
    SharedPreferences getSp();

    @fc.c_2
    @Deprecated
    TupleWriter getTupleWriter();

    @fc.c_2
    @Deprecated
    UserManager getUserManager();

    @fc.c_2
    @Deprecated
    boolean isTripRecordingEnabled();
}
