/*
 * Supplies an androidx DataStore to Dagger by passing the injected Android Context to the module
 * companion's factory method and rejecting a null result.
 */
package com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.persistent;

import android.content.Context;

import androidx.datastore.core.DataStore;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import dagger.internal.Factory;
public final class PersistentSdkConfigurationModule_Companion_ProvideDataStore$drive_detector_releaseFactory implements Factory {
    /**
     * Only get() reads this provider.
     */
    private final Provider contextProvider;

    public PersistentSdkConfigurationModule_Companion_ProvideDataStore$drive_detector_releaseFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PersistentSdkConfigurationModule_Companion_ProvideDataStore$drive_detector_releaseFactory create(Provider contextProvider) {
        return new PersistentSdkConfigurationModule_Companion_ProvideDataStore$drive_detector_releaseFactory(contextProvider);
    }

    /**
     * Delegates to the companion and passes the result through Preconditions.checkNotNullFromProvides. This factory keeps no
     * DataStore of its own.
     */
    public static DataStore provideDataStore$drive_detector_release(Context context) {
        DataStore dataStore = PersistentSdkConfigurationModule.Companion.provideDataStore$drive_detector_release(context);
        // Throws NullPointerException when the companion returns null, so a missing DataStore
        // fails at injection rather than later in code that receives it.
        Preconditions.checkNotNullFromProvides(dataStore);
        return dataStore;
    }

    @Override
    public DataStore get() {
        return provideDataStore$drive_detector_release((Context) this.contextProvider.get());
    }
}
