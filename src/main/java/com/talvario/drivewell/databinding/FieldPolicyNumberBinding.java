/*
 * Binds the views of the field_policy_number layout to typed fields: a policy number edit text, an
 * icon and two divider lines. The inflate overloads create the view tree and pass it to bind. bind
 * looks up each child in a fixed order and builds the instance only when all are found; otherwise
 * it throws with the missing id's resource name. The root RelativeLayout is exposed both as
 * rootView and as registerPolicyNumberLayout.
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

public final class FieldPolicyNumberBinding {

    /**
     * Shares its object with registerPolicyNumberLayout and is what getRoot and getRootLayout
     * return.
     */
    private final RelativeLayout rootView;

    public final EditText registerPolicyNumberEditText;

    public final ImageView registerPolicyNumberImageView;

    public final RelativeLayout registerPolicyNumberLayout;

    public final View registerPolicyNumberLine;

    public final View registerTokenBelowLine;

    private FieldPolicyNumberBinding(RelativeLayout relativeLayout, EditText editText, ImageView imageView, RelativeLayout relativeLayout2, View view, View view2) {
        this.rootView = relativeLayout;
        this.registerPolicyNumberEditText = editText;
        this.registerPolicyNumberImageView = imageView;
        this.registerPolicyNumberLayout = relativeLayout2;
        this.registerPolicyNumberLine = view;
        this.registerTokenBelowLine = view2;
    }

    public static FieldPolicyNumberBinding bind(View view) {
        // i tracks the id of the current lookup, so the exception names whichever check failed
        // first. For example, if only the image view is missing, the message names
        // registerPolicyNumberImageView.
        int i = R.id.registerPolicyNumberEditText;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
        if (editText != null) {
            i = R.id.registerPolicyNumberImageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                // The root view doubles as the policy number layout
                RelativeLayout relativeLayout = (RelativeLayout) view;
                i = R.id.registerPolicyNumberLine;
                View policyNumberLine = ViewBindings.findChildViewById(view, i);
                if (policyNumberLine != null) {
                    // The same id is looked up in the name, phone, token, username and zip
                    // bindings. Each lookup searches only under its own root, so the view found
                    // here is this layout's own view.
                    i = R.id.registerTokenBelowLine;
                    View belowLine = ViewBindings.findChildViewById(view, i);
                    if (belowLine != null) {
                        return new FieldPolicyNumberBinding(relativeLayout, editText, imageView, relativeLayout, policyNumberLine, belowLine);
                    }
                }
            }
        }
        // Thrown at the first null lookup, so later ids are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FieldPolicyNumberBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and does not attach the result.
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static FieldPolicyNumberBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent only supplies the context for layout attributes; attaching happens below, and
        // only when z is true.
        View inflate = layoutInflater.inflate(R.layout.field_policy_number, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRootLayout() {
        return this.rootView;
    }
}
