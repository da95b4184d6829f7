/*
 * Gives typed access to the views of the location-permission request layout, so callers never look
 * up a view by ID themselves. The inflate overloads build the layout from its resource and hand
 * the root to bind. bind finds each required child in turn and calls the private constructor only
 * once all ten are found. If any child is missing, bind throws an exception that names that view's
 * resource instead of returning a partial binding.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentRequestLocationAndroid11Binding {
    /**
     * bind casts the inflated root to ScrollView, so the layout's top element must be a ScrollView
     * or binding fails with a ClassCastException.
     */
    private final ScrollView rootView;

    public final TextView details;

    public final Button gpsPermissionContinue;

    public final TextView moreInfo;

    public final ImageView requestPreviewImg;

    public final TextView stepOne;

    public final TextView stepOneMark;

    public final TextView stepTwo;

    public final TextView stepTwoMark;

    public final TextView steps;

    public final TextView title;

    /**
     * Private so that instances come only from bind, after it has checked every view for null.
     */
    private FragmentRequestLocationAndroid11Binding(ScrollView rootView, TextView details,
            Button gpsPermissionContinue, TextView moreInfo, ImageView requestPreviewImg,
            TextView stepOne, TextView stepOneMark, TextView stepTwo, TextView stepTwoMark,
            TextView steps, TextView title) {
        this.rootView = rootView;
        this.details = details;
        this.gpsPermissionContinue = gpsPermissionContinue;
        this.moreInfo = moreInfo;
        this.requestPreviewImg = requestPreviewImg;
        this.stepOne = stepOne;
        this.stepOneMark = stepOneMark;
        this.stepTwo = stepTwo;
        this.stepTwoMark = stepTwoMark;
        this.steps = steps;
        this.title = title;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentRequestLocationAndroid11Binding inflate(
            LayoutInflater inflater) {
        // With a null parent and false, the view gets no layout params from a container and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    public static FragmentRequestLocationAndroid11Binding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is always false here and done by addView below, so root is the inflated view
        // itself; inflating with attach set to true would return the parent instead. Passing
        // parent still lets the layout take its params from it. If attachToParent is true, parent
        // must not be null.
        View root = inflater.inflate(R.layout.fragment_request_location_android_11, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRequestLocationAndroid11Binding bind(View rootView) {
        // Set before each lookup, so after a break it holds the ID of the view that was not found.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below, so the return is
        // reached only when every lookup succeeds.
        missingId: {
            id = R.id.details;
            // The result is cast to the expected widget class; a view that has this ID but another
            // class throws ClassCastException instead of taking the missing-view path.
            TextView details = (TextView) ViewBindings.findChildViewById(rootView, R.id.details);
            if (details == null) {
                break missingId;
            }

            id = R.id.gps_permission_continue;
            Button gpsPermissionContinue = (Button) ViewBindings.findChildViewById(rootView, R.id.gps_permission_continue);
            if (gpsPermissionContinue == null) {
                break missingId;
            }

            id = R.id.more_info;
            TextView moreInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.more_info);
            if (moreInfo == null) {
                break missingId;
            }

            id = R.id.request_preview_img;
            ImageView requestPreviewImg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.request_preview_img);
            if (requestPreviewImg == null) {
                break missingId;
            }

            id = R.id.step_one;
            TextView stepOne = (TextView) ViewBindings.findChildViewById(rootView, R.id.step_one);
            if (stepOne == null) {
                break missingId;
            }

            id = R.id.step_one_mark;
            TextView stepOneMark = (TextView) ViewBindings.findChildViewById(rootView, R.id.step_one_mark);
            if (stepOneMark == null) {
                break missingId;
            }

            id = R.id.step_two;
            TextView stepTwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.step_two);
            if (stepTwo == null) {
                break missingId;
            }

            id = R.id.step_two_mark;
            TextView stepTwoMark = (TextView) ViewBindings.findChildViewById(rootView, R.id.step_two_mark);
            if (stepTwoMark == null) {
                break missingId;
            }

            id = R.id.steps;
            TextView steps = (TextView) ViewBindings.findChildViewById(rootView, R.id.steps);
            if (steps == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            // Every argument here is non-null, because the checks above ran in declaration order
            // and each one must pass.
            return new FragmentRequestLocationAndroid11Binding((ScrollView) rootView, details,
                    gpsPermissionContinue, moreInfo, requestPreviewImg, stepOne, stepOneMark,
                    stepTwo, stepTwoMark, steps, title);
        }
        // Turns the numeric ID into its resource name for the message. For example, if step_two is
        // absent, id still holds R.id.step_two and the message ends with that view's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
