/*
 * Binds the vehicle-details layout: a ConstraintLayout root holding a LinearLayout of items
 * between a top divider and a bottom divider. bind finds the three children by id, in order. It
 * returns a binding holding them with the root, or throws an exception naming the first id that is
 * missing. Both inflate overloads build the tree and then go through bind, so every binding they
 * return has all its fields set.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAddVehicleDetailsBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A LinearLayout container, so callers can add or remove item rows as children at run time.
     */
    @NonNull
    public final LinearLayout addVehicleItems;

    /**
     * Typed as plain View, since bind needs no specific widget type for it; only its presence is
     * checked.
     */
    @NonNull
    public final View dividerBottom;

    @NonNull
    public final View dividerTop;

    private FragmentAddVehicleDetailsBinding(

        @NonNull ConstraintLayout rootView,
        @NonNull LinearLayout addVehicleItems,
        @NonNull View dividerBottom,
        @NonNull View dividerTop) {
        this.rootView = rootView;
        this.addVehicleItems = addVehicleItems;
        this.dividerBottom = dividerBottom;
        this.dividerTop = dividerTop;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentAddVehicleDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout params by a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddVehicleDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // The inflater gets the parent only for layout params. Attaching is left to the next step,
        // which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_add_vehicle_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddVehicleDetailsBinding bind(@NonNull View rootView) {
        // Set to each id just before its lookup, so a failed lookup leaves the right id here for
        // the error message.
        int resourceId;

        missingId: {
            resourceId = R.id.add_vehicle_items;
            LinearLayout addVehicleItems = (LinearLayout) ViewBindings.findChildViewById(rootView, resourceId);
            if (addVehicleItems == null){
                break missingId;
            }

            resourceId = R.id.divider_bottom;
            // Found without a cast, because any View qualifies; a null result is still treated as
            // missing.
            View dividerBottom = ViewBindings.findChildViewById(rootView, resourceId);
            if (dividerBottom == null){
                break missingId;
            }

            resourceId = R.id.divider_top;
            View dividerTop = ViewBindings.findChildViewById(rootView, resourceId);
            if (dividerTop == null){
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all three children are found. A
            // different root type throws a ClassCastException, not the missing-view exception.
            return new FragmentAddVehicleDetailsBinding((ConstraintLayout) rootView, addVehicleItems,
                dividerBottom, dividerTop);
        }

        String resourceName = rootView.getResources().getResourceName(resourceId);
        // For example, if the items layout and the top divider exist but the bottom divider does
        // not, the message names the bottom divider's id.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }
}
