/*
 * Binds the reward confirmation dialog layout: a RelativeLayout root with a loading ProgressBar,
 * the selected reward image, and four TextViews for info, new balance, restrictions and selected
 * value. Callers inflate it or bind an existing root. bind checks the six views in that order and
 * constructs the holder only when every lookup returns non-null. The first absent view ends the
 * chain, and its resource name goes into the NullPointerException message.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class RewardsDialogConfirmBinding {
    /**
     * The private root is kept for getRoot; every other field is a child found by bind.
     */
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar rewardsLoading;

    @NonNull
    public final ImageView rewardsSelectedImage;

    @NonNull
    public final TextView rewardsSelectedInfo;

    @NonNull
    public final TextView rewardsSelectedNewBalance;

    @NonNull
    public final TextView rewardsSelectedRestrictions;

    @NonNull
    public final TextView rewardsSelectedValueSelected;

    /**
     * Private so instances exist only after bind has verified every view.
     */
    private RewardsDialogConfirmBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar rewardsLoading, @NonNull ImageView rewardsSelectedImage,
            @NonNull TextView rewardsSelectedInfo, @NonNull TextView rewardsSelectedNewBalance,
            @NonNull TextView rewardsSelectedRestrictions,
            @NonNull TextView rewardsSelectedValueSelected) {
        this.rootView = rootView;
        this.rewardsLoading = rewardsLoading;
        this.rewardsSelectedImage = rewardsSelectedImage;
        this.rewardsSelectedInfo = rewardsSelectedInfo;
        this.rewardsSelectedNewBalance = rewardsSelectedNewBalance;
        this.rewardsSelectedRestrictions = rewardsSelectedRestrictions;
        this.rewardsSelectedValueSelected = rewardsSelectedValueSelected;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardsDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given parent-based layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardsDialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false to the inflater makes it return this layout's root, which bind then
        // searches. The optional addView afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.rewards_dialog_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardsDialogConfirmBinding bind(@NonNull View rootView) {
        // Lookup order is rewards_loading, then image, info, new balance, restrictions and value
        // selected, and id follows that order. So if rewards_loading and rewards_selected_image
        // exist but rewards_selected_info does not, the message names rewards_selected_info.
        int id = R.id.rewards_loading;
        ProgressBar rewardsLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.rewards_loading);
        if (rewardsLoading != null) {
            id = R.id.rewards_selected_image;
            ImageView rewardsSelectedImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.rewards_selected_image);
            if (rewardsSelectedImage != null) {
                id = R.id.rewards_selected_info;
                TextView rewardsSelectedInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.rewards_selected_info);
                if (rewardsSelectedInfo != null) {
                    id = R.id.rewards_selected_new_balance;
                    TextView rewardsSelectedNewBalance = (TextView) ViewBindings.findChildViewById(rootView, R.id.rewards_selected_new_balance);
                    if (rewardsSelectedNewBalance != null) {
                        id = R.id.rewards_selected_restrictions;
                        TextView rewardsSelectedRestrictions = (TextView) ViewBindings.findChildViewById(rootView, R.id.rewards_selected_restrictions);
                        if (rewardsSelectedRestrictions != null) {
                            id = R.id.rewards_selected_value_selected;
                            TextView rewardsSelectedValueSelected = (TextView) ViewBindings.findChildViewById(rootView, R.id.rewards_selected_value_selected);
                            if (rewardsSelectedValueSelected != null) {
                                // The root is cast only after all six children are found, so a
                                // root that is not a RelativeLayout throws ClassCastException here
                                // rather than a missing-view error.
                                return new RewardsDialogConfirmBinding((RelativeLayout) rootView, rewardsLoading, rewardsSelectedImage, rewardsSelectedInfo, rewardsSelectedNewBalance, rewardsSelectedRestrictions, rewardsSelectedValueSelected);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the tracked ID into its resource name, so the exception says
        // which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
