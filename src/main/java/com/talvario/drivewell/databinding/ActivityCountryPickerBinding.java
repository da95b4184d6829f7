/*
 * A view binding for the country picker screen, holding the root ConstraintLayout, a RecyclerView
 * for the country list and a Toolbar. inflate() builds R.layout.activity_country_picker and passes
 * it to bind(), which resolves both children by id and throws if either is missing.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityCountryPickerBinding {
    public final RecyclerView countriesList;
    private final ConstraintLayout rootView;
    public final Toolbar toolbar;

    private ActivityCountryPickerBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = constraintLayout;
        this.countriesList = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Looks up countriesList first, then toolbar. If countriesList is missing, the exception names
     * it and toolbar is never looked up.
     */
    public static ActivityCountryPickerBinding bind(View view) {
        int id = R.id.countriesList;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
                // The bound view must itself be a ConstraintLayout, since it is cast to become the
                // root.
                return new ActivityCountryPickerBinding((ConstraintLayout) view, recyclerView, toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityCountryPickerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The one-argument inflate() arrives here with a null parent and false, so the tree is
     * returned unattached. Passing attachToParent true requires a non-null viewGroup.
     */
    public static ActivityCountryPickerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_country_picker, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
