/*
 * Collects chosen Android resource values into one in-memory JSON client configuration and serves
 * it as a fixed configuration source. The constructor creates the empty configuration, typed as
 * embedded company config, and then calls addDefaultKeys, where a subclass chains the add methods.
 * Each add method reads a resource and stores it under a given name or under the resource's full
 * name. Every fetch hands back that same object, and saving is refused.
 */
package com.talvario.drivewell.app.configuration;

import android.content.Context;

import com.talvario.sdk.CLog;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class ResourcesConfigProvider implements ConfigProvider {
    public static final String TAG = "ResourcesConfigProvider";
    Context mContext;
    JSONClientConfiguration mConfiguration;

    public ResourcesConfigProvider(Context context) {
        mContext = context;
        mConfiguration = new JSONClientConfiguration(ConfigType.EMBEDDED_COMPANY_CONFIG, 0L);
        // Runs during construction, so an override already sees mConfiguration set, but the
        // subclass's own field initialisers have not run yet.
        addDefaultKeys();
    }

    /**
     * Override this method and add the keys you want to be included in the ClientConfiguration.
     */
    public void addDefaultKeys() {
    }

    public ResourcesConfigProvider addBoolean(int b) {
        // getResourceName gives the package-qualified name in package:type/entry form, and that
        // name becomes the key; an unknown id throws Resources.NotFoundException.
        return addBoolean(b, mContext.getResources().getResourceName(b));
    }

    public ResourcesConfigProvider addBoolean(int b, String name) {
        mConfiguration.putBoolean(name, mContext.getResources().getBoolean(b));
        return this;
    }

    public ResourcesConfigProvider addInteger(int i) {
        return addInteger(i, mContext.getResources().getResourceName(i));
    }

    public ResourcesConfigProvider addInteger(int i, String name) {
        mConfiguration.putInt(name, mContext.getResources().getInteger(i));
        return this;
    }

    public ResourcesConfigProvider addString(int s) {
        return addString(s, mContext.getResources().getResourceName(s));
    }

    public ResourcesConfigProvider addString(int s, String name) {
        mConfiguration.putString(name, mContext.getString(s));
        return this;
    }

    @Override
    public ClientConfiguration fetchConfiguration() {
        return mConfiguration;
    }

    @Override
    public boolean fetchIsSafeForMainthread() {
        return true;
    }

    @Override
    public ClientConfiguration getCachedConfiguration() {
        return mConfiguration;
    }

    @Override
    public boolean saveConfiguration(ClientConfiguration configuration) {
        return false;
    }

    @Override
    public Disposable fetchConfiguration(Consumer<ClientConfiguration> onSuccess, Consumer<Throwable> onError) {
        try {
            // The success callback runs before this method returns, so no work is left pending and
            // null comes back in place of a Disposable.
            onSuccess.accept(mConfiguration);
        } catch (Exception e) {
            if (onError != null) {
                try {
                    onError.accept(e);
                } catch (Throwable throwable) {
                    CLog.e(TAG, throwable.getMessage(), throwable);
                }
            }
        }
        return null;
    }
}
