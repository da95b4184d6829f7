/*
 * Delivers results of client configuration loading and updating, plus one Boolean result, to
 * static DwApp handlers bound to the given app. The cases pair up as a configuration value and a
 * Throwable for loading, and the same again for updating.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.app.configuration.ClientConfiguration;

public final class DwAppResultConsumer implements io.reactivex.functions.Consumer {
    /**
     * 0 and 2 expect a ClientConfiguration, 1 and 3 a Throwable, and any other value a Boolean.
     */
    public final int which;
    public final DwApp app;

    public DwAppResultConsumer(DwApp dwApp, int i) {
        this.which = i;
        this.app = dwApp;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.which) {
            case 0:
                DwApp.onClientConfigurationLoaded(this.app, (ClientConfiguration) obj);
                return;
            case 1:
                DwApp.onClientConfigurationError(this.app, (Throwable) obj);
                return;
            case 2:
                DwApp.onClientConfigurationUpdated(this.app, (ClientConfiguration) obj);
                return;
            case 3:
                DwApp.onClientConfigurationUpdateError(this.app, (Throwable) obj);
                return;
            default:
                DwApp.onBooleanResult(this.app, (Boolean) obj);
                return;
        }
    }
}
