/*
 * Gives typed access to the five views of the reward balance header layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind. bind looks up the two point balance texts, the
 * selected image, and the selected title and type in that order, and constructs the holder only if
 * all five exist. A missing view makes bind throw with the resource name of the first one not
 * found.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class RewardBalanceHeaderBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextView rewardsPointBalance;

    @NonNull
    public final TextView rewardsPointBalanceHeader;

    @NonNull
    public final ImageView rewardsSelectedImage;

    @NonNull
    public final TextView rewardsSelectedTitle;

    @NonNull
    public final TextView rewardsSelectedType;

    private RewardBalanceHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView rewardsPointBalance,
            @NonNull TextView rewardsPointBalanceHeader, @NonNull ImageView rewardsSelectedImage,
            @NonNull TextView rewardsSelectedTitle, @NonNull TextView rewardsSelectedType) {
        this.rootView = rootView;
        this.rewardsPointBalance = rewardsPointBalance;
        this.rewardsPointBalanceHeader = rewardsPointBalanceHeader;
        this.rewardsSelectedImage = rewardsSelectedImage;
        this.rewardsSelectedTitle = rewardsSelectedTitle;
        this.rewardsSelectedType = rewardsSelectedType;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardBalanceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardBalanceHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned View as this layout's root, which
        // bind needs. The optional manual addView then attaches it and requires a non-null parent.
        View root = inflater.inflate(R.layout.reward_balance_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardBalanceHeaderBinding bind(@NonNull View rootView) {
        // id is moved forward before each lookup, so when a check fails it still holds that view's
        // ID. For example, if only rewards_selected_image is absent, the first two lookups pass
        // and the message names rewards_selected_image.
        int id = R.id.rewards_point_balance;
        TextView rewardsPointBalance = (TextView) ViewBindings.findChildViewById(rootView, R.id.rewards_point_balance);
        if (rewardsPointBalance != null) {
            id = R.id.rewards_point_balance_header;
            TextView rewardsPointBalanceHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.rewards_point_balance_header);
            if (rewardsPointBalanceHeader != null) {
                id = R.id.rewards_selected_image;
                ImageView rewardsSelectedImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.rewards_selected_image);
                if (rewardsSelectedImage != null) {
                    id = R.id.rewards_selected_title;
                    TextView rewardsSelectedTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.rewards_selected_title);
                    if (rewardsSelectedTitle != null) {
                        id = R.id.rewards_selected_type;
                        TextView rewardsSelectedType = (TextView) ViewBindings.findChildViewById(rootView, R.id.rewards_selected_type);
                        if (rewardsSelectedType != null) {
                            // The root is cast only after all lookups succeed, so it must be a
                            // LinearLayout or this line throws ClassCastException instead of the
                            // missing-view error.
                            return new RewardBalanceHeaderBinding((LinearLayout) rootView, rewardsPointBalance, rewardsPointBalanceHeader, rewardsSelectedImage, rewardsSelectedTitle, rewardsSelectedType);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
