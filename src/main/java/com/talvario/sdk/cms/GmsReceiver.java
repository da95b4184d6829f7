/*
 * Receives the location broadcasts that Play services sends, turns each payload into the SDK's own
 * event types, and sends them on in-process through LocalBroadcastManager. onReceive dispatches on
 * the action string. The geofence, user-activity and activity-transition cases each use a
 * converter here, and CmsProvider builds the outgoing intent; the location case builds its intent
 * inline. When a converter returns null, or a location payload has neither coordinates nor
 * availability, nothing is sent and a warning is logged. The static reportedUnknownTypes set is
 * shared by every receiver instance, so each unknown activity code is logged once per process.
 */
package com.talvario.sdk.cms;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.talvario.sdk.cms.types.DetectedActivityType;
import com.talvario.sdk.cms.types.DetectedUserActivity;
import com.talvario.sdk.cms.types.GeofenceEvent;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.cms.types.UserActivityTransition;
import com.talvario.sdk.cms.types.UserActivityTransitionType;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GmsReceiver extends BroadcastReceiver {
	private static final String TAG = "GmsReceiver";
	// report warnings for the same unknown types only once
	private static final Set reportedUnknownTypes = new HashSet();
	/**
	 * Either injected through setLocalBroadcastManager or fetched in onReceive the first time it
	 * is still null.
	 */
	private LocalBroadcastManager localBroadcastManager;

	/**
	 * Maps transition type 0 to ENTER and 1 to EXIT. Any other type returns null, which
	 * getUserActivityTransition skips. The timestamp goes from nanoseconds to milliseconds by
	 * integer division, so 5,250,000,000 ns becomes 5250 ms. The activity type may come back as
	 * UNMATCHED, which is not filtered here.
	 */
	private UserActivityTransition toUserActivityTransition(ActivityTransitionEvent activityTransitionEvent) {
		UserActivityTransitionType userActivityTransitionType;

		switch (activityTransitionEvent.getTransitionType()) {
			case 0:
				userActivityTransitionType = UserActivityTransitionType.ENTER;
				break;

			case 1:
				userActivityTransitionType = UserActivityTransitionType.EXIT;
				break;

			default:
				return null;
		}

		return new UserActivityTransition(userActivityTransitionType, toDetectedActivityType(activityTransitionEvent.getActivityType()), activityTransitionEvent.getElapsedRealTimeNanos() / 1000000);
	}

	@Override
    public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// With no action there is nothing to dispatch on, so the method returns before creating
		// the manager or a provider.
		if (action == null) {
			return;
		}

		action = VeracodeKt.stripCrlf(action);

		// created lazily on the first receive
		if (localBroadcastManager == null) {
			localBroadcastManager = LocalBroadcastManager.getInstance(context);
		}
		// A fresh CmsProvider is built for each broadcast; here it is used only to build the
		// outgoing intents.
		CmsProvider gmsProvider = new CmsProvider(context);

		Intent broadcastIntent;

		switch (action) {
			case "com.talvario.cmsx.action.ACTION_GEOFENCE":
				// A null event means GeofencingEvent found nothing in the intent. Error events are
				// still forwarded.
				GeofenceEvent geofenceEvent = getGeofenceEvent(intent);
				if (geofenceEvent == null) {
					Log.w(TAG, "Not forwarding ACTION_CMSX_GEOFENCE " + action);
					return;
				}
				broadcastIntent = gmsProvider
						.getGeofenceEventIntent(geofenceEvent);
				localBroadcastManager.sendBroadcast(broadcastIntent);
				break;

			case "com.talvario.cmsx.action.ACTION_LOCATION":
				// Unlike the other cases, this intent is filled directly from the incoming extras
				// rather than by CmsProvider.
				broadcastIntent = new Intent("com.talvario.cms.action.ACTION_LOCATION_RECEIVED");
				boolean hasLocationCoordinates = false;
				boolean hasLocationAvailability = false;

				LocationAvailability availability = null;
				// If the availability extra holds some other Parcelable, the cast throws. The
				// catch leaves availability null, so the payload counts as having no availability.
				try {
					availability = intent.hasExtra("com.google.android.gms.location.EXTRA_LOCATION_AVAILABILITY") ? (LocationAvailability) intent.getParcelableExtra("com.google.android.gms.location.EXTRA_LOCATION_AVAILABILITY") : null;
				} catch (ClassCastException ignore) {
					// treated as if no availability was sent
				}
				if (availability != null) {
					hasLocationAvailability = true;
					final boolean isLocationAvailable = availability.isLocationAvailable();
					broadcastIntent.putExtra("com.talvario.cms.extra.EXTRA_IS_LOCATION_AVAILABLE",
							isLocationAvailable);
				}

				// Embedded location in request, if any; the serialized form is preferred.
				LocationResult result = null;
				// The byte-array extra is tried first. If it is missing or deserialises to null,
				// the Parcelable extra is read instead.
				if (intent.hasExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT")
						|| intent.hasExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES")) {
					byte[] resultBytes = intent.getByteArrayExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES");
					if (resultBytes != null) {
						result = (LocationResult) SafeParcelableSerializer.deserializeFromBytes(resultBytes, LocationResult.CREATOR);
					}
					if (result == null) {
						result = (LocationResult) intent.getParcelableExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT");
					}
				}

				Location location;
				// Only the result's last location is forwarded; any earlier fixes in the same
				// LocationResult are dropped.
				if (result != null && (location = result.getLastLocation()) != null) {
					hasLocationCoordinates = true;
					broadcastIntent.putExtra(LocationManager.KEY_LOCATION_CHANGED, location);
				}

				// send only if there is a location or the location availability
				if (hasLocationCoordinates || hasLocationAvailability) {
					// An availability-only payload is still sent, carrying just the boolean extra
					// and no location.
					localBroadcastManager.sendBroadcast(broadcastIntent);
				} else {
					Log.w(TAG, "Not forwarding ACTION_CMSX_LOCATION " + action);
				}
				break;

			case "com.talvario.cmsx.action.ACTION_USER_ACTIVITY":
				UserActivity userActivity = getUserActivity(intent);
				if (userActivity == null) {
					Log.w(TAG, "Not forwarding ACTION_CMSX_USER_ACTIVITY " + action);
					return;
				}
				broadcastIntent = gmsProvider
						.getUserActivityIntent(userActivity);
				localBroadcastManager.sendBroadcast(broadcastIntent);
				break;

			case "com.talvario.cmsx.action.ACTION_USER_ACTIVITY_TRANSITION":
				// Of several transitions in one broadcast, only the newest one is forwarded.
				UserActivityTransition userActivityTransition = this.getUserActivityTransition(intent);
				if (userActivityTransition == null) {
					Log.w(TAG, "Not forwarding ACTION_CMSX_USER_ACTIVITY_TRANSITION");
					return;
				}
				broadcastIntent = gmsProvider
						.getUserActivityTransitionIntent(userActivityTransition);
				localBroadcastManager.sendBroadcast(broadcastIntent);
				break;

			default:
				// An unrecognised action is logged and nothing is broadcast.
				Log.w(TAG, "Unexpected action " + action);
				break;
		}
	}

	/**
	 * Setting the manager before the first onReceive stops the lazy lookup, because onReceive
	 * fetches one only while the field is null.
	 */
	public void setLocalBroadcastManager(LocalBroadcastManager localBroadcastManager) {
		Log.w(TAG, "setting mLocalBroadcastManager");
		this.localBroadcastManager = localBroadcastManager;
	}

	/**
	 * Entries whose code maps to UNMATCHED are dropped. If every entry is unknown the list is
	 * empty, and getUserActivity still wraps and forwards it.
	 */
	private List toDetectedUserActivities(ActivityRecognitionResult result) {
		List<DetectedUserActivity> activities = new ArrayList();

		for (DetectedActivity da : result.getProbableActivities()) {
			if (this.toDetectedActivityType(da.getType()) != DetectedActivityType.UNMATCHED) {
				activities.add(this.toDetectedUserActivity(da));
			}
		}
		return activities;
	}

	private DetectedUserActivity toDetectedUserActivity(DetectedActivity detectedActivity) {
		int confidence = detectedActivity.getConfidence();
		return new DetectedUserActivity(toDetectedActivityType(detectedActivity.getType()), confidence);
	}

	/**
	 * Translates Play services activity constants into the SDK enum. UNKNOWN is a real mapped
	 * value. Codes outside the eight cases become UNMATCHED and are logged once, through
	 * reportedUnknownTypes.
	 */
	private DetectedActivityType toDetectedActivityType(int i) {
		DetectedActivityType result;
		switch (i) {
			case DetectedActivity.IN_VEHICLE:
				result = DetectedActivityType.IN_VEHICLE;
				break;
			case DetectedActivity.ON_BICYCLE:
				result = DetectedActivityType.ON_BICYCLE;
				break;
			case DetectedActivity.ON_FOOT:
				result = DetectedActivityType.ON_FOOT;
				break;
			case DetectedActivity.RUNNING:
				result = DetectedActivityType.RUNNING;
				break;
			case DetectedActivity.STILL:
				result = DetectedActivityType.STILL;
				break;
			case DetectedActivity.TILTING:
				result = DetectedActivityType.TILTING;
				break;
			case DetectedActivity.UNKNOWN:
				result = DetectedActivityType.UNKNOWN;
				break;
			case DetectedActivity.WALKING:
				result = DetectedActivityType.WALKING;
				break;

			default:
				// The int is autoboxed to Integer for both contains and add, so later lookups
				// match earlier entries.
				if (!reportedUnknownTypes.contains(i)) {
					Log.w(TAG, "getActivityType: unknown activity type " + i);
					reportedUnknownTypes.add(i);
				}
				return DetectedActivityType.UNMATCHED;
		}
		return result;
	}

    public GeofenceEvent getGeofenceEvent(Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        ArrayList<String> geofenceList = new ArrayList<>();

        // The list is created before this check, but on a null event it is discarded.
        if (event == null) {
            return null;
        }

        // Any code other than -1 produces a GeofenceEvent that carries only the error code, with
        // no transition, fences or location.
        if (event.getErrorCode() != -1) {
            int errorCode = event.getErrorCode();
            return new GeofenceEvent(errorCode);
        }

        int geoFenceTransition = event.getGeofenceTransition();
        Location location = event.getTriggeringLocation();

        List<Geofence> geofences = event.getTriggeringGeofences();
        // A null triggering list still yields an event, with an empty id list.
        if (geofences != null) {
            for (Geofence geofence : geofences) {
                String requestId = geofence.getRequestId();
                geofenceList.add(requestId);
            }
        }
        return new GeofenceEvent(geofenceList, geoFenceTransition, location);
    }

	public UserActivity getUserActivity(Intent intent) {
		// Both failure paths log and return null, which makes onReceive skip the broadcast.
		if (!ActivityRecognitionResult.hasResult(intent)) {
			Log.w(TAG, "getUserActivity: no content");
			return null;
		}
		ActivityRecognitionResult recognitionItem = ActivityRecognitionResult.extractResult(intent);
		if (recognitionItem == null) {
			Log.w(TAG, "getUserActivity: null result");
			return null;
		}
		return new UserActivity(toDetectedUserActivities(recognitionItem));
	}

	public UserActivityTransition getUserActivityTransition(Intent intent) {
		UserActivityTransition fresh = null;
		// A null intent or a missing transition extra returns null without logging.
		if (intent != null && intent.hasExtra("com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT")) {
			ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
			if (result != null) {
				// keep only the entry with the latest timestamp
                for (ActivityTransitionEvent activityTransitionEvent : result.getTransitionEvents()) {
                    UserActivityTransition current = toUserActivityTransition(activityTransitionEvent);
                    if (current != null) {
                        // The comparison is strictly greater, so on equal timestamps the first
                        // event wins. Example: events at 100, 300 and 200 ms keep 300; 100 is
                        // replaced, 200 is logged as ignored. Events with an unrecognised
                        // transition type are skipped silently.
                        if (fresh == null || fresh.elapsedRealtime < current.elapsedRealtime) {
                            if (fresh != null) {
                                fresh.toString();
                                current.toString();
                            }
                            fresh = current;
                        } else {
                            Log.w(TAG, "Ignoring older transition " + current);
                        }
                    }
                }
            } else {
				// A missing result is logged here, and the null return makes onReceive drop the
				// broadcast.
				Log.w(TAG, "Received Google UAT with null result");
			}
		}
		return fresh;
	}
}
