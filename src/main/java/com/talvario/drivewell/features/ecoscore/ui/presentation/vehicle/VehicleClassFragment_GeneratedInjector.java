package com.talvario.drivewell.features.ecoscore.ui.presentation.vehicle;

/**
 * Sets the injected members of a VehicleClassFragment; the component that Hilt_VehicleClassFragment asks for (its generatedComponent)
 * implements it.
 */
public interface VehicleClassFragment_GeneratedInjector {
    void injectVehicleClassFragment(VehicleClassFragment vehicleClassFragment);
}
