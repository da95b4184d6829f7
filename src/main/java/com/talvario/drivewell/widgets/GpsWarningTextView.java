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

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import apicall.ApiCallBuilder;
import apicall.CallbackHostFragment;

import tasks.FailureCompletionListener;
import tasks.FailureListener;
import tasks.GeofenceRequest2;
import tasks.ListenerExecutors;
import tasks.TaskStopCallback;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.util.Utils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.util.PermissionUtils;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.internal.location.h_2;
import com.google.android.gms.internal.location.k_2;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.j_2;
import com.google.android.gms.location.m_2;

import d7.x_2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Banner that shows location warnings. Tapping it tries to fix the reported problem.
 */
public class GpsWarningTextView extends androidx.appcompat.widget.AppCompatTextView implements View.OnClickListener {

    public static final String TAG = "GpsWarningTextView";

    static final int REQUEST_LOCATION = 199;
    final LocationManager mLocationManager;

    DwApp mActivity;

    public GpsWarningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnClickListener(this);

        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Must be called before onClick or refresh, because both use mActivity directly.
     */
    public void setActivity(DwApp activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        CLog.v(TAG, "onClick");
        // Without full permissions, the app asks for them when it still can. Otherwise it opens
        // its own settings page so the user can grant them by hand. With permissions granted, the
        // remaining problem is the device location setting.
        if (!PermissionUtils.hasFullLocationPermissions(mActivity)){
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
            getLocationPermissionInApp();
        }
    }

    /**
     * Asks Play services to check the device location settings against a single location request.
     * Only the failure path reacts.
     */
    private void getLocationPermissionInApp() {
        LocationRequest locationRequest = LocationRequest.a();
        m_2.b(100);
        locationRequest.a = 100;
        ArrayList<LocationRequest> list = new ArrayList<>();
        list.add(locationRequest);

        DwApp activity = mActivity;
        int locationServicesValue = j_2.a;
        com.google.android.gms.common.api.g_2 mGoogleApiClient =
                new k_2(activity, activity, com.google.android.gms.internal.location.g_2.i,
                        com.google.android.gms.common.api.b_2.a,
                        com.google.android.gms.common.api.f_2.b);

        LocationSettingsRequest settingsRequest = new LocationSettingsRequest(list, true, false);
        ApiCallBuilder apiCall = ApiCallBuilder.builder();
        apiCall.execute = new h_2(2, settingsRequest);
        apiCall.methodKey = 2426;
        GeofenceRequest2 task = mGoogleApiClient.c(0, apiCall.build());
        FragmentActivity hostActivity = mActivity;
        // A resolvable failure shows the system prompt to turn location on. If that prompt cannot
        // be launched, the location settings screen opens instead. Other failures are only logged.
        FailureListener onFailure = new FailureListener() {
            @Override
            public void onFailure(Exception e) {
                CLog.e(TAG, "getLocationPermissionInApp task exception " + e.getLocalizedMessage());
                if (e instanceof ResolvableApiException) {
                    try {
                        ((ResolvableApiException) e).c(mActivity);
                    } catch (IntentSender.SendIntentException e2) {
                        e2.printStackTrace();
                        mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }
            }
        };
        FailureCompletionListener failureListener =
                new FailureCompletionListener(ListenerExecutors.defaultExecutor, onFailure);
        task.listenerQueue.add(failureListener);

        // tie the failure listener to the activity's lifecycle fragment
        x_2.k(hostActivity, "Activity must not be null");
        // The weak map keyed by activity lets an activity be collected while its cached fragment
        // entry is still reused.
        WeakHashMap fragments = CallbackHostFragment.fragmentByActivity;
        Reference reference = (WeakReference) fragments.get(hostActivity);
        CallbackHostFragment lifecycleFragment;
        // On a cache miss the fragment is looked up by tag. A fragment of another type under that
        // tag throws IllegalStateException.
        if (reference == null || (lifecycleFragment = (CallbackHostFragment) reference.get()) == null) {
            try {
                lifecycleFragment = (CallbackHostFragment) hostActivity.getSupportFragmentManager()
                        .findFragmentByTag("SupportLifecycleFragmentImpl");
            } catch (ClassCastException e) {
                throw new IllegalStateException("Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl",
                        e);
            }
            // A fragment that is being removed is not reused. commitInternal(true) commits while
            // allowing state loss, so adding a fragment after state is saved does not throw.
            if (lifecycleFragment == null || lifecycleFragment.isRemoving()) {
                lifecycleFragment = new CallbackHostFragment();
                FragmentManager supportFragmentManager = hostActivity.getSupportFragmentManager();
                BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
                transaction.doAddOp(0, lifecycleFragment, "SupportLifecycleFragmentImpl", 1);
                transaction.commitInternal(true);
            }
            fragments.put(hostActivity, new WeakReference<>(lifecycleFragment));
        }
        TaskStopCallback stopCallback;
        // Get-or-create runs under the fragment's lock so concurrent callers share one
        // TaskStopCallback.
        synchronized (lifecycleFragment) {
            stopCallback = (TaskStopCallback) lifecycleFragment.getCallback(TaskStopCallback.class, "TaskOnStopCallback");
            if (stopCallback == null) {
                stopCallback = new TaskStopCallback(lifecycleFragment);
            }
        }
        synchronized (stopCallback.listeners) {
            // Listeners are held through WeakReference, so this callback alone does not keep the
            // failure listener alive.
            stopCallback.listeners.add(new WeakReference(failureListener));
        }
        // Runs last, after the listener is queued and tied to the lifecycle, so a result that is
        // already available reaches it.
        task.flushIfComplete();
    }

    public void refresh() {
        RefreshTask r = new RefreshTask();
        // The thread pool executor lets this refresh run alongside other AsyncTasks instead of
        // waiting in the serial queue.
        r.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Every flag starts as OK and is cleared only by a failed check. onPostExecute reads the flags
     * on the UI thread.
     */
    public class RefreshTask extends AsyncTask<Void, Void, Void> {
        boolean gpsOK;
        boolean netlocOK;
        boolean gpsPermissionOK;
        boolean isAndroid11;

        private RefreshTask() {
            super();
            gpsOK = true;
            netlocOK = true;
            gpsPermissionOK = true;
            // Read on the calling thread when the task is created, not in the background.
            isAndroid11 = Utils.useAndroid11();
        }

        @Override
        public Void doInBackground(Void... params) {
            // When Utils.useAndroid11() is true, permissions are not checked, so the permission
            // warning cannot appear.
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
            // The banner change callback is skipped here too.
            if (!mActivity.isForeground()) {
                // only update the banner while the activity is in the foreground
                return;
            }
            // Only one warning shows at a time. The order is permission, then GPS, then network
            // location.
            if (!isAndroid11 && !gpsPermissionOK) {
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
            // Called after every foreground refresh, including when the banner is hidden.
            mActivity.onLegacyBannerStateChange(true);
        }

    }
}
