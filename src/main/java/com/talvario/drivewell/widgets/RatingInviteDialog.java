/*
 * Rating invite dialog: it logs an analytics event for each button tap and, on rate now, opens the
 * store page before dismissing. The store URL defaults to a market link for this package and can
 * be replaced by a value from the mobile sub-config. onCreate sets the analytics identifiers used
 * by the logging, and onCreateDialog sets mActivity, which getPlayStoreUrl also needs.
 */
package com.talvario.drivewell.widgets;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingInviteDialog extends BaseDialog {
    public static final String TAG = "RatingInviteDialog";

    public static RatingInviteDialog newInstance() {
        return new RatingInviteDialog();
    }

    /**
     * The sub-config value wins only when its key is present and not JSON null. A JSONException is
     * logged and the default market URL is kept.
     */
    public String getPlayStoreUrl() {
        String playStoreUrl = "market://details?id="+mActivity.getPackageName();
        JSONObject json = new AppExperienceDialog().getSubConfig(mActivity);
        if (json!=null && !json.isNull(mActivity.getResources().getString(R.string.mobile_sub_config_play_store_url))) {
            try {
                playStoreUrl = json.getString(mActivity.getResources().getString(R.string.mobile_sub_config_play_store_url));
            } catch (JSONException e) {
                e.printStackTrace();
                CLog.e(TAG, "Unexpected error while reading the mobileui config value", e);
            }
        }
        return playStoreUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These inherited fields name the popup and screen that the button-tap events below are
        // logged against.
        POPUP_DISPLAY = AppAnalyticsScreenDw.RATING_INVITE_POPUP_SHOWN;
        SCREEN = AppAnalyticsScreenDefault.OVERVIEW;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = (DwApp) getActivity();
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.rating_invite_dialog);
        // Touching outside does not close the dialog, so the two buttons are the intended way out.
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = getLayoutWidth(dialog, 0.8F);
        dialog.getWindow().setAttributes(params);
        // A transparent window background leaves only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button rateNowBtn = (Button) dialog.findViewById(R.id.rate_now);
        Button noThanksBtn = (Button) dialog.findViewById(R.id.no_thanks);

        rateNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsLogger.logCustomEvent(POPUP_DISPLAY, "button_tap", AppAnalyticsScreenDw.RATING_INVITE_RESPONSE_YES, null);
                String playStoreUrl = getPlayStoreUrl();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(playStoreUrl));
                // Without an app that handles the link, nothing is launched, but the tap is still
                // logged and the dialog is still dismissed.
                if (intent.resolveActivity(mActivity.getPackageManager())!=null) {
                    mActivity.startActivity(intent);
                }
                dismiss();
            }
        });

        noThanksBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsLogger.logCustomEvent(POPUP_DISPLAY, "button_tap", AppAnalyticsScreenDw.RATING_INVITE_RESPONSE_NO, null);
                dismiss();
            }
        });

        return dialog;
    }

}
