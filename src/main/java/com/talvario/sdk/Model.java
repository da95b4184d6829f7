package com.talvario.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.talvario.sdk.types.Configuration;
import com.google.gson.Gson;

/**
 * The SDK facade the app holds: its context, configuration and managers, and the lifecycle calls
 * the application forwards as its activities come and go. AppModel and SimpleModel implement it.
 */
public interface Model {

    AccountManager getAccountManager();

    Configuration getConfiguration();

    Context getContext();

    DeviceSettingsManager getDeviceSettingsManager();

    Gson getGson();

    Handler getMainHandler();

    TelematicsServiceManager getServiceManager();

    SupportManager getSupportManager();

    RemoteTaskScheduler getTaskScheduler();

    long getTime();

    TripManager getTripManager();

    VehicleTagsManager getVehicleTagsManager();

    boolean isAuthenticated();

    boolean isForeground();

    boolean isNetworkAvailable();

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();

    void onTrimMemory(int level);

    void toast(String tag, String text, int duration);
}
