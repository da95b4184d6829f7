/*
 * Shows a location warning banner and, when tapped, tries to resolve what it warns about. refresh
 * checks location permission and the network and GPS providers on a background thread. Back on the
 * main thread it shows at most one warning text or hides the view. A tap handles missing
 * permission through a request or the app's system settings page, and otherwise checks the
 * high-accuracy location settings. setActivity must be called before a tap or refresh, since both
 * read mActivity.
 */
package com.talvario.drivewell.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;




import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.util.PermissionUtils;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.location.LocationSettingsRequest;


import java.util.ArrayList;

public class GpsWarningTextView extends androidx.appcompat.widget.AppCompatTextView implements View.OnClickListener {

    public static final String TAG = "GpsWarningTextView";

    /**
     * Request code under which the activity receives the result of the location settings
     * resolution.
     */
    static final int REQUEST_LOCATION = 199;
    final LocationManager mLocationManager;

    DwApp mActivity;

    public GpsWarningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnClickListener(this);

        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setActivity(DwApp activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        CLog.v(TAG, "onClick");
        if (!PermissionUtils.hasFullLocationPermissions(mActivity)){
            // Permissions are requested when the activity or Utils says a request may still be
            // made; otherwise the app's details page in system settings opens, where they can be
            // granted by hand.
            if (mActivity.shouldRequestLocationPermissions() || Utils.canRequestFullLocationPermissions(mActivity)) {
                Utils.requestFullLocationPermissions(mActivity);
            } else {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                intent.setData(uri);
                mActivity.startActivity(intent);
            }
        } else {
            // With permissions granted, a tap goes on to the device location settings check.
            getLocationPermissionInApp();
        }
    }

    private void getLocationPermissionInApp() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        ArrayList<LocationRequest> list = new ArrayList<>();
        list.add(locationRequest);

        DwApp activity = mActivity;
        // setAlwaysShow(true) asks for the settings dialog to be shown for this high-accuracy
        // request.
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addAllLocationRequests(list).setAlwaysShow(true).build();
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest);
        OnFailureListener onFailure = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                CLog.e(TAG, "getLocationPermissionInApp task exception " + e.getLocalizedMessage());
                // Only a resolvable failure leads anywhere; other failures are just logged. If the
                // resolution intent cannot be sent, the location source settings screen opens
                // instead.
                if (e instanceof ResolvableApiException) {
                    try {
                        ((ResolvableApiException) e).startResolutionForResult(mActivity, REQUEST_LOCATION);
                    } catch (IntentSender.SendIntentException e2) {
                        e2.printStackTrace();
                        mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }
            }
        };
        // tie the failure listener to the activity's lifecycle: it is dropped when the activity
        // stops
        task.addOnFailureListener(activity, onFailure);
    }

    public void refresh() {
        RefreshTask r = new RefreshTask();
        // The thread pool executor runs the check alongside other AsyncTasks instead of queuing it
        // behind them on the default serial executor.
        r.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public class RefreshTask extends AsyncTask<Void, Void, Void> {
        /**
         * Each flag starts true and is cleared only by a failed check, so a skipped check counts
         * as passed.
         */
        boolean gpsOK;
        boolean netlocOK;
        boolean gpsPermissionOK;
        boolean isAndroid11;

        private RefreshTask() {
            super();
            gpsOK = true;
            netlocOK = true;
            gpsPermissionOK = true;
            isAndroid11 = Utils.useAndroid11();
        }

        @Override
        public Void doInBackground(Void... params) {
            // When useAndroid11 is true the permission check is skipped, gpsPermissionOK stays
            // true and no permission warning can appear.
            if ( !isAndroid11) {
                if (!PermissionUtils.hasFullLocationPermissions(mActivity)) {
                    gpsPermissionOK = false;
                }
            }
            if (!mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                netlocOK = false;
            }
            if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                gpsOK = false;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            if (!mActivity.isForeground()) {
                // only update the banner while the activity is in the foreground
                return;
            }
            // Warnings are exclusive, in the order permission, GPS, network location: with GPS and
            // network location both off only dashGpsWarning shows.
            if (!isAndroid11 && !gpsPermissionOK) {
                // fromHtml renders the markup in the warning strings.
                setText(Html.fromHtml(mActivity.getString(R.string.dashGpsPermissionWarning)));
                setVisibility(VISIBLE);
            } else if (!gpsOK) {
                setText(Html.fromHtml(mActivity.getString(R.string.dashGpsWarning)));
                setVisibility(VISIBLE);
            } else if (!netlocOK) {
                setText(Html.fromHtml(mActivity.getString(R.string.dashNetLocWarning)));
                setVisibility(VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
            // Reported after every update, whether the banner was shown or hidden, but not after
            // the early return.
            mActivity.onLegacyBannerStateChange(true);
        }

    }
}
