/*
 * Holds a Button and a TextView found in the reward value item layout under a RelativeLayout root.
 * inflate builds the view tree and hands its root to bind, which requires both views and otherwise
 * throws with the missing view's resource name.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class RewardValueItemBinding {
    private final RelativeLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView text;

    private RewardValueItemBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.button = button;
        this.text = text;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardValueItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardValueItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root instead of the parent, so
        // bind searches the right tree. parent only supplies layout params unless attachToParent
        // is set, and then it must be non-null.
        View root = inflater.inflate(R.layout.reward_value_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardValueItemBinding bind(@NonNull View rootView) {
        // button is checked before text, so when both are absent only button is reported.
        int id = R.id.button;
        Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.button);
        if (button != null) {
            id = R.id.text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, R.id.text);
            if (text != null) {
                return new RewardValueItemBinding((RelativeLayout) rootView, button, text);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
