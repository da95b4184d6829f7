/*
 * Binds the views of the field_username layout to typed fields: a username edit text, an icon and
 * two divider lines. The inflate overloads create the view tree, and bind looks up each child in
 * turn, starting with the lower line. It builds the instance only when every child is present. The
 * root RelativeLayout is exposed both as rootView and as registerUsernameLayout.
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

public final class FieldUsernameBinding {

    /**
     * Same object as registerUsernameLayout; bind passes the root for both.
     */
    private final RelativeLayout rootView;

    public final View registerTokenBelowLine;

    public final EditText registerUsernameEditText;

    public final ImageView registerUsernameImageView;

    public final RelativeLayout registerUsernameLayout;

    public final View registerUsernameLine;

    private FieldUsernameBinding(RelativeLayout relativeLayout, View view, EditText editText, ImageView imageView, RelativeLayout relativeLayout2, View view2) {
        this.rootView = relativeLayout;
        this.registerTokenBelowLine = view;
        this.registerUsernameEditText = editText;
        this.registerUsernameImageView = imageView;
        this.registerUsernameLayout = relativeLayout2;
        this.registerUsernameLine = view2;
    }

    public static FieldUsernameBinding bind(View view) {
        // This lower line is checked first, so when it is missing together with any other child,
        // the exception names registerTokenBelowLine. i always holds the id of the lookup just
        // made.
        int i = R.id.registerTokenBelowLine;
        View belowLine = ViewBindings.findChildViewById(view, i);
        if (belowLine != null) {
            i = R.id.registerUsernameEditText;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
            if (editText != null) {
                i = R.id.registerUsernameImageView;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    // The root view doubles as the username layout
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    // The cast above runs before this lookup, so a root that is not a
                    // RelativeLayout throws ClassCastException before the username line is
                    // checked.
                    i = R.id.registerUsernameLine;
                    View usernameLine = ViewBindings.findChildViewById(view, i);
                    if (usernameLine != null) {
                        return new FieldUsernameBinding(relativeLayout, belowLine, editText, imageView, relativeLayout, usernameLine);
                    }
                }
            }
        }
        // Thrown at the first null lookup; later ids go unchecked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FieldUsernameBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static FieldUsernameBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Attaching is never left to the inflater; it happens only through addView, when z is
        // true.
        View inflate = layoutInflater.inflate(R.layout.field_username, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRootLayout() {
        return this.rootView;
    }
}
