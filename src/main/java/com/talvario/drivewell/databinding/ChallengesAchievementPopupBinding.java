/*
 * Binds the challenges_achievement_popup layout, rooted in a ConstraintLayout, to typed fields for
 * a dismiss image, a badge image, a title and two message texts. The inflate overloads inflate the
 * layout and pass its root to bind, which looks up five ids in order. Only when each lookup
 * succeeds is the binding created; otherwise bind throws a NullPointerException naming the first
 * missing id.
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

public final class ChallengesAchievementPopupBinding {
    /**
     * The popup's root as received by bind, exposed through getRoot.
     */
    private final ConstraintLayout rootView;

    public final ImageView imgDismiss;

    public final ImageView imgPopupBadge;

    public final TextView txtPopupMessage1;

    public final TextView txtPopupMessage3;

    public final TextView txtPopupTitle;

    private ChallengesAchievementPopupBinding(ConstraintLayout rootView, ImageView imgDismiss,
            ImageView imgPopupBadge, TextView txtPopupMessage1, TextView txtPopupMessage3,
            TextView txtPopupTitle) {
        this.rootView = rootView;
        this.imgDismiss = imgDismiss;
        this.imgPopupBadge = imgPopupBadge;
        this.txtPopupMessage1 = txtPopupMessage1;
        this.txtPopupMessage3 = txtPopupMessage3;
        this.txtPopupTitle = txtPopupTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and no attaching, so the caller is responsible for putting the root on
     * screen.
     */
    public static ChallengesAchievementPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChallengesAchievementPopupBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps the returned view equal to the popup root that bind needs;
        // addView below does the optional attaching.
        View root = inflater.inflate(R.layout.challenges_achievement_popup, parent, false);
        // A null parent combined with a true flag causes addView to throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChallengesAchievementPopupBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set, so the single throw after it
        // can report which view was missing.
        missingId: {
            id = R.id.img_dismiss;
            ImageView imgDismiss = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgDismiss == null) {
                break missingId;
            }

            id = R.id.img_popup_badge;
            ImageView imgPopupBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgPopupBadge == null) {
                break missingId;
            }

            id = R.id.txt_popup_message_1;
            TextView txtPopupMessage1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtPopupMessage1 == null) {
                break missingId;
            }

            id = R.id.txt_popup_message_3;
            TextView txtPopupMessage3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtPopupMessage3 == null) {
                break missingId;
            }

            id = R.id.txt_popup_title;
            TextView txtPopupTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtPopupTitle == null) {
                break missingId;
            }

            // Reached only when all five views were found; a non-ConstraintLayout root causes a
            // ClassCastException here.
            return new ChallengesAchievementPopupBinding((ConstraintLayout) rootView, imgDismiss,
                    imgPopupBadge, txtPopupMessage1, txtPopupMessage3, txtPopupTitle);
        }
        // Maps the failed id to its resource name for a readable error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
