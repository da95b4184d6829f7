/*
 * Binds the views of the field_phone layout to typed fields: one phone edit text, an icon and two
 * divider lines. The inflate overloads build the view tree, and bind checks each required child in
 * turn before building the instance. The root RelativeLayout is held both as rootView and as
 * registerPhoneLayout, and both getRoot and getRootLayout return it.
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

public final class FieldPhoneBinding {

    /**
     * Same object as registerPhoneLayout; bind passes the root for both.
     */
    private final RelativeLayout rootView;

    public final EditText registerPhoneEditText;

    public final ImageView registerPhoneImageView;

    public final RelativeLayout registerPhoneLayout;

    public final View registerPhoneLine;

    public final View registerTokenBelowLine;

    private FieldPhoneBinding(RelativeLayout relativeLayout, EditText editText, ImageView imageView, RelativeLayout relativeLayout2, View view, View view2) {
        this.rootView = relativeLayout;
        this.registerPhoneEditText = editText;
        this.registerPhoneImageView = imageView;
        this.registerPhoneLayout = relativeLayout2;
        this.registerPhoneLine = view;
        this.registerTokenBelowLine = view2;
    }

    public static FieldPhoneBinding bind(View view) {
        // i is reassigned before each lookup, so the exception names the first id that is missing.
        // For example, if the edit text, image view and phone line are all found but the lower
        // line is not, the message gives registerTokenBelowLine.
        int i = R.id.registerPhoneEditText;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
        if (editText != null) {
            i = R.id.registerPhoneImageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                // The root view doubles as the phone layout
                RelativeLayout relativeLayout = (RelativeLayout) view;
                // The cast above runs before the two line lookups, so a root of another type
                // throws ClassCastException before they are checked.
                i = R.id.registerPhoneLine;
                View phoneLine = ViewBindings.findChildViewById(view, i);
                if (phoneLine != null) {
                    i = R.id.registerTokenBelowLine;
                    View belowLine = ViewBindings.findChildViewById(view, i);
                    if (belowLine != null) {
                        return new FieldPhoneBinding(relativeLayout, editText, imageView, relativeLayout, phoneLine, belowLine);
                    }
                }
            }
        }
        // Only one missing id is reported per call, because the checks stop at the first null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FieldPhoneBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent and without attaching.
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static FieldPhoneBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here; the z flag alone decides whether addView runs.
        View inflate = layoutInflater.inflate(R.layout.field_phone, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRootLayout() {
        return this.rootView;
    }
}
