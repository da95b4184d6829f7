/*
 * Gson-mapped app configuration holding a map of default string values and an optional flag for
 * forcing Bluetooth on. An unset flag reads as false.
 */
package com.talvario.drivewell.types.configuration;

import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

public class AppConfig extends ConfigurableContainer {

    @SerializedName("app_defaults")
    public HashMap<String, String> appDefaults = new HashMap<>();

    @SerializedName("forces_bluetooth_on")
    public Boolean forcesBluetoothOn;

    /**
     * A missing or null flag counts as false, so callers never unbox a null Boolean.
     */
    public boolean forcesBluetoothOn() {return forcesBluetoothOn != null && forcesBluetoothOn.booleanValue();}
    public HashMap<String, String> getAppDefaults() {return appDefaults;}
    public AppConfig setForceBluetooth(boolean forceBluetoothTo) {
        forcesBluetoothOn = forceBluetoothTo;
        return this;
    }

    @Override
    public String toString() {
        return String.format("{ forces_bluetooth_on:%1$s, app_defaults: %2$s}", forcesBluetoothOn, appDefaults);
    }
}
