/*
 * Declares one abstract method mapping ResourcesProviderImpl to the ResourcesProvider interface,
 * the shape of a dependency binding.
 */
package com.talvario.drivewell.di;

import com.talvario.drivewell.data.service.ResourcesProvider;
import com.talvario.drivewell.data.service.ResourcesProviderImpl;

public abstract class ResourcesModule {
    public static final int $stable = 0;

    public abstract ResourcesProvider bindResourcesProvider(ResourcesProviderImpl resourcesProviderImpl);
}
