/*
 * Binds the view_trip_list_hint layout, a FrameLayout root with one required TextView. With a
 * single child there is no labeled block. bind checks the one lookup inline and throws a
 * NullPointerException naming it if absent, otherwise it wraps the root and the child.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ViewTripListHintBinding {
    private final FrameLayout rootView;

    public final TextView summaryTripListLabelHint;

    private ViewTripListHintBinding(FrameLayout rootView, TextView summaryTripListLabelHint) {
        this.rootView = rootView;
        this.summaryTripListLabelHint = summaryTripListLabelHint;
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    public static ViewTripListHintBinding bind(View rootView) {
        int id = R.id.summaryTripListLabelHint;
        TextView summaryTripListLabelHint = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (summaryTripListLabelHint == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast throws ClassCastException if the layout's top view is not a FrameLayout.
        return new ViewTripListHintBinding((FrameLayout) rootView, summaryTripListLabelHint);
    }

    public static ViewTripListHintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewTripListHintBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false here and addView below keep the returned view as the layout root; parent must be
        // non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.view_trip_list_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
