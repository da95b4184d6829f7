package com.talvario.drivewell.features.familysharing.ui.details;

/**
 * Sets the injected members of a FamilySharingDetailsFragment; the component that Hilt_FamilySharingDetailsFragment asks for (its generatedComponent)
 * implements it.
 */
public interface FamilySharingDetailsFragment_GeneratedInjector {
    void injectFamilySharingDetailsFragment(FamilySharingDetailsFragment familySharingDetailsFragment);
}
