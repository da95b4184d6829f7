package com.talvario.drivewell.interfaces;

/**
 * Told by each field of the add-vehicle form when its text changes, so the form can re-check
 * whether it may be submitted.
 */
public interface AddVehicleTextChangedListener {
    void setContinueButtonEnabled();
}
