/*
 * Asks the user for feedback in a plain Dialog with a yes and a no button. onCreate sets the
 * analytics popup and screen values that both handlers log with, and onCreateDialog builds the
 * window from the invite_dialog layout. Yes logs FEEDBACK_RESPONSE_YES, opens
 * ContactUsByEmailFragment through the host activity and dismisses; no logs FEEDBACK_RESPONSE_NO
 * and dismisses.
 */
package com.talvario.drivewell.widgets;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.ContactUsByEmailFragment;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.FeedbackSource;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;

public class FeedbackDialog extends BaseDialog {

    public static final String TAG = "FeedbackDialog";

    /**
     * Argument key; newInstance and onCreateDialog use the same "source" literal.
     */
    private static final String ARG_SOURCE = "source";

    private FeedbackSource mFeedbackSource;

    public static FeedbackDialog newInstance() {
        return new FeedbackDialog();
    }


    /**
     * Runs before onCreateDialog in the fragment lifecycle, so POPUP_DISPLAY is set before any
     * button can log with it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.POPUP_DISPLAY = AppAnalyticsScreenDw.FEEDBACK_POPUP_SHOWN;
        this.SCREEN = AppAnalyticsScreenDefault.OVERVIEW;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity must be a DwApp or the cast throws.
        mActivity = (DwApp)this.getActivity();
        // The no-argument newInstance sets no arguments, leaving mFeedbackSource null.
        if(this.getArguments() != null) {
            this.mFeedbackSource = (FeedbackSource)this.getArguments().getSerializable("source");
        }

        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.invite_dialog);
        // A tap beside the popup does not close it, so it is not taken as an answer.
        dialog.setCanceledOnTouchOutside(false);
        // Colour 0 is fully transparent, letting the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams layoutParams = getLayoutWidth(dialog, 0.8F);
        dialog.getWindow().setAttributes(layoutParams);
        Button positive = (Button)dialog.findViewById(R.id.positive);
        Button negative = (Button)dialog.findViewById(R.id.negative);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsLogger.logCustomEvent(POPUP_DISPLAY, "button_tap", AppAnalyticsScreenDw.FEEDBACK_RESPONSE_YES, null);
                // The contact screen is opened with FEEDBACK_POPUP as its source.
                mActivity.showFragment("ContactUsByEmailFragment",
                        ContactUsByEmailFragment.newInstance(FeedbackSource.FEEDBACK_POPUP));
                dismiss();
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsLogger.logCustomEvent(POPUP_DISPLAY,
                        "button_tap", AppAnalyticsScreenDw.FEEDBACK_RESPONSE_NO, null);
                dismiss();
            }
        });
        return dialog;
    }

    public static FeedbackDialog newInstance(FeedbackSource source) {
        Bundle bundle = new Bundle();
        FeedbackDialog dialog = new FeedbackDialog();
        bundle.putSerializable("source", source);
        dialog.setArguments(bundle);
        CLog.v(TAG, TAG + " newInstance");
        return dialog;
    }
}
