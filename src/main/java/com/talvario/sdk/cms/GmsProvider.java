/*
 * Each request method builds a broadcast PendingIntent with request code 0, an explicit component
 * and an action of its own kind, and the matching remove method rebuilds an equal one; because
 * Android matches pending intents on action and component, not extras, each removal cancels
 * exactly that kind of subscription. FLAG_UPDATE_CURRENT reuses an existing pending intent instead
 * of making a second one. Both transition requests share one pending intent, so
 * removeUserActivityTransitions stops whichever of the two was requested.
 */
package com.talvario.sdk.cms;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;

import com.talvario.sdk.cms.types.CmtWaitException;
import com.talvario.sdk.cms.types.LatLngFence;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Google Play services side of the location services, the counterpart of {@link HmsProvider}.
 * Every operation blocks the calling thread until the task completes, for up to 10 s, and throws
 * if the task fails or takes longer. Results reach {@code cmsx.GmsReceiver} through pending
 * intents with the cmsx actions.
 */
public class GmsProvider implements ServiceProvider
{
    /**
     * Used both as the await timeout and, as 10000 ms, in the CmtWaitException message.
     */
    private static final long WAIT_SECONDS = 10;

    private final Context context;

    public GmsProvider(Context context)
    {
        this.context = context;
    }

    /**
     * Tasks.await throws IllegalStateException on the main thread, so every public method here
     * must be called from a background thread.
     */
    private <T> T await(String name, Task<T> task)
    {
        try
        {
            return Tasks.await(task, WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (TimeoutException e)
        {
            throw new CmtWaitException(name, TimeUnit.SECONDS.toMillis(WAIT_SECONDS));
        } catch (ExecutionException e)
        {
            // The task's own cause is passed on, so callers see the API exception rather than the
            // ExecutionException wrapper.
            throw new IllegalStateException(name + " failed", e.getCause());
        } catch (InterruptedException e)
        {
            // Catching InterruptedException clears the interrupt flag, so it is set again before
            // throwing.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(name + " interrupted", e);
        }
    }

    private PendingIntent geofencePendingIntent()
    {
        return buildPendingIntent("com.talvario.cmsx.action.ACTION_GEOFENCE", PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent userActivityPendingIntent()
    {
        return buildPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY", PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent userActivityTransitionPendingIntent()
    {
        return buildPendingIntent("com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION", PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent locationPendingIntent()
    {
        return buildPendingIntent("com.talvario.cmsx.action.ACTION_LOCATION", PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * One fence of 125 m around the fence's point that never expires; transitions are the
     * Geofence.GEOFENCE_TRANSITION_* bits. An exit-only fence triggers at once when the device is
     * already outside, any other when it is already inside.
     */
    @Override
    public void createGeofence(LatLngFence fence, int transitions)
    {
        // The request id is the fence name, so adding a fence with an existing name replaces that
        // fence; the responsiveness of 5 minutes is 300000 ms.
        Geofence geofence = new Geofence.Builder()
                .setRequestId(fence.name)
                .setCircularRegion(fence.lat, fence.lon, 125.0F)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(transitions)
                .setNotificationResponsiveness((int) TimeUnit.MINUTES.toMillis(5))
                .build();
        // With the Geofence bits ENTER=1 and EXIT=2, transitions 2 selects INITIAL_TRIGGER_EXIT,
        // while 1 or 3 select INITIAL_TRIGGER_ENTER.
        GeofencingRequest request = new GeofencingRequest.Builder()
                .addGeofence(geofence)
                .setInitialTrigger(transitions != Geofence.GEOFENCE_TRANSITION_EXIT
                        ? GeofencingRequest.INITIAL_TRIGGER_ENTER
                        : GeofencingRequest.INITIAL_TRIGGER_EXIT)
                .build();
        await("createGeofence", LocationServices.getGeofencingClient(context)
                .addGeofences(request, geofencePendingIntent()));
    }

    @Override
    public Location getLastLocation()
    {
        // The fused provider may return null when it has no known location, and that null is
        // passed through.
        return await("getLastLocation", LocationServices.getFusedLocationProviderClient(context).getLastLocation());
    }

    @Override
    public String getStatus()
    {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        return availability.getErrorString(availability.isGooglePlayServicesAvailable(context));
    }

    @Override
    public int getVersionCode()
    {
        // A constant of the bundled client library, the version it requires, not the version
        // installed on the device.
        return GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    }

    @Override
    public void removeGeofences()
    {
        // This removes every fence registered with the geofence pending intent, not one fence by
        // name.
        await("removeGeofences", LocationServices.getGeofencingClient(context).removeGeofences(geofencePendingIntent()));
    }

    @Override
    public void removeLocationUpdates()
    {
        // This works only because locationPendingIntent builds a pending intent equal to the one
        // used for the request.
        await("removeLocationUpdates", LocationServices.getFusedLocationProviderClient(context)
                .removeLocationUpdates(locationPendingIntent()));
    }

    @Override
    public void removeUserActivity()
    {
        await("removeUserActivity", ActivityRecognition.getClient(context).removeActivityUpdates(userActivityPendingIntent()));
    }

    @Override
    public void removeUserActivityTransitions()
    {
        await("removeUserActivityTransitions", ActivityRecognition.getClient(context)
                .removeActivityTransitionUpdates(userActivityTransitionPendingIntent()));
    }

    /**
     * Balanced power priority; periodMs is the requested interval and minimumIntervalMs the
     * fastest one accepted. A zero or negative expireDurationMs leaves the request without an
     * expiration.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void requestLocationUpdates(long periodMs, long minimumIntervalMs, float minimumDisplacementM, long expireDurationMs)
    {
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setFastestInterval(minimumIntervalMs)
                .setSmallestDisplacement(minimumDisplacementM)
                .setInterval(periodMs);
        // For example, 0 or -1 leaves the request running until removeLocationUpdates.
        if (expireDurationMs > 0)
        {
            locationRequest.setExpirationDuration(expireDurationMs);
        }
        await("requestLocationUpdates", LocationServices.getFusedLocationProviderClient(context)
                .requestLocationUpdates(locationRequest, locationPendingIntent()));
    }

    @Override
    public void requestUserActivity(long intervalMs)
    {
        await("requestUserActivity", ActivityRecognition.getClient(context)
                .requestActivityUpdates(intervalMs, userActivityPendingIntent()));
    }

    /**
     * Vehicle enter and exit; with extendedModes also bicycle enter and exit.
     */
    @Override
    public void requestUserActivityTransitions(boolean extendedModes)
    {
        // Gives vehicle enter and exit, then bicycle enter and exit when extendedModes is set: two
        // or four transitions.
        List<ActivityTransition> transitions = new ArrayList<>();
        addEnterAndExit(transitions, DetectedActivity.IN_VEHICLE);
        if (extendedModes)
        {
            addEnterAndExit(transitions, DetectedActivity.ON_BICYCLE);
        }
        await("requestUserActivityTransitions", ActivityRecognition.getClient(context)
                .requestActivityTransitionUpdates(new ActivityTransitionRequest(transitions), userActivityTransitionPendingIntent()));
    }

    @Override
    public void requestUserActivityTransitionsStillness()
    {
        List<ActivityTransition> transitions = new ArrayList<>();
        addEnterAndExit(transitions, DetectedActivity.STILL);
        await("requestUserActivityTransitionsStillness", ActivityRecognition.getClient(context)
                .requestActivityTransitionUpdates(new ActivityTransitionRequest(transitions), userActivityTransitionPendingIntent()));
    }

    private static void addEnterAndExit(List<ActivityTransition> transitions, int activityType)
    {
        transitions.add(new ActivityTransition.Builder().setActivityType(activityType)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER).build());
        transitions.add(new ActivityTransition.Builder().setActivityType(activityType)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT).build());
    }

    private PendingIntent buildPendingIntent(String action, int newFlags)
    {
        int flags = newFlags;
        // From API 31 a pending intent must state its mutability; it is mutable so the location
        // service can add its result extras.
        if (Build.VERSION.SDK_INT >= 31)
        {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        // Request code 0 is shared by all four pending intents, so only the action tells them
        // apart.
        return PendingIntent.getBroadcast(context, 0, buildIntent(action), flags);
    }

    private Intent buildIntent(String action)
    {
        // The explicit component limits delivery to that receiver class in this app's own package.
        ComponentName componentName = new ComponentName(context.getPackageName(), "com.talvario.sdk.cmsx.GmsReceiver");
        return new Intent().setComponent(componentName).setAction(action);
    }
}
