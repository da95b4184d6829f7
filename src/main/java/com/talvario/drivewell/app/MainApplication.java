package com.talvario.drivewell.app;

import androidx.work.Configuration;

import app.dormevel.AppComponent;

import com.talvario.drivewell.common.di.CmtSDKModule;
import com.talvario.drivewell.features.discount.di.DiscountModule;
import com.talvario.drivewell.features.familysharing.di.FamilySharingModule;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The app's Application (named in the manifest). It holds the app-wide component, AppComponent,
 * built once on first use over this Application's context; Hilt's activity, fragment, service and
 * view model managers reach every other component through it. Its injected fields are set before
 * DwApplication's onCreate runs.
 */
public class MainApplication extends DwApplication implements GeneratedComponentManagerHolder, Configuration.Provider {
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new AppComponent(new ApplicationContextModule(MainApplication.this), new CmtSDKModule(), new DiscountModule(), new FamilySharingModule());
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * WorkManager's configuration where WorkManager is first asked for before the App Startup
     * provider has initialized it (where no content provider runs before onCreate, as under
     * Robolectric): the default one, as the startup initializer uses.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((AppComponent) generatedComponent()).injectDwApplication(this);
        }
        super.onCreate();
    }
}
