/*
 * Binds the challenges_bottom_sheet layout, rooted in a ConstraintLayout, to typed fields for a
 * title, a body text, a popup image and a dismiss image. The inflate overloads inflate the layout
 * and pass its root to bind, which must find four ids in order. bind returns a binding only when
 * all four are present and otherwise throws a NullPointerException that names the first missing
 * one.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ChallengesBottomSheetBinding {
    /**
     * The sheet's root view; callers obtain it through getRoot.
     */
    private final ConstraintLayout rootView;

    public final TextView body;

    public final ImageView imgDismiss;

    public final ImageView imgPopup;

    public final TextView txtPopupTitle;

    private ChallengesBottomSheetBinding(ConstraintLayout rootView, TextView body,
            ImageView imgDismiss, ImageView imgPopup, TextView txtPopupTitle) {
        this.rootView = rootView;
        this.body = body;
        this.imgDismiss = imgDismiss;
        this.imgPopup = imgPopup;
        this.txtPopupTitle = txtPopupTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is inflated detached and lacks parent-derived layout params.
     */
    public static ChallengesBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChallengesBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false makes the inflater return the sheet root, which bind requires;
        // attaching is handled separately.
        View root = inflater.inflate(R.layout.challenges_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChallengesBottomSheetBinding bind(View rootView) {
        int id;
        // Each null lookup breaks here to the shared error path, leaving id set to the failed
        // view's id.
        missingId: {
            id = R.id.body;
            TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.img_dismiss;
            ImageView imgDismiss = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgDismiss == null) {
                break missingId;
            }

            id = R.id.img_popup;
            ImageView imgPopup = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgPopup == null) {
                break missingId;
            }

            id = R.id.txt_popup_title;
            TextView txtPopupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtPopupTitle == null) {
                break missingId;
            }

            // Built only after all four lookups succeed; the root cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new ChallengesBottomSheetBinding((ConstraintLayout) rootView, body, imgDismiss,
                    imgPopup, txtPopupTitle);
        }
        // Turns the failed id into its resource name so the exception message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
