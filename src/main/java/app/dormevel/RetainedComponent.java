/*
 * Acts as the Hilt activity-retained component: it owns one retained lifecycle object and builds
 * an ActivityInjectorComponent for each activity, passing on the app component and itself.
 * LbRegistryProvider makes the lifecycle on first request and DoubleCheck caches it, so each
 * getActivityRetainedLifecycle call on one instance returns the same object.
 */
package app.dormevel;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class RetainedComponent extends DaggerBase {
    public final AppComponent appComponent;
    public final RetainedComponent self = this;
    public final dagger.internal.Provider lbProvider;
    public RetainedComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        // The DoubleCheck wrapper is what makes the lifecycle a single instance;
        // LbRegistryProvider by itself builds a new one on every get().
        this.lbProvider = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new LbRegistryProvider()));
    }

    // The retained lifecycle is the one instance lbProvider keeps.
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (ActivityRetainedLifecycle) lbProvider.get();
    }

    // Each activity gets its own component on this retained component.
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                return this;
            }

            @Override
            public ActivityComponent build() {
                // Each build makes a new activity component, and all of them share this retained
                // component and its one lifecycle.
                return new ActivityInjectorComponent(appComponent, RetainedComponent.this);
            }
        };
    }
}
