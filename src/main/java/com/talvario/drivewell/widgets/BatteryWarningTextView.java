/*
 * Shows a dashboard warning banner for battery power-save mode or low battery, and opens battery
 * settings when tapped in power-save mode. refresh runs the checks in a background task and, back
 * on the main thread, shows the matching text or hides the view. It then tells the activity that
 * its banner state changed. setActivity must be called before any click or refresh, since both use
 * the activity without a null check.
 */
package com.talvario.drivewell.widgets;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.BatteryMonitor;
import com.talvario.sdk.CLog;
import com.talvario.sdk.SleepySamsungHelper;

public class BatteryWarningTextView extends AppCompatTextView implements View.OnClickListener {
    public static final String TAG = "BatteryWarningTextView";

    DwApp mActivity;

    public void setActivity(DwApp activity)    {
        this.mActivity = activity;
    }

    public BatteryWarningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        CLog.v(TAG, "onClick");

        if(checkPowerSaveEnabled()) {
            SleepySamsungHelper sleepySamsungHelper = SleepySamsungHelper.get(mActivity);
            sleepySamsungHelper.displayBatterySettings(mActivity);
        }
    }


    /**
     * Returns false when the model or its configuration is missing or the activity is not in the
     * foreground. Otherwise it reports the system power-save mode.
     */
    private boolean checkPowerSaveEnabled() {
        // are we alive in the current environment?
        if(mActivity.getModel() == null || mActivity.getModel().getConfiguration() == null) {
            return false;
        }

        // make sure that this is being shown
        if(!mActivity.isForeground()) {
            return false;
        }

        // Check on Power Save Enabled
        PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isPowerSaveMode();
    }

    public void refresh() {
        RefreshTask task = new RefreshTask();
        // Uses the thread pool executor, so this task can run alongside other AsyncTasks instead
        // of queuing behind them.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public class RefreshTask extends AsyncTask<Void,Void,Void> {
        boolean powerSaveEnabled = false;
        boolean lowBattery = false;

        @Override
        public Void doInBackground(Void... args) {
            if(checkPowerSaveEnabled()) {
                powerSaveEnabled = true;
            }

            BatteryMonitor monitor = BatteryMonitor.get(getContext());
            if(!monitor.isBatteryOkToRecordDrive()) {
                lowBattery = true;
            }

            return null;
        }

        @Override
        public void onPostExecute(Void res) {
            // If the activity has gone to the background, the view is left unchanged and the
            // activity is not notified.
            if(!mActivity.isForeground()) {
                return;
            }

            // Power-save mode takes precedence: when both conditions hold, only the power-save
            // text appears.
            if(powerSaveEnabled) {
                setText(Html.fromHtml(mActivity.getString(R.string.dashPowerSaveWarning)));
                setVisibility(VISIBLE);
            } else if (lowBattery) {
                setText(Html.fromHtml(mActivity.getString(R.string.dashLowBatteryWarning)));
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
            mActivity.onLegacyBannerStateChange(true);
        }
    }
}
