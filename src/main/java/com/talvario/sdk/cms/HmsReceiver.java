/*
 * Receives HMS location broadcasts for four action strings and re-broadcasts their content inside
 * the app through a LocalBroadcastManager. onReceive picks a case by action. The activity,
 * transition and geofence cases first parse the HMS payload with getUserActivity,
 * getUserActivityTransition or getGeofenceEvent, then ask a CmsProvider built from the same
 * context for the outgoing intent. The location case builds its own intent. When parsing yields
 * nothing, nothing is sent and a warning is logged. The manager field is set lazily on the first
 * broadcast with a non-null action, unless setLocalBroadcastManager supplied one earlier.
 */
package com.talvario.sdk.cms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.util.Log;

import com.talvario.sdk.cms.types.DetectedActivityType;
import com.talvario.sdk.cms.types.DetectedUserActivity;
import com.talvario.sdk.cms.types.GeofenceEvent;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.cms.types.UserActivityTransition;
import com.talvario.sdk.cms.types.UserActivityTransitionType;
import com.huawei.hms.location.ActivityConversionData;
import com.huawei.hms.location.ActivityConversionResponse;
import com.huawei.hms.location.ActivityIdentificationData;
import com.huawei.hms.location.ActivityIdentificationResponse;
import com.huawei.hms.location.Geofence;
import com.huawei.hms.location.GeofenceData;
import com.huawei.hms.location.LocationAvailability;
import com.huawei.hms.location.LocationResult;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HmsReceiver extends BroadcastReceiver {
    /**
     * Holds each HMS activity code that toActivityType could not map, so the warning for a given
     * code is logged only the first time it is seen. Being static, it is shared by all receiver
     * instances.
     */
    public static final Set<Integer> UNMATCHED_ACTIVITY_TYPES = new HashSet<>();
    private LocalBroadcastManager localBroadcastManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Newlines and carriage returns are replaced with '_' before matching, so an action
        // containing them matches no case and falls to the default, which does nothing. A null
        // action skips all work.
        String action = VeracodeKt.stripCrlf(intent.getAction());
        if (action != null) {
            // Kept across calls on the same instance, so a manager injected through
            // setLocalBroadcastManager is never replaced here.
            if (localBroadcastManager == null) {
                localBroadcastManager = LocalBroadcastManager.getInstance(context);
            }
            // A new CmsProvider is created for every broadcast; here it only builds the intents
            // that are forwarded.
            CmsProvider serviceProvider = new CmsProvider(context);
            switch (action) {
                case "com.talvario.cmsx.action.ACTION_USER_ACTIVITY":
                    final UserActivity userActivity = getUserActivity(intent);
                    if (userActivity != null) {
                        Intent userIntent = serviceProvider.getUserActivityIntent(userActivity);
                        localBroadcastManager.sendBroadcast(userIntent);
                    } else {
                        Log.w("HmsReceiver", "Not forwarding ACTION_CMSX_USER_ACTIVITY " + action);
                    }
                    break;
                case "com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION":
                    final UserActivityTransition detected = getUserActivityTransition(intent);
                    if (detected != null) {
                        Intent transitionIntent = serviceProvider.getUserActivityTransitionIntent(detected);
                        localBroadcastManager.sendBroadcast(transitionIntent);
                    } else {
                        Log.w("HmsReceiver", "Not forwarding ACTION_CMSX_USER_ACTIVITY_TRANSITION");
                    }
                    break;
                case "com.talvario.cmsx.action.ACTION_GEOFENCE":
                    final GeofenceEvent event = getGeofenceEvent(intent);
                    if (event != null) {
                        Intent fenceIntent = serviceProvider.getGeofenceEventIntent(event);
                        localBroadcastManager.sendBroadcast(fenceIntent);
                    } else {
                        Log.w("HmsReceiver", "Not forwarding ACTION_CMSX_GEOFENCE " + action);
                    }
                    break;
                case "com.talvario.cmsx.action.ACTION_LOCATION":
                    Intent locationBroadcast = new Intent("com.talvario.cms.action.ACTION_LOCATION_RECEIVED");
                    boolean send = false;

                    // Availability and the last location are extracted independently, so the
                    // forwarded intent may carry either extra or both; an intent holding only a
                    // LocationResult yields a broadcast with just the "location" extra.
                    LocationAvailability locationAvailability = LocationAvailability.extractLocationAvailability(intent);
                    if (locationAvailability != null) {
                        boolean isLocationAvailable = locationAvailability.isLocationAvailable();
                        locationBroadcast.putExtra("com.talvario.cms.extra.EXTRA_IS_LOCATION_AVAILABLE", isLocationAvailable);
                        send = true;
                    }
                    LocationResult result = LocationResult.extractResult(intent);
                    if (result != null) {
                        // Only the result's last location is forwarded; any other locations in the
                        // result are dropped.
                        Location location = result.getLastLocation();
                        if (location != null) {
                            locationBroadcast.putExtra("location", location);
                            send = true;
                        }
                    }
                    // only send a broadcast if the message carries availability and/or a location
                    if (send) {
                        localBroadcastManager.sendBroadcast(locationBroadcast);
                    } else {
                        Log.w("HmsReceiver", "Not forwarding ACTION_CMSX_LOCATION " + action);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Because onReceive fetches a manager only while the field is null, calling this before the
     * first broadcast sends all forwarding to the supplied manager.
     */
    public void setLocalBroadcastManager(LocalBroadcastManager localBroadcastManager) {
        Log.w("HmsReceiver", "setting mLocalBroadcastManager");
        this.localBroadcastManager = localBroadcastManager;
    }

    /**
     * Returns null when the intent holds no activity-identification data or it cannot be read.
     * Otherwise it wraps the mapped detections, which is an empty list if every reported code is
     * unmatched.
     */
    public UserActivity getUserActivity(Intent intent) {
        if (ActivityIdentificationResponse.containDataFromIntent(intent)) {
            ActivityIdentificationResponse activityIdentificationResponse = ActivityIdentificationResponse.getDataFromIntent(intent);
            if (activityIdentificationResponse == null) {
                Log.w("HmsReceiver", "getUserActivity: null result");
                return null;
            }
            return new UserActivity(toDetectedUserActivities(activityIdentificationResponse));
        } else {
            Log.w("HmsReceiver", "getUserActivity: no content");
            return null;
        }
    }

    /**
     * Reduces the batch of conversion records to the single newest transition by elapsedRealtime.
     * Records with a conversion type other than 0 or 1 are skipped. A record replaces the current
     * best only when strictly newer, so on equal times the earlier record wins: times 500, 700,
     * 700 keep the first 700. Returns null when there is no data, the response is null, or no
     * record maps.
     */
    public UserActivityTransition getUserActivityTransition(Intent intent) {
        UserActivityTransition bestTransition = null;
        if (ActivityConversionResponse.containDataFromIntent(intent)) {
            ActivityConversionResponse activityEvent =
                    ActivityConversionResponse.getDataFromIntent(intent);
            if (activityEvent == null) {
                Log.w("HmsReceiver", "Received Huawei UAT with null result");
                return null;
            }

            // Received a list
            List<ActivityConversionData> adata = activityEvent.getActivityConversionDatas();
            for (ActivityConversionData cdata : adata) {
                UserActivityTransition transition = toUserActivityTransition(cdata);
                if (transition != null) {
                    if (bestTransition != null && bestTransition.elapsedRealtime >= transition.elapsedRealtime) {
                        Log.w("HmsReceiver", "Ignoring older transition " + transition);
                        continue;
                    }
                    // the newer transition overrides the older one
                    if (bestTransition != null) {
                        bestTransition.toString();
                        transition.toString();
                    }
                    bestTransition = transition;
                }
            }
        }
        return bestTransition;
    }

    /**
     * Returns null when the intent carries no geofence data, and an event holding only the error
     * code when HMS reports failure. Otherwise it builds the event from the conversion value, the
     * triggering location and the unique IDs of the converting fences, in list order.
     */
    public GeofenceEvent getGeofenceEvent(Intent intent) {
        GeofenceData eventData = GeofenceData.getDataFromIntent(intent);
        ArrayList<String> geofenceIds = new ArrayList<>();
        if (eventData == null) {
            return null;
        } else if (eventData.isFailure()) {
            return new GeofenceEvent(eventData.getErrorCode());
        }
        int conversion = eventData.getConversion();
        List<Geofence> list = eventData.getConvertingGeofenceList();
        Location eventLocation = eventData.getConvertingLocation();


        // A null fence list is accepted and produces an event with an empty ID list.
        if (list != null)
            for (Geofence fence : list) {
                String s = fence.getUniqueId();
                geofenceIds.add(s);
            }
        return new GeofenceEvent(geofenceIds, conversion, eventLocation);
    }

    /**
     * Keeps response order and drops records whose code maps to UNMATCHED. Each kept record has
     * its code mapped twice: once here to filter it and once in toDetectedUserActivity.
     */
    private List toDetectedUserActivities(ActivityIdentificationResponse activityEvent) {
        List<DetectedUserActivity> mappedActivities = new ArrayList<>();
        List<ActivityIdentificationData> datas = activityEvent.getActivityIdentificationDatas();
        for (ActivityIdentificationData data : datas) {
            DetectedActivityType activityType = toActivityType(data.getIdentificationActivity());
            if (activityType != DetectedActivityType.UNMATCHED) {
                mappedActivities.add(toDetectedUserActivity(data));
            }
        }
        return mappedActivities;
    }

    private DetectedUserActivity toDetectedUserActivity(ActivityIdentificationData activity) {
        int possibility = activity.getPossibility();
        return new DetectedUserActivity(toActivityType(activity.getIdentificationActivity()), possibility);
    }

    /**
     * Only codes 100-104, 107 and 108 have a mapping. Any other code, for example 105, returns
     * UNMATCHED and is recorded in UNMATCHED_ACTIVITY_TYPES so its warning appears once.
     */
    private DetectedActivityType toActivityType(int huaweiActType) {
        DetectedActivityType type;
        switch (huaweiActType) {
            case 100:
                type = DetectedActivityType.IN_VEHICLE;
                break;
            case 101:
                type = DetectedActivityType.ON_BICYCLE;
                break;
            case 108:
                type = DetectedActivityType.RUNNING;
                break;
            case 107:
                type = DetectedActivityType.WALKING;
                break;
            case 103:
                type = DetectedActivityType.STILL;
                break;
            case 102:
                type = DetectedActivityType.ON_FOOT;
                break;
            case 104:
                type = DetectedActivityType.UNKNOWN;
                break;
            default:
                if (!UNMATCHED_ACTIVITY_TYPES.contains(huaweiActType)) {
                    Log.w("HmsReceiver", "getActivityType: unknown activity type " + huaweiActType);
                    UNMATCHED_ACTIVITY_TYPES.add(huaweiActType);
                }
                type = DetectedActivityType.UNMATCHED;
        }
        return type;
    }

    private UserActivityTransition toUserActivityTransition(ActivityConversionData cdata) {
        UserActivityTransitionType userActivityTransitionType;
        // Conversion type 0 maps to ENTER and 1 to EXIT; any other value returns null, which
        // getUserActivityTransition skips.
        if (cdata.getConversionType() == 0) {
            userActivityTransitionType = UserActivityTransitionType.ENTER;
        } else if (cdata.getConversionType() == 1) {
            userActivityTransitionType = UserActivityTransitionType.EXIT;
        } else {
            return null;
        }
        SystemClock.elapsedRealtime();
        cdata.getElapsedTimeFromReboot();
        // The difference is used only for its sign: it is negative when the reported value exceeds
        // the device's current SystemClock.elapsedRealtime().
        long elapsedRealtime = SystemClock.elapsedRealtime() - cdata.getElapsedTimeFromReboot();
        long time;
        // With the clock at 3,600,000 and a reported 5,000,000,000,000, the difference is
        // negative, so time becomes 5,000,000. A reported 1,200,000 gives a positive difference
        // and is kept unchanged.
        if (elapsedRealtime < 0) {
            time = cdata.getElapsedTimeFromReboot() / 1000000; // reported time lies ahead of elapsedRealtime, scale it down
        } else {
            time = cdata.getElapsedTimeFromReboot();
        }
        // An unmapped activity code still yields a transition, typed UNMATCHED, rather than null.
        return new UserActivityTransition(userActivityTransitionType, toActivityType(cdata.getActivityType()), time);
    }
}
