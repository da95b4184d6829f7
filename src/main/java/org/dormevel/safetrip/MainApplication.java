package org.dormevel.safetrip;


import app.dormevel.AdobeAppAnalyticsLogger;
import app.dormevel.AppComponent;

import com.talvario.drivewell.common.data.service.AppServicesLauncher;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.common.di.CmtSDKModule;
import com.talvario.drivewell.features.discount.di.DiscountModule;
import com.talvario.drivewell.features.familysharing.di.FamilySharingModule;
import com.talvario.drivewell.ui.shared.ui.CrashDetectedFlowComposeFragment;
import com.talvario.drivewell.util.AppAnalyticsLogger;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The app's Application (named in the manifest; in the app's package, which the SDK checks is
 * loaded when it stores the app's component names). It holds the app-wide component, AppComponent,
 * built once on first use over this Application's context; Hilt's activity, fragment, service and
 * view model managers reach every other component through it. Its injected fields are set before
 * DwApplication's onCreate runs.
 */
public class MainApplication extends DwApplication implements GeneratedComponentManagerHolder {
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

    /** The crash flow that AppModelActivity shows for a detected crash. */
    @Override
    public androidx.fragment.app.Fragment getCrashDetectedFlowComposeFragment(String tripID) {
        return CrashDetectedFlowComposeFragment.newInstance(tripID);
    }

    @Override
    public String getCrashDetectedFlowComposeFragmentTag() {
        return CrashDetectedFlowComposeFragment.TAG;
    }

    /** The partner's analytics logger: the app's events and screens go to Adobe too (its MobileCore). */
    @Override
    public AppAnalyticsLogger makeAppAnalyticsLogger() {
        return new AdobeAppAnalyticsLogger(getApplicationContext(), getAnalyticsManager(), tabOrderConfigProvider, segmentAnalyticsProvider);
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((AppComponent) generatedComponent()).injectDwApplication(this);
        }
        super.onCreate();
        // The crash services start beside the app services that DwApplication.onCreate runs last.
        ((AppServicesLauncher) ((AppComponent) generatedComponent()).crashDetectionServicesLauncher.get()).runServices();
    }
}
