/*
 * Shows a three-choice app rating popup (happy, neutral, sad) with a close button, logs each
 * choice to analytics, and then hands off to a follow-up dialog. onCreateDialog builds the view
 * and places the happy and sad buttons according to a remote config flag. It loads the face images
 * either from marketing-material URLs or from bundled drawables. Sad and neutral taps open
 * FeedbackDialog, a happy tap opens RatingInviteDialog, and every choice dismisses this popup.
 */
package com.talvario.drivewell.widgets;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class AppExperienceDialog extends BaseDialog {
    public static final String TAG = "AppExperienceDialog";
    public static final String UNHAPPY_RATING_IMAGE_LINK = "UNHAPPY_RATING_IMAGE_LINK";
    public static final String HAPPY_RATING_IMAGE_LINK = "HAPPY_RATING_IMAGE_LINK";
    public static final String NEUTRAL_RATING_IMAGE_LINK = "NEUTRAL_RATING_IMAGE_LINK";


    public static AppExperienceDialog newInstance() {
        return new AppExperienceDialog();
    }

    /**
     * Looks up the marketing material for the given key and returns its URL, or null when none
     * resolves. It reads mActivity, which onCreateDialog sets.
     */
    public String getImageUrl(String type) {
        MarketingMaterialsManager marketingManager = MarketingMaterialsManager.get(mActivity);
        MarketingMaterial ratingMaterial = marketingManager.resolve(type);
        if (ratingMaterial != null) {
            return ratingMaterial.getUrl();
        } else {
            return null;
        }
    }

    /**
     * Returns the app-ratings feedback config parsed as JSON, or null when the value is empty or
     * fails to parse; parse failures are logged.
     */
    public JSONObject getSubConfig(DwApp dwApp) {
        String TMPstr = ConfigUtils.getConfigValue(dwApp.getResources().getString(R.string.mobile_config_key_app_ratings_feedback), "");
        if (!TMPstr.isEmpty()) {
            try {
                return new JSONObject(TMPstr);
            } catch (JSONException e) {
                CLog.e(TAG, "Unexpected error while reading the config: " + TMPstr, e);
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields label the analytics events logged by the button handlers below.
        POPUP_DISPLAY = AppAnalyticsScreenDw.APP_EXPERIENCE_POPUP;
        SCREEN = AppAnalyticsScreenDefault.OVERVIEW;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mActivity = (DwApp) getActivity();
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.fragment_rating_with_emojis);
        dialog.setCanceledOnTouchOutside(false);

        // Sizes the window through getLayoutWidth with a factor of 0.8. The transparent background
        // set next lets the layout's own shape show.
        final WindowManager.LayoutParams lp = getLayoutWidth(dialog, 0.8f);
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The sub-config flag decides button placement, with the happy_face_left boolean resource
        // passed as the default.
        boolean cancelLeft = ConfigUtils.isSubConfigEnabled(this.getString(R.string.mobile_config_key_app_ratings_feedback), this.getString(R.string.mobile_sub_config_app_happy_face_left), this.getResources().getBoolean(R.bool.happy_face_left));

        ImageButton cancelButton = (ImageButton) dialog.findViewById(R.id.cancel_button);
        ImageButton ratingOption2 = (ImageButton) dialog.findViewById(R.id.ratingOptionTwo); //Neutral rating


        ImageButton ratingOption1, ratingOption3;
        // True puts the happy face on option one and the sad face on option three. False swaps
        // them, while option two always stays neutral.
        if (cancelLeft) {
            ratingOption1 = (ImageButton) dialog.findViewById(R.id.ratingOptionOne);   // happy face
            ratingOption3 = (ImageButton) dialog.findViewById(R.id.ratingOptionThree); // sad face
        } else {
            ratingOption1 = (ImageButton) dialog.findViewById(R.id.ratingOptionThree); // happy face
            ratingOption3 = (ImageButton) dialog.findViewById(R.id.ratingOptionOne);   // sad face
        }
        Picasso picasso = Picasso.get();
        picasso.setIndicatorsEnabled(false);

        String happyImageUrl = getImageUrl(HAPPY_RATING_IMAGE_LINK);
        String neutralImageUrl = getImageUrl(NEUTRAL_RATING_IMAGE_LINK);
        String unhappyImageUrl = getImageUrl(UNHAPPY_RATING_IMAGE_LINK);
        // Remote images are used only when all three URLs resolve, so the row never mixes remote
        // and bundled faces. If any one is missing, all three fall back to drawables.
        if (unhappyImageUrl != null && neutralImageUrl != null && happyImageUrl != null) {
            RequestCreator smileyHappy = Picasso.get().load(happyImageUrl);
            smileyHappy.fit();
            smileyHappy.centerInside();
            smileyHappy.into(ratingOption1);

            RequestCreator smileyNeutral = Picasso.get().load(neutralImageUrl);
            smileyNeutral.fit();
            smileyNeutral.centerInside();
            smileyNeutral.into(ratingOption2);

            RequestCreator smileySad = Picasso.get().load(unhappyImageUrl);
            smileySad.fit();
            smileySad.centerInside();
            smileySad.into(ratingOption3);
        } else {
            picasso.load(R.drawable.happy_rating).into(ratingOption1);
            picasso.load(R.drawable.neutral_rating).into(ratingOption2);
            picasso.load(R.drawable.unhappy_rating).into(ratingOption3);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing logs under the overview screen with the popup as the detail, then
                // dismisses without opening another dialog.
                analyticsLogger.logCustomEvent(SCREEN, "popup_dismiss", POPUP_DISPLAY, null);
                dismiss();
            }
        });

        ratingOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //show feedback dialog
                analyticsLogger.logCustomEvent(POPUP_DISPLAY, "button_tap", AppAnalyticsScreenDw.TAPPED_NEGATIVE_RATING, null);
                FeedbackDialog feedbackDialog = FeedbackDialog.newInstance();
                // Shown on the activity's fragment manager, so the feedback dialog outlives this
                // popup's dismissal.
                feedbackDialog.show(mActivity.getSupportFragmentManager(), "FeedbackDialog");
                dismiss();
            }
        });

        // Neutral taps take the same path as sad ones and differ only in the logged event.
        ratingOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //show feedback dialog
                analyticsLogger.logCustomEvent(POPUP_DISPLAY, "button_tap", AppAnalyticsScreenDw.TAPPED_NEUTRAL_RATING, null);
                FeedbackDialog feedbackDialog = FeedbackDialog.newInstance();
                feedbackDialog.show(mActivity.getSupportFragmentManager(), "FeedbackDialog");
                dismiss();
            }
        });

        // Only the happy face leads to the rating invite instead of feedback.
        ratingOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //show app rating invite dialog
                analyticsLogger.logCustomEvent(POPUP_DISPLAY, "button_tap", AppAnalyticsScreenDw.TAPPED_POSITIVE_RATING, null);
                RatingInviteDialog ratingInviteDialog = RatingInviteDialog.newInstance();
                ratingInviteDialog.show(mActivity.getSupportFragmentManager(), "RatingInviteDialog");
                dismiss();
            }
        });

        return dialog;
    }
}
