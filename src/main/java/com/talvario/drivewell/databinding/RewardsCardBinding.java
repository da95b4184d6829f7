/*
 * Binds the rewards card layout, whose root is a ClickableLinearLayout holding a button, a frame,
 * an info text and two included sub-layouts. bind looks up views in order. For each include, it
 * passes the found view to that include's own bind and keeps the returned binding as a field. The
 * holder is built only after all five lookups succeed; the first missing ID is reported through a
 * NullPointerException.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.ClickableLinearLayout;

import androidx.viewbinding.ViewBindings;

public final class RewardsCardBinding {
    private final ClickableLinearLayout rootView;

    @NonNull
    public final Button butRewardsGo;

    @NonNull
    public final FrameLayout frmRewardsTop;

    /**
     * Built by RewardsCardNoRewardBinding.bind from the view found under layout_no_rewards.
     */
    @NonNull
    public final RewardsCardNoRewardBinding layoutNoRewards;

    @NonNull
    public final RewardsNewCardRewardsBinding layoutRewards;

    @NonNull
    public final TextView txtRewardsInfo;

    private RewardsCardBinding(@NonNull ClickableLinearLayout rootView, @NonNull Button butRewardsGo,
            @NonNull FrameLayout frmRewardsTop, @NonNull RewardsCardNoRewardBinding layoutNoRewards,
            @NonNull RewardsNewCardRewardsBinding layoutRewards, @NonNull TextView txtRewardsInfo) {
        this.rootView = rootView;
        this.butRewardsGo = butRewardsGo;
        this.frmRewardsTop = frmRewardsTop;
        this.layoutNoRewards = layoutNoRewards;
        this.layoutRewards = layoutRewards;
        this.txtRewardsInfo = txtRewardsInfo;
    }

    @NonNull
    public ClickableLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardsCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardsCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.rewards_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardsCardBinding bind(@NonNull View rootView) {
        int id = R.id.but_rewards_go;
        Button butRewardsGo = (Button) ViewBindings.findChildViewById(rootView, R.id.but_rewards_go);
        if (butRewardsGo != null) {
            id = R.id.frm_rewards_top;
            FrameLayout frmRewardsTop = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frm_rewards_top);
            if (frmRewardsTop != null) {
                id = R.id.layout_no_rewards;
                View layoutNoRewards = ViewBindings.findChildViewById(rootView, R.id.layout_no_rewards);
                if (layoutNoRewards != null) {
                    // This nested bind runs before layout_rewards is looked up. A view missing
                    // inside this include therefore throws from RewardsCardNoRewardBinding.bind,
                    // naming the inner ID such as divider, before any later outer ID is checked.
                    RewardsCardNoRewardBinding layout_no_reward = RewardsCardNoRewardBinding.bind(layoutNoRewards);

                    id = R.id.layout_rewards;
                    View layoutRewards = ViewBindings.findChildViewById(rootView, R.id.layout_rewards);
                    if (layoutRewards != null) {
                        // How the included tree is checked is decided by
                        // RewardsNewCardRewardsBinding.bind.
                        RewardsNewCardRewardsBinding layout_rewards = RewardsNewCardRewardsBinding.bind(layoutRewards);

                        id = R.id.txt_rewards_info;
                        TextView txtRewardsInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_rewards_info);
                        if (txtRewardsInfo != null) {
                            // The root is cast only here, so a root of another class fails with
                            // ClassCastException after all children are found.
                            return new RewardsCardBinding((ClickableLinearLayout) rootView, butRewardsGo, frmRewardsTop, layout_no_reward, layout_rewards, txtRewardsInfo);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
