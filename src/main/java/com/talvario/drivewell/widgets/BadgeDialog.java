/*
 * Shows a badge detail popup with a title, message, summary and badge image. An achieved badge
 * gets coloured styling; otherwise it gets grey styling and a placeholder image. newInstance
 * stores the data in fields, onAttach keeps the host activity for sharing, and onCreateDialog
 * builds the view from those fields. When sharing is enabled, the share button passes marketing
 * texts and the screenshot area view to the host's share method.
 */
package com.talvario.drivewell.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.drivewell.app.TabActivity;
import com.talvario.sdk.Model;
import com.squareup.picasso.Picasso;

public class BadgeDialog extends DialogFragment {
    String TAG = "BadgeDialog";

    ImageView dialogBadgeImage;
    TextView dialogTitle;
    TextView dialogMessage;
    TextView dialogSummary;
    ImageView mShareButton;
    Button closeButton;
    View bottomLayout;

    String mTitle;
    String mMessage;
    String mSummary;
    String mUrl;
    boolean mShareEnabled;
    boolean mIsAchieved;
    private View mScreenShotView;
    private TabActivity mShareActivity;
    private Model mModel;

    Context mContext;

    public BadgeDialog() {

    }

    /**
     * Replaces a null title, message or summary with a fixed fallback text, and a null URL with a
     * default image link; the message is also trimmed. Sharing is enabled only when requested and
     * the badge is achieved.
     */
    public static BadgeDialog newInstance(String title, String message, String url, String summary, boolean isAchieved, Context context, Model model, boolean enableShare) {
        BadgeDialog ret = new BadgeDialog();
        ret.mTitle = (title==null) ? "No titile" : title;
        ret.mMessage = (message==null) ? "No message" : message.trim();
        ret.mUrl = (url==null) ? "https://encrypted-tbn1.gstatic.com/images?q=tbn:ANd9GcQPMmWMkmz6gsijN-HgEnRGJYydxV-82vsPuC3J3sgW9QffV9H9" : url;
        ret.mSummary = (summary==null) ? "No summary" : summary;
        ret.mIsAchieved = isAchieved;
        ret.mShareEnabled = enableShare && isAchieved;
        ret.mModel = model;
        return ret;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a TabActivity, or this cast throws ClassCastException. The reference is
        // kept for the share button.
        mShareActivity = (TabActivity) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Window features must be requested before setContentView, so the title bar is removed
        // first.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(R.layout.fragment_dialog_badge);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        closeButton = (Button) dialog.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mShareButton = (ImageView) dialog.findViewById(R.id.share_button);
        // The screenshot area is looked up only when sharing is on. Otherwise it stays null, and
        // the hidden button never delivers the click that would pass it.
        if (mShareEnabled) {
            mShareButton.setVisibility(View.VISIBLE);
            mScreenShotView = dialog.findViewById(R.id.screenshot_area);
        } else {
            mShareButton.setVisibility(View.GONE);
        }

        mShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarketingMaterialsManager marketingMaterialsManager = MarketingMaterialsManager.get(getActivity());
                if (getShareActivity() != null) {
                    // Title and URL come straight from marketing materials, while SHARE_TEXT_BADGE
                    // is used as a format string with the badge title as its argument. Nothing is
                    // shared when no host activity was attached.
                    getShareActivity().share(
                            marketingMaterialsManager.resolve("SHARE_TITLE_BADGE").getText(),
                            marketingMaterialsManager.resolve("SHARE_URL").getText(),
                            String.format(marketingMaterialsManager.resolve("SHARE_TEXT_BADGE").getText(), mTitle),
                            getScreenShotView());
                }

            }
        });

        dialogBadgeImage = (ImageView) dialog.findViewById(R.id.dialog_badge_image);
        dialogTitle = (TextView) dialog.findViewById(R.id.title);
        dialogTitle.setText(mTitle);

        dialogMessage = (TextView) dialog.findViewById(R.id.message_dialog);
        dialogMessage.setText(mMessage);

        dialogSummary = (TextView) dialog.findViewById(R.id.summaryDialog);
        dialogSummary.setText(mSummary);

        View shareLayout = (View) dialog.findViewById(R.id.share_layout);
        bottomLayout = (View) dialog.findViewById(R.id.bottom_layout);

        // Achieved badges get the coloured backgrounds and load mUrl through Picasso. Others get
        // grey backgrounds and the bundled no-data image, with no network request.
        if (mIsAchieved) {
            shareLayout.setBackgroundResource(R.drawable.badge_dialog_title);
            dialogTitle.setBackgroundResource(R.drawable.badge_dialog_title);
            bottomLayout.setBackgroundResource(R.drawable.badge_dialog_bottom);
            closeButton.setBackgroundResource(R.drawable.badge_dialog_close);
            Picasso picasso = Picasso.get();
            picasso.setIndicatorsEnabled(false);
            // Picasso loads asynchronously, so the image appears after the dialog has been
            // returned.
            picasso.load(mUrl).into(dialogBadgeImage);

        } else {
            shareLayout.setBackgroundResource(R.drawable.badge_dialog_title_gray);
            dialogTitle.setBackgroundResource(R.drawable.badge_dialog_title_gray);
            bottomLayout.setBackgroundResource(R.drawable.badge_dialog_bottom_gray);
            closeButton.setBackgroundResource(R.drawable.badge_dialog_close_gray);
            dialogBadgeImage.setImageResource(R.drawable.achievement_no_data);
        }

        return dialog;
    }

    private View getScreenShotView() {
        return mScreenShotView;
    }

    private TabActivity getShareActivity() {
        return mShareActivity;
    }

}
