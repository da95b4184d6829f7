/*
 * Shows a tappable warning asking the user to turn Bluetooth on, and decides its own visibility. A
 * caller hands it the activity through setActivity and then calls refresh, which posts a
 * DisplayTask to the activity's handler; one second later the task runs checkBt through the static
 * helper. Tapping the view starts the system request to enable Bluetooth. Every path reads
 * mActivity, so setActivity must come before refresh or a tap.
 */
package com.talvario.drivewell.widgets;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.util.TagUtils;

public class BluetoothWarningTextView extends AppCompatTextView implements View.OnClickListener {
    public static final String TAG = "BTLETextView";

    DwApp mActivity;

    public BluetoothWarningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setText(Html.fromHtml(context.getString(R.string.dashBluetoothWarning)));


        CLog.v(TAG, "ctor");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void checkBt() {
        // Nothing changes unless the model and its configuration exist and the activity is in the
        // foreground; otherwise the view keeps its current visibility.
        if (mActivity.getModel()!=null &&
                mActivity.getModel().getConfiguration()!=null &&
                mActivity.isForeground()){
            boolean useTag = (mActivity.getModel().getConfiguration().getActiveDriveDetector() == DriveDetectorType.TAG);
            boolean hasBtLE = androidx.core.content.ContextCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED;
            boolean hasBtLEAdmin = hasBtLE && androidx.core.content.ContextCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED;
            boolean hasBtLeRights = hasBtLE && hasBtLEAdmin;
            // The view is visible only when the active detector is TAG, both Bluetooth permissions
            // are granted and Bluetooth is off; any other mix gives GONE.
            int visibility = (useTag && hasBtLeRights && !TagUtils.isBtEnabled(mActivity)) ? View.VISIBLE : View.GONE;
            setVisibility(visibility);
            // The activity is told of the banner change with true on every pass that reaches here,
            // whether the view was shown or hidden.
            mActivity.onLegacyBannerStateChange(true);
            CLog.v(TAG, "refresh " + (visibility == View.VISIBLE));
        }
    }

    public static void checkBluetoothFor(BluetoothWarningTextView textView) {
        textView.checkBt();
    }

    @Override
    public void onClick(View v) {
        CLog.v(TAG, "onClick");
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        mActivity.startActivity(enableBtIntent);
    }

    public class DisplayTask implements Runnable {
        @Override
        public void run() {
            BluetoothWarningTextView.checkBluetoothFor(BluetoothWarningTextView.this);
        }
    }

    public void refresh() {
        // Each call posts a new task, so several quick calls lead to several checks, each one
        // second later.
        mActivity.getHandler().postDelayed(new DisplayTask(), 1000L);
    }

    public void setActivity(DwApp activity) {
        mActivity = activity;
    }
}
