package com.talvario.drivewell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.DriveDetectorType;

/**
 * Dashboard banner with the tag's connection state. It is shown only while the tag drive detector
 * is active; setActivity must be called before refresh.
 */
public class TagConnectionStateTextView extends AppCompatTextView {
    public static final String TAG = "TagConnStateTextView";

    DwApp mActivity;

    public TagConnectionStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(DwApp activity) {
        mActivity = activity;
    }

    /** Reads the tag state again; until the model and its configuration exist nothing changes. */
    public void refresh() {
        if (mActivity == null || mActivity.getModel() == null
                || mActivity.getModel().getConfiguration() == null) {
            return;
        }
        boolean useTag = mActivity.getModel().getConfiguration().getActiveDriveDetector() == DriveDetectorType.TAG;
        if (!useTag) {
            setVisibility(View.GONE);
            return;
        }
        boolean connected = mActivity.getModel().getServiceManager().isTagConnected();
        setText(connected ? R.string.tag_detail_connected : R.string.tag_detail_not_connected);
        setVisibility(View.VISIBLE);
        CLog.v(TAG, "refresh connected=" + connected);
    }
}
