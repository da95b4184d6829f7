/*
 * Gives typed access to the view_reward_progress layout: a LinearLayout root holding a TextView,
 * two FrameLayouts, an ImageView and a nested LinearLayout, each found by ID. The inflate
 * overloads build the layout and pass its root to bind. bind accepts the root only when all five
 * children are present; a missing one produces a NullPointerException naming it.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ViewRewardProgressBinding {
    /**
     * The same object getRoot returns, kept with its concrete LinearLayout type.
     */
    private final LinearLayout rootView;

    public final TextView progress;

    public final FrameLayout progressContainer;

    public final ImageView rewardCar;

    public final LinearLayout rewardContainer;

    public final FrameLayout thresholdsContainer;

    private ViewRewardProgressBinding(LinearLayout rootView, TextView progress,
            FrameLayout progressContainer, ImageView rewardCar, LinearLayout rewardContainer,
            FrameLayout thresholdsContainer) {
        this.rootView = rootView;
        this.progress = progress;
        this.progressContainer = progressContainer;
        this.rewardCar = rewardCar;
        this.rewardContainer = rewardContainer;
        this.thresholdsContainer = thresholdsContainer;
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    /**
     * Lookups go in field order and id is overwritten before each, so the error path reports
     * whichever child failed first. For example, it reports reward_car when progress and
     * progressContainer were found but reward_car was not; later children are not checked once one
     * is missing.
     */
    public static ViewRewardProgressBinding bind(View rootView) {
        int id;
        missingId: {
            TextView progress;
            id = R.id.progress;
            progress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            FrameLayout progressContainer;
            id = R.id.progressContainer;
            progressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            ImageView rewardCar;
            id = R.id.reward_car;
            rewardCar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rewardCar == null) {
                break missingId;
            }

            LinearLayout rewardContainer;
            id = R.id.reward_container;
            rewardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rewardContainer == null) {
                break missingId;
            }

            FrameLayout thresholdsContainer;
            id = R.id.thresholds_container;
            thresholdsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (thresholdsContainer == null) {
                break missingId;
            }

            // Constructed only after every check passes, so none of the public fields can be null.
            return new ViewRewardProgressBinding((LinearLayout) rootView, progress,
                    progressContainer, rewardCar, rewardContainer, thresholdsContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience overload with no parent and no attachment; the caller adds getRoot() to a
     * container itself.
     */
    public static ViewRewardProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewRewardProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false and calling addView below keeps the returned view as the layout root; a
        // null parent with attachToParent true throws in addView.
        View root = inflater.inflate(R.layout.view_reward_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
