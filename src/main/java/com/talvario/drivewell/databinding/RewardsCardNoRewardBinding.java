/*
 * Binds the no-reward card layout, a ConstraintLayout holding a divider and two texts. It can be
 * inflated on its own or, as RewardsCardBinding does, bound to a view already inside a larger
 * tree. bind requires divider, message and txt_no_reward_header, in that order.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class RewardsCardNoRewardBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so any widget under the divider ID satisfies bind.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView txtNoRewardHeader;

    private RewardsCardNoRewardBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull TextView message, @NonNull TextView txtNoRewardHeader) {
        this.rootView = rootView;
        this.divider = divider;
        this.message = message;
        this.txtNoRewardHeader = txtNoRewardHeader;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardsCardNoRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardsCardNoRewardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.rewards_card_no_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardsCardNoRewardBinding bind(@NonNull View rootView) {
        int id = R.id.divider;
        // This lookup has no cast, so only the view's absence, not its class, can make it fail.
        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
        if (divider != null) {
            id = R.id.message;
            TextView message = (TextView) ViewBindings.findChildViewById(rootView, R.id.message);
            if (message != null) {
                id = R.id.txt_no_reward_header;
                TextView txtNoRewardHeader = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_no_reward_header);
                if (txtNoRewardHeader != null) {
                    // Reaching here means all three lookups returned non-null; the root must still
                    // be a ConstraintLayout or this cast throws.
                    return new RewardsCardNoRewardBinding((ConstraintLayout) rootView, divider, message, txtNoRewardHeader);
                }
            }
        }
        // If, for example, message is missing, id was set to R.id.message just before its lookup,
        // so the error names message, not divider.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
