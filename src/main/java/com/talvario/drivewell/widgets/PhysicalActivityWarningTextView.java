/*
 * Shows a warning when the activity-recognition permission is missing, and when tapped either asks
 * for that permission or opens the app's system settings page. setActivity must be called before
 * onClick or refresh, since both use mActivity without a null check. refresh runs the permission
 * check on a thread-pool worker. It then applies the result on the main thread, showing the
 * warning text or hiding the view, and tells the activity its banner state changed.
 */
package com.talvario.drivewell.widgets;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.CLog;
import com.talvario.sdk.util.PermissionUtils;

public class PhysicalActivityWarningTextView extends AppCompatTextView implements View.OnClickListener {
    public static final String TAG = "PhysicalActivityWarningTextView";
    
    /**
     * Assigned only through setActivity; both the click handler and the refresh task depend on it.
     */
    DwApp mActivity;

    public PhysicalActivityWarningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CLog.v(TAG, "onClick");
        if (!PermissionUtils.hasUserActivityPermissions(mActivity)) {
            // When the system prompt can no longer be shown and the activity does not want to ask
            // either, the app details settings screen is the only place left to grant the
            // permission.
            if (!PermissionUtils.canRequestUserActivityPermissions(mActivity) && !mActivity.shouldRequestUserActivityPermissions()) {
                Intent promptInrecieveSettings = new Intent();
                promptInrecieveSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                promptInrecieveSettings.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                mActivity.startActivity(promptInrecieveSettings);
            } else {
                String[] permissions = new String[] { Manifest.permission.ACTIVITY_RECOGNITION };
                // The result reaches the activity's permission callback with request code 204.
                androidx.core.app.ActivityCompat.requestPermissions(mActivity, permissions, 204);
            }
        }
    }

    public void refresh() {
        new RefreshTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    public class RefreshTask extends AsyncTask<Void,Void,Void> {
        /**
         * Starts true so that only a failed permission check flips it; the check itself never sets
         * it back.
         */
        boolean physicalActivityOK = true;

        @Override
        public Void doInBackground(Void... params) {
            if (!PermissionUtils.hasUserActivityPermissions(mActivity)) {
                physicalActivityOK = false;
            }
            return null;
        }
        
        public void onPostExecute(Void result) {
            // If the activity is in the background, the view keeps its previous text and
            // visibility and the activity is not notified.
            if (!mActivity.isForeground()) {
                return;
            }

            if (!physicalActivityOK) {
                setText(Html.fromHtml(mActivity.getString(R.string.physActivityPermissionWarning)));
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }

            // Called with true on both paths, whether the warning was shown or hidden.
            mActivity.onLegacyBannerStateChange(true);
        }
    }

    public void setActivity(DwApp activity) {
        mActivity = activity;
    }
}
