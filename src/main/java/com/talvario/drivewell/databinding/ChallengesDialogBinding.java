/*
 * Binds the challenges_dialog layout, rooted in a LinearLayout, to typed fields for a dismiss
 * image, a logo and a title text. The inflate overloads inflate the layout and pass its root to
 * bind, which looks up three ids in order and builds the binding only if every one is found,
 * otherwise throwing with the first missing id's name.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ChallengesDialogBinding {
    /**
     * The LinearLayout root given to bind, returned by getRoot.
     */
    private final LinearLayout rootView;

    public final ImageView imgDismiss;

    public final ImageView logo;

    public final TextView txtPopupTitle;

    private ChallengesDialogBinding(LinearLayout rootView, ImageView imgDismiss, ImageView logo,
            TextView txtPopupTitle) {
        this.rootView = rootView;
        this.imgDismiss = imgDismiss;
        this.logo = logo;
        this.txtPopupTitle = txtPopupTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChallengesDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChallengesDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Not attaching during inflation keeps the returned view as the dialog's root; parent is
        // used only for layout params.
        View root = inflater.inflate(R.layout.challenges_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChallengesDialogBinding bind(View rootView) {
        int id;
        // The labeled block routes any failed lookup to one throw, with id identifying the missing
        // view.
        missingId: {
            id = R.id.img_dismiss;
            ImageView imgDismiss = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgDismiss == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.txt_popup_title;
            TextView txtPopupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtPopupTitle == null) {
                break missingId;
            }

            // Only reachable when all three views exist; the cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new ChallengesDialogBinding((LinearLayout) rootView, imgDismiss, logo,
                    txtPopupTitle);
        }
        // Converts the failed id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
