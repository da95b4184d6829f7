/*
 * Binds the checkbox layout, a FrameLayout holding one CheckBox, to a typed field, with inflate
 * overloads that end in bind.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class CheckboxBinding {
    private final FrameLayout rootView;

    public final CheckBox checkbox;

    private CheckboxBinding(FrameLayout rootView, CheckBox checkbox) {
        this.rootView = rootView;
        this.checkbox = checkbox;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static CheckboxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CheckboxBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Returns the layout's own root by not attaching here; addView below attaches it only when
        // requested.
        View root = inflater.inflate(R.layout.checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckboxBinding bind(View rootView) {
        // With a single required view, no labeled block is needed; a missing id throws immediately
        // with its resource name.
        int id = R.id.checkbox;
        CheckBox checkbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        if (checkbox == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the root is not a FrameLayout.
        return new CheckboxBinding((FrameLayout) rootView, checkbox);
    }
}
