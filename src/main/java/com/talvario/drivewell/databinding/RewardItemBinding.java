/*
 * Binds the reward item layout, a RelativeLayout root holding two ImageViews, disabled and image.
 * bind looks up disabled first, then image, and returns the holder only when both are present.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class RewardItemBinding {
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView disabled;

    @NonNull
    public final ImageView image;

    private RewardItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView disabled,
            @NonNull ImageView image) {
        this.rootView = rootView;
        this.disabled = disabled;
        this.image = image;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.reward_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardItemBinding bind(@NonNull View rootView) {
        // If disabled is missing, the lookup for image never runs and the message names disabled.
        // If only image is missing, id has already advanced, so the message names image.
        int id = R.id.disabled;
        ImageView disabled = (ImageView) ViewBindings.findChildViewById(rootView, R.id.disabled);
        if (disabled != null) {
            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
            if (image != null) {
                // Both found views and the cast root go into the private constructor; a root that
                // is not a RelativeLayout throws ClassCastException here.
                return new RewardItemBinding((RelativeLayout) rootView, disabled, image);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
