package com.talvario.drivewell.app.configuration;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * Provider of ClientConfiguration objects for a ConfigType. It can give back cached content
 * and knows how to fetch and save content.
 */
public interface ConfigProvider {
    /**
     * Fetch the latest configuration.
     */
    ClientConfiguration fetchConfiguration();

    /**
     * fetch configuration asynchronously, subscribing to the data being fetched
     */
    Disposable fetchConfiguration(Consumer<ClientConfiguration> onSuccess, Consumer<Throwable> onError);

    /**
     * return true if it is ok to call fetchConfiguration on UI thread
     */
    boolean fetchIsSafeForMainthread();

    /**
     * Get the cached config, possibly null.
     */
    ClientConfiguration getCachedConfiguration();

    /**
     * Save the passed in config data for retrieval from getCachedConfiguration()
     * @param config the previously fetched configuration content
     * @return true if successfully saved, false otherwise
     */
    boolean saveConfiguration(ClientConfiguration config);


}
