/*
 * Implements Model on top of an Android Context. The constructor captures a main-looper Handler,
 * the app configuration, the user manager and the remote task scheduler, and the getters hand
 * these out. Authentication state comes from the user manager, and network state comes from the
 * connectivity service. Several manager getters return null, and isForeground returns false. Most
 * lifecycle callbacks only log, but onStart and onStop register and unregister this object on the
 * shared bus, so each start needs a matching stop.
 */
package com.talvario.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppServerErrorCode;
import com.talvario.sdk.types.AppServerErrorCodeDeserializer;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.DateDeserializer;
import com.talvario.sdk.types.DateSerializer;
import com.talvario.sdk.types.TimeZoneDeserializer;
import com.talvario.sdk.types.TimeZoneSerializer;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

public class SimpleModel implements Model {

    final Handler mainHandler;
    final Context context;
    final Configuration configuration;
    final UserManager userManager;
    final RemoteTaskScheduler taskScheduler;

    public SimpleModel(Context context) {
        // Bound to the main looper, so anything posted through getMainHandler runs on the UI
        // thread whatever thread posts it.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        configuration = AppConfiguration.getConfiguration(context);
        userManager = UserManager.get(context);
        taskScheduler = RemoteTaskScheduler.get(context);
    }

    @Override
    public AccountManager getAccountManager() {
        return null;
    }

    @Override
    public DeviceSettingsManager getDeviceSettingsManager() {
        return null;
    }

    @Override
    public Gson getGson() {
        // A new builder and a new Gson are built on every call, so callers that serialize often
        // may want to keep the result.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
        gsonBuilder.registerTypeAdapter(Date.class, new DateSerializer());
        gsonBuilder.registerTypeAdapter(TimeZone.class, new TimeZoneDeserializer());
        gsonBuilder.registerTypeAdapter(TimeZone.class, new TimeZoneSerializer());
        gsonBuilder.registerTypeAdapter(AppServerErrorCode.class, new AppServerErrorCodeDeserializer());
        // With this policy a Java field such as userId maps to the JSON key user_id.
        FieldNamingPolicy policy = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES;
        Objects.requireNonNull(policy);
        gsonBuilder.setFieldNamingPolicy(policy);
        return gsonBuilder.create();
    }

    @Override
    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public RemoteTaskScheduler getTaskScheduler() {
        return taskScheduler;
    }

    @Override
    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public TelematicsServiceManager getServiceManager() {
        return null;
    }

    @Override
    public SupportManager getSupportManager() {
        return null;
    }

    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }

    @Override
    public TripManager getTripManager() {
        return null;
    }

    @Override
    public VehicleTagsManager getVehicleTagsManager() {
        return null;
    }

    @Override
    public boolean isAuthenticated() {
        return userManager.isAuthenticated();
    }

    @Override
    public boolean isForeground() {
        return false;
    }

    @Override
    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // below turns that case into false.
        ConnectivityManager cm = (ConnectivityManager)
                getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return (ni != null) && ni.isConnected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Looks up the UserManager again rather than using the field, and logs the current user ID
        // when the host is created.
        CLog.i("SimpleModel", "userID=" + UserManager.get(context).getUserID());
    }

    @Override
    public void onDestroy() {
        CLog.v("SimpleModel", "onDestroy");
    }

    @Override
    public void onPause() {
        CLog.v("SimpleModel", "onPause");
    }

    @Override
    public void onResume() {
        CLog.v("SimpleModel", "onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        CLog.v("SimpleModel", "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        CLog.v("SimpleModel", "onStart");
        // Registration lasts until onStop unregisters the object, so events are only delivered
        // between the two calls.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        CLog.v("SimpleModel", "onStop");
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void toast(String tag, String msg, int duration) {
        CLog.i(tag, "toast: " + msg);
        // The message is logged under the caller's tag before it is shown.
        Toast.makeText(context, msg, duration).show();
    }
}
