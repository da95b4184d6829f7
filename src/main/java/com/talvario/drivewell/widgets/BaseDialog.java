package com.talvario.drivewell.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.common.util.DialogUtilsKt;
import com.talvario.drivewell.util.AppAnalyticsLogger;
import com.talvario.sdk.types.AppAnalyticsScreen;

/**
 * Base of the app's popup dialogs shown over DwApp: the hosting activity, its analytics logger,
 * and the screen and popup the subclass logs its taps against (set by the subclass in onCreate).
 */
public abstract class BaseDialog extends DialogFragment {
    protected DwApp mActivity;
    protected AppAnalyticsLogger analyticsLogger;
    /** The popup itself, as logged with each tap in it. */
    protected AppAnalyticsScreen POPUP_DISPLAY;
    /** The screen the popup is shown over. */
    protected AppAnalyticsScreen SCREEN;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DwApp) {
            mActivity = (DwApp) context;
            analyticsLogger = mActivity.getAnalyticsLogger();
        }
    }

    /** Window attributes that make the dialog the given share of the window's width. */
    protected WindowManager.LayoutParams getLayoutWidth(Dialog dialog, float percentage) {
        return DialogUtilsKt.getLayoutParamsFor(dialog, percentage);
    }
}
