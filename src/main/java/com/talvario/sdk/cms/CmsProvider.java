/*
 * The service backend is picked once, at construction, from two availability checks that treat any
 * RuntimeException as unavailable; every location, geofence and activity call then goes to that
 * one backend, while the status and version getters always ask each backend directly. The intent
 * helpers come in pairs that share the extra keys: a builder flattens a result into primitive
 * extras (enum constants travel as their names), and the matching reader checks the action,
 * rebuilds the object and returns null for a foreign or incomplete intent.
 */
package com.talvario.sdk.cms;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.talvario.sdk.cms.types.DetectedActivityType;
import com.talvario.sdk.cms.types.DetectedUserActivity;
import com.talvario.sdk.cms.types.GeofenceEvent;
import com.talvario.sdk.cms.types.LatLngFence;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.cms.types.UserActivityTransition;
import com.talvario.sdk.cms.types.UserActivityTransitionType;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.hms.api.HuaweiApiAvailability;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's access to the platform location services (geofences, location updates, activity
 * recognition). Google Play services are used when available, else Huawei Mobile Services when
 * those are, else Google Play services (whose calls then fail). Results arrive as local
 * broadcasts with the cms actions; the get*Intent methods build them and the get*(Intent)
 * methods read them back.
 */
public class CmsProvider {
    /**
     * The readers compare these actions against the intent's action, so a broadcast built with
     * another action reads back as null.
     */
    public static final String ACTION_GEOFENCE_RECEIVED = "com.talvario.cms.action.ACTION_GEOFENCE_RECEIVED";
    public static final String ACTION_USER_ACTIVITY_RECEIVED = "com.talvario.cms.action.ACTION_USER_ACTIVITY_RECEIVED";
    public static final String ACTION_USER_ACTIVITY_TRANSITION_RECEIVED = "com.talvario.cms.action.ACTION_USER_ACTIVITY_TRANSITION_RECEIVED";

    /**
     * getGeofenceEvent treats the mere presence of this extra as an error event, so only error
     * intents carry it.
     */
    private static final String EXTRA_ERROR_CODE = "com.talvario.cms.extra.EXTRA_GEOFENCE_ERROR_CODE";
    private static final String EXTRA_GEOFENCE_IDS = "com.talvario.cms.extra.EXTRA_GEOFENCE_IDS";
    private static final String EXTRA_GEOFENCE_TRANSITION = "com.talvario.cms.extra.EXTRA_GEOFENCE_TRANSITION";
    private static final String EXTRA_LOCATION = "com.talvario.cms.extra.EXTRA_LOCATION";
    /**
     * These two arrays run in parallel: index i of the types goes with index i of the confidences.
     */
    private static final String EXTRA_ACTIVITY_TYPES = "com.talvario.cms.extra.EXTRA_ACTIVITY_TYPES";
    private static final String EXTRA_ACTIVITY_CONFIDENCES = "com.talvario.cms.extra.EXTRA_ACTIVITY_CONFIDENCES";
    /**
     * The result's receive time in epoch ms; the reader falls back to 0 when it is missing.
     */
    private static final String EXTRA_TS = "com.talvario.cms.extra.EXTRA_TS";
    private static final String EXTRA_TRANSITION_TYPE = "com.talvario.cms.extra.EXTRA_TRANSITION_TYPE";
    private static final String EXTRA_ACTIVITY_TYPE = "com.talvario.cms.extra.EXTRA_ACTIVITY_TYPE";
    private static final String EXTRA_ELAPSED_REALTIME = "com.talvario.cms.extra.EXTRA_ELAPSED_REALTIME";

    private final Context context;
    private final GmsProvider gmsProvider;
    private final HmsProvider hmsProvider;
    /**
     * Fixed for the life of this object; later changes in service availability are not seen.
     */
    private final ServiceProvider provider;

    public CmsProvider(Context context) {
        this.context = context;
        this.gmsProvider = new GmsProvider(context);
        this.hmsProvider = new HmsProvider(context);
        // GMS available gives gms; GMS missing and HMS available gives hms; both missing still
        // gives gms, whose calls then fail.
        this.provider = !isGmsAvailable() && isHmsAvailable() ? hmsProvider : gmsProvider;
    }

    private boolean isGmsAvailable() {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private boolean isHmsAvailable() {
        try {
            // Only a result of 0 counts as available.
            return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * With Google Play services this blocks for up to 10 s and throws on failure or timeout, as
     * GmsProvider does.
     */
    public void createGeofence(LatLngFence fence, int transitions) {
        provider.createGeofence(fence, transitions);
    }

    public void removeGeofences() {
        provider.removeGeofences();
    }

    public void requestLocationUpdates(long interval, long fastestInterval, float smallestDisplacement, long expiration) {
        provider.requestLocationUpdates(interval, fastestInterval, smallestDisplacement, expiration);
    }

    public void removeLocationUpdates() {
        provider.removeLocationUpdates();
    }

    public Location getLastLocation() {
        return provider.getLastLocation();
    }

    public void requestUserActivity(long detectionIntervalMillis) {
        provider.requestUserActivity(detectionIntervalMillis);
    }

    public void removeUserActivity() {
        provider.removeUserActivity();
    }

    public void requestUserActivityTransitions(boolean extendedModes) {
        provider.requestUserActivityTransitions(extendedModes);
    }

    public void requestUserActivityTransitionsStillness() {
        provider.requestUserActivityTransitionsStillness();
    }

    public void removeUserActivityTransitions() {
        provider.removeUserActivityTransitions();
    }

    /**
     * This queries Google Play services whichever backend was chosen, as getHmsStatus does for
     * Huawei.
     */
    public String getGmsStatus() {
        return gmsProvider.getStatus();
    }

    public int getGmsVersionCode() {
        return gmsProvider.getVersionCode();
    }

    public String getHmsStatus() {
        return hmsProvider.getStatus();
    }

    public int getHmsVersionCode() {
        return hmsProvider.getVersionCode();
    }

    public Intent getGeofenceEventIntent(GeofenceEvent event) {
        Intent intent = new Intent(ACTION_GEOFENCE_RECEIVED);
        // An error event carries only its code; ids, transition and location are left out.
        if (event.hasError()) {
            return intent.putExtra(EXTRA_ERROR_CODE, event.getErrorCode());
        }
        // The list is copied because putStringArrayListExtra needs an ArrayList, while the event
        // exposes only a List.
        return intent.putStringArrayListExtra(EXTRA_GEOFENCE_IDS, new ArrayList<>(event.getTriggeringGeofenceIds()))
                .putExtra(EXTRA_GEOFENCE_TRANSITION, event.getGeofenceTransition())
                .putExtra(EXTRA_LOCATION, event.getTriggeringLocation());
    }

    /**
     * The event in a geofence broadcast, or null when the intent is not one.
     */
    public GeofenceEvent getGeofenceEvent(Intent intent) {
        if (intent == null || !ACTION_GEOFENCE_RECEIVED.equals(intent.getAction())) {
            return null;
        }
        if (intent.hasExtra(EXTRA_ERROR_CODE)) {
            // The NO_ERROR default is never used, since the extra was just found present.
            return new GeofenceEvent(intent.getIntExtra(EXTRA_ERROR_CODE, GeofenceEvent.NO_ERROR));
        }
        // A missing id list becomes null, which GeofenceEvent turns into an empty list; a missing
        // transition reads as -1; the location may be null.
        return new GeofenceEvent(intent.getStringArrayListExtra(EXTRA_GEOFENCE_IDS),
                intent.getIntExtra(EXTRA_GEOFENCE_TRANSITION, -1),
                (Location) intent.getParcelableExtra(EXTRA_LOCATION));
    }

    public Intent getUserActivityIntent(UserActivity activity) {
        // For example, [IN_VEHICLE:80, STILL:15] becomes types {"IN_VEHICLE", "STILL"} and
        // confidences {80, 15}.
        String[] types = new String[activity.activities.size()];
        int[] confidences = new int[types.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = activity.activities.get(i).type.name();
            confidences[i] = activity.activities.get(i).confidence;
        }
        return new Intent(ACTION_USER_ACTIVITY_RECEIVED)
                .putExtra(EXTRA_ACTIVITY_TYPES, types)
                .putExtra(EXTRA_ACTIVITY_CONFIDENCES, confidences)
                .putExtra(EXTRA_TS, activity.ts);
    }

    /**
     * The activity result in a user activity broadcast, or null when the intent is not one.
     */
    public UserActivity getUserActivity(Intent intent) {
        if (intent == null || !ACTION_USER_ACTIVITY_RECEIVED.equals(intent.getAction())) {
            return null;
        }
        String[] types = intent.getStringArrayExtra(EXTRA_ACTIVITY_TYPES);
        int[] confidences = intent.getIntArrayExtra(EXTRA_ACTIVITY_CONFIDENCES);
        // Missing arrays or arrays of different lengths are handled like a foreign intent and give
        // null.
        if (types == null || confidences == null || types.length != confidences.length) {
            return null;
        }
        List<DetectedUserActivity> activities = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            // Order is kept, so UserActivity recomputes the same most confident activity; valueOf
            // throws IllegalArgumentException on a name that DetectedActivityType lacks.
            activities.add(new DetectedUserActivity(DetectedActivityType.valueOf(types[i]), confidences[i]));
        }
        return new UserActivity(activities, intent.getLongExtra(EXTRA_TS, 0));
    }

    public Intent getUserActivityTransitionIntent(UserActivityTransition transition) {
        // Both enums travel as names, and getUserActivityTransition parses them back with valueOf.
        return new Intent(ACTION_USER_ACTIVITY_TRANSITION_RECEIVED)
                .putExtra(EXTRA_TRANSITION_TYPE, transition.transitionType.name())
                .putExtra(EXTRA_ACTIVITY_TYPE, transition.activityType.name())
                .putExtra(EXTRA_ELAPSED_REALTIME, transition.elapsedRealtime);
    }

    /**
     * The transition in a user activity transition broadcast, or null when the intent is not one.
     */
    public UserActivityTransition getUserActivityTransition(Intent intent) {
        // Both name extras are required, but a missing elapsed realtime is read as 0.
        if (intent == null || !ACTION_USER_ACTIVITY_TRANSITION_RECEIVED.equals(intent.getAction())
                || !intent.hasExtra(EXTRA_TRANSITION_TYPE) || !intent.hasExtra(EXTRA_ACTIVITY_TYPE)) {
            return null;
        }
        return new UserActivityTransition(
                UserActivityTransitionType.valueOf(intent.getStringExtra(EXTRA_TRANSITION_TYPE)),
                DetectedActivityType.valueOf(intent.getStringExtra(EXTRA_ACTIVITY_TYPE)),
                intent.getLongExtra(EXTRA_ELAPSED_REALTIME, 0));
    }
}
