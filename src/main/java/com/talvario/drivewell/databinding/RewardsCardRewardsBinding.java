/*
 * Gives typed access to the rewards card layout's image, header and value texts, divider, and
 * balance text under a ConstraintLayout root. Inflation goes through bind, which walks the five
 * IDs in order. It stops at the first view it cannot find and throws with that view's resource
 * name.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class RewardsCardRewardsBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgRewards;

    @NonNull
    public final TextView txtRewardHeader;

    @NonNull
    public final TextView txtRewardValue;

    /**
     * Declared as View, so the divider lookup accepts any view type.
     */
    @NonNull
    public final View vwDivider;

    @NonNull
    public final TextView yourBalance;

    private RewardsCardRewardsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgRewards,
            @NonNull TextView txtRewardHeader, @NonNull TextView txtRewardValue, @NonNull View vwDivider,
            @NonNull TextView yourBalance) {
        this.rootView = rootView;
        this.imgRewards = imgRewards;
        this.txtRewardHeader = txtRewardHeader;
        this.txtRewardValue = txtRewardValue;
        this.vwDivider = vwDivider;
        this.yourBalance = yourBalance;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardsCardRewardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardsCardRewardsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned View as the layout's own root for bind. When attachToParent is
        // true, the caller must supply a parent for addView.
        View root = inflater.inflate(R.layout.rewards_card_rewards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardsCardRewardsBinding bind(@NonNull View rootView) {
        // Each successful lookup nests the next one, giving a five-deep chain, and id is updated
        // just before each lookup so the throw names the right view. For instance, with
        // img_rewards, txt_reward_header and txt_reward_value present but vw_divider absent, id
        // equals R.id.vw_divider at the throw.
        int id = R.id.img_rewards;
        ImageView imgRewards = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_rewards);
        if (imgRewards != null) {
            id = R.id.txt_reward_header;
            TextView txtRewardHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_reward_header);
            if (txtRewardHeader != null) {
                id = R.id.txt_reward_value;
                TextView txtRewardValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_reward_value);
                if (txtRewardValue != null) {
                    id = R.id.vw_divider;
                    View vwDivider = ViewBindings.findChildViewById(rootView, R.id.vw_divider);
                    if (vwDivider != null) {
                        id = R.id.your_balance;
                        TextView yourBalance = (TextView) ViewBindings.findChildViewById(rootView, R.id.your_balance);
                        if (yourBalance != null) {
                            // The root is cast to ConstraintLayout here; a different root class
                            // throws ClassCastException.
                            return new RewardsCardRewardsBinding((ConstraintLayout) rootView, imgRewards, txtRewardHeader, txtRewardValue, vwDivider, yourBalance);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
