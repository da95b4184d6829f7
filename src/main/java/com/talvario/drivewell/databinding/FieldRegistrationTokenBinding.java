/*
 * Binds the views of the field_registration_token layout to typed fields: a token edit text, an
 * icon, and lines above and below the field. The inflate overloads build the view tree, and bind
 * checks its four required children in order before building the instance. The root RelativeLayout
 * is stored both as rootView and as registerTokenLayout.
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

public final class FieldRegistrationTokenBinding {

    /**
     * Same object as registerTokenLayout, since bind passes the root for both.
     */
    private final RelativeLayout rootView;

    public final View registerTokenAboveLine;

    public final View registerTokenBelowLine;

    public final EditText registerTokenEditText;

    public final ImageView registerTokenImageView;

    public final RelativeLayout registerTokenLayout;

    private FieldRegistrationTokenBinding(RelativeLayout relativeLayout, View view, View view2, EditText editText, ImageView imageView, RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.registerTokenAboveLine = view;
        this.registerTokenBelowLine = view2;
        this.registerTokenEditText = editText;
        this.registerTokenImageView = imageView;
        this.registerTokenLayout = relativeLayout2;
    }

    public static FieldRegistrationTokenBinding bind(View view) {
        // Because i is updated before each lookup, the exception names the first missing id. For
        // example, if the above line exists but the below line does not, the message gives
        // registerTokenBelowLine.
        int i = R.id.registerTokenAboveLine;
        View aboveLine = ViewBindings.findChildViewById(view, i);
        if (aboveLine != null) {
            i = R.id.registerTokenBelowLine;
            View belowLine = ViewBindings.findChildViewById(view, i);
            if (belowLine != null) {
                i = R.id.registerTokenEditText;
                EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
                if (editText != null) {
                    i = R.id.registerTokenImageView;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                    // Here the root is cast only after all four lookups succeed, so a missing
                    // child is always reported before any ClassCastException from a root of
                    // another type.
                    if (imageView != null) {
                        // The root view doubles as the token layout
                        RelativeLayout relativeLayout = (RelativeLayout) view;
                        return new FieldRegistrationTokenBinding(relativeLayout, aboveLine, belowLine, editText, imageView, relativeLayout);
                    }
                }
            }
        }
        // Reached at the first null lookup; only that one id is named.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FieldRegistrationTokenBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and leaves the view unattached.
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static FieldRegistrationTokenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is fixed at false, so z controls attachment through the addView call below.
        View inflate = layoutInflater.inflate(R.layout.field_registration_token, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRootLayout() {
        return this.rootView;
    }
}
