/*
 * Binds the views of the field_vehicle_registration layout to typed fields: an edit text, an icon
 * and one divider line. Unlike the other field layouts, it has no lower line. The inflate
 * overloads build the view tree, and bind checks its three children in order before building the
 * instance. The root RelativeLayout is stored both as rootView and as
 * registerVehicleRegistrationLayout.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FieldVehicleRegistrationBinding {

    /**
     * Same object as registerVehicleRegistrationLayout, because bind passes the root for both.
     */
    private final RelativeLayout rootView;

    public final EditText registerVehicleRegistrationEditText;

    public final ImageView registerVehicleRegistrationImageView;

    public final RelativeLayout registerVehicleRegistrationLayout;

    public final View registerVehicleRegistrationLine;

    private FieldVehicleRegistrationBinding(RelativeLayout relativeLayout, EditText editText, ImageView imageView, RelativeLayout relativeLayout2, View view) {
        this.rootView = relativeLayout;
        this.registerVehicleRegistrationEditText = editText;
        this.registerVehicleRegistrationImageView = imageView;
        this.registerVehicleRegistrationLayout = relativeLayout2;
        this.registerVehicleRegistrationLine = view;
    }

    public static FieldVehicleRegistrationBinding bind(View view) {
        // i is set before each lookup, so the exception names the first missing child. For
        // example, if the edit text and icon exist but the line does not, the message gives
        // registerVehicleRegistrationLine.
        int i = R.id.registerVehicleRegistrationEditText;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
        if (editText != null) {
            i = R.id.registerVehicleRegistrationImageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                // The root view doubles as the vehicle registration layout
                RelativeLayout relativeLayout = (RelativeLayout) view;
                // The cast above runs before this last lookup, so a root of another type throws
                // ClassCastException before the line is checked.
                i = R.id.registerVehicleRegistrationLine;
                View registrationLine = ViewBindings.findChildViewById(view, i);
                if (registrationLine != null) {
                    return new FieldVehicleRegistrationBinding(relativeLayout, editText, imageView, relativeLayout, registrationLine);
                }
            }
        }
        // Only one id is reported, because the checks stop at the first null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FieldVehicleRegistrationBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent and without attaching.
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static FieldVehicleRegistrationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false; z controls the addView below.
        View inflate = layoutInflater.inflate(R.layout.field_vehicle_registration, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRootLayout() {
        return this.rootView;
    }
}
