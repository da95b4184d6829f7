/*
 * Injection factory that builds a new DrivingConfigFlow on each get call. It takes a DataSource, a
 * TimeProvider2, a MicrosValue, SharedPreferences and a ConfirmationState, each fetched from its
 * provider every time. Whether those instances are shared therefore depends on the providers, not
 * on this factory.
 */
package app.sensor;

import android.content.SharedPreferences;

import di.Factory;
import inject.Provider;

public final class StateFactory implements Factory {
    public final Provider source;
    public final Provider timeProvider;
    public final Provider microsValue;
    public final SimpleProvider preferencesProvider;
    /**
     * Although typed as LoggedCrashSettingsManager, this field's result is used as a
     * ConfirmationState; a provider returning anything else makes get throw ClassCastException.
     */
    public final LoggedCrashSettingsManager confirmationProvider;

    public StateFactory(
            Provider source,
            Provider timeProvider,
            Provider microsValue,
            SimpleProvider preferencesProvider,
            LoggedCrashSettingsManager confirmationProvider
    ) {
        this.source = source;
        this.timeProvider = timeProvider;
        this.microsValue = microsValue;
        this.preferencesProvider = preferencesProvider;
        this.confirmationProvider = confirmationProvider;
    }

    @Override
    public Object get() {
        DataSource source = (DataSource) this.source.get();
        TimeProvider2 timeProvider = (TimeProvider2) this.timeProvider.get();
        MicrosValue microsValue = (MicrosValue) this.microsValue.get();
        SharedPreferences preferences = (SharedPreferences) this.preferencesProvider.get();
        ConfirmationState confirmationState = (ConfirmationState) this.confirmationProvider.get();

        return new DrivingConfigFlow(
                source,
                timeProvider,
                microsValue,
                preferences,
                confirmationState
        );
    }
}
