/*
 * Implements CoreEnv by handing each getter to a static accessor or to the SDK component, passing
 * the context given at construction. No service is cached here: every call asks the accessor
 * again, so the result is whatever that accessor currently holds. getTupleWriter checks
 * initialization itself, while the other component-backed getters call SdkComponentImpl directly.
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
import com.talvario.sdk.util.Sp;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

@Deprecated
public class DefaultCoreEnv implements CoreEnv {

    private final Context context;

    public DefaultCoreEnv(Context context) {
        this.context = context;
    }

    @Override
    public CircuitBreaker getCircuitBreaker() {
        // The circuit breaker is looked up with the component's internal configuration rather than
        // with this context.
        return CircuitBreaker.get(SdkComponentImpl.getInstance().getInternalConfiguration());
    }

    @Deprecated
    @Override
    public Configuration getConfiguration() {
        return AppConfiguration.getConfiguration(context);
    }

    @Deprecated
    @Override
    public ConnectionManager getConnectionManager() {
        // ConnectionManager.get keeps the instance from its first call, so this context matters
        // only if no instance exists yet.
        return ConnectionManager.get(this.context);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Deprecated
    @Override
    public DeviceEventsManager getEventsManager() {
        // Returns the shared, lazily created manager held by DeviceEventsManager.
        return DeviceEventsManager.getInstance(this.context);
    }

    @Deprecated
    @Override
    public FilterEngineInterface getFilterEngine() {
        return Fe.get(this.context);
    }

    @Deprecated
    @Override
    public FeTimeLogger getFilterEngineTimeLogger() {
        return Fe.getTimeLogger(this.context);
    }

    @Deprecated
    @Override
    public InternalConfiguration getInternalConfiguration() {
        return SdkComponentImpl.getInstance().getInternalConfiguration();
    }


    @Deprecated
    @Override
    public LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(this.context);
    }

    @Deprecated
    @Override
    public List<NonStartReasons> getNonStartReasons() {
        return ServiceUtils.getNonStartReasons(context);
    }

    @Deprecated
    @Override
    public SharedPreferences getPersistedSp() {
        return Sp.getPersisted(context);
    }

    @Deprecated
    @Override
    public SecretsProvider getSecretsProvider() {
        return UserManager.get(this.context).getSecretsProvider();
    }

    @Deprecated
    @Override
    public SharedPreferences getSp() {
        return Sp.get(this.context);
    }

    @Deprecated
    @Override
    public TupleWriter getTupleWriter() {
        // Throws before the component is read when the SDK hasn't been initialized.
        Sdk.throwIfNotInitialized();
        return SdkComponentImpl.getInstance().getTupleWriter();
    }

    @Deprecated
    @Override
    public UserManager getUserManager() {
        return UserManager.get(this.context);
    }

    @Deprecated
    @Override
    public boolean isTripRecordingEnabled() {
        return ServiceUtils.isTripRecordingEnabled(this.context);
    }
}
