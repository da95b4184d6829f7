/*
 * Wraps the view_family_card_content layout, whose root must be a FrameLayout, exposing a Button,
 * a HorizontalGridView and a plain View found by ID. inflate creates the layout and delegates to
 * bind, which checks the three children in order and throws a NullPointerException naming the
 * first missing ID.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.leanback.widget.HorizontalGridView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ViewFamilyCardContentBinding {
    private final FrameLayout rootView;

    public final Button butViewFamily;

    public final HorizontalGridView hrzgFamilyIcons;

    public final View hrzgFamilyIconsTransparentView;

    private ViewFamilyCardContentBinding(FrameLayout rootView, Button butViewFamily,
            HorizontalGridView hrzgFamilyIcons, View hrzgFamilyIconsTransparentView) {
        this.rootView = rootView;
        this.butViewFamily = butViewFamily;
        this.hrzgFamilyIcons = hrzgFamilyIcons;
        this.hrzgFamilyIconsTransparentView = hrzgFamilyIconsTransparentView;
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    public static ViewFamilyCardContentBinding bind(View rootView) {
        int id;
        missingId: {
            Button butViewFamily;
            id = R.id.but_view_family;
            butViewFamily = (Button) ViewBindings.findChildViewById(rootView, id);
            if (butViewFamily == null) {
                break missingId;
            }

            HorizontalGridView hrzgFamilyIcons;
            id = R.id.hrzg_family_icons;
            hrzgFamilyIcons = (HorizontalGridView) ViewBindings.findChildViewById(rootView, id);
            if (hrzgFamilyIcons == null) {
                break missingId;
            }

            View hrzgFamilyIconsTransparentView;
            id = R.id.hrzg_family_icons_transparent_view;
            // No cast here: the child is kept as a plain View, so any view class carrying this ID
            // satisfies the lookup.
            hrzgFamilyIconsTransparentView = ViewBindings.findChildViewById(rootView, id);
            if (hrzgFamilyIconsTransparentView == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed; the cast requires the root to be a
            // FrameLayout.
            return new ViewFamilyCardContentBinding((FrameLayout) rootView, butViewFamily,
                    hrzgFamilyIcons, hrzgFamilyIconsTransparentView);
        }
        // Example: if but_view_family is found but hrzg_family_icons is not, id was last set to
        // R.id.hrzg_family_icons, so that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewFamilyCardContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewFamilyCardContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with false and attaches afterwards so bind gets the layout root; attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_family_card_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
