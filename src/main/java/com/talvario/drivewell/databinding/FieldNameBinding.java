/*
 * Binds the views of the field_name layout to typed fields, so callers can reach its three text
 * inputs, its icon and its two divider lines without repeated id lookups. Either inflate overload
 * builds the view tree and hands it to bind. bind looks up each required child in a fixed order
 * and creates the instance only when every one is present. The root RelativeLayout is stored
 * twice, as rootView and as registerNameLayout, and both getRoot and getRootLayout return it.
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

public final class FieldNameBinding {

    /**
     * Same object as registerNameLayout, because bind passes the root for both constructor
     * arguments.
     */
    private final RelativeLayout rootView;

    public final EditText registerFirstNameEditText;

    public final ImageView registerNameImageView;

    public final RelativeLayout registerNameLayout;

    public final View registerNameLine;

    public final EditText registerNamePrimaryEditText;

    public final EditText registerNameSecondaryEditText;

    public final View registerTokenBelowLine;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private FieldNameBinding(RelativeLayout relativeLayout, EditText editText, ImageView imageView, RelativeLayout relativeLayout2, View view, EditText editText2, EditText editText3, View view2) {
        this.rootView = relativeLayout;
        this.registerFirstNameEditText = editText;
        this.registerNameImageView = imageView;
        this.registerNameLayout = relativeLayout2;
        this.registerNameLine = view;
        this.registerNamePrimaryEditText = editText2;
        this.registerNameSecondaryEditText = editText3;
        this.registerTokenBelowLine = view2;
    }

    public static FieldNameBinding bind(View view) {
        // i always holds the id of the lookup just made, so a failed check reports the first
        // missing view in this order. For example, if the edit text is found but the image view is
        // not, the message names registerNameImageView.
        int i = R.id.registerFirstNameEditText;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
        if (editText != null) {
            i = R.id.registerNameImageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                // The root view doubles as the name layout
                RelativeLayout relativeLayout = (RelativeLayout) view;
                // The cast above runs before this lookup, so a root that is not a RelativeLayout
                // fails with ClassCastException before the line and the other two edit texts are
                // checked.
                i = R.id.registerNameLine;
                View nameLine = ViewBindings.findChildViewById(view, i);
                if (nameLine != null) {
                    i = R.id.registerNamePrimaryEditText;
                    EditText editText2 = (EditText) ViewBindings.findChildViewById(view, i);
                    if (editText2 != null) {
                        i = R.id.registerNameSecondaryEditText;
                        EditText editText3 = (EditText) ViewBindings.findChildViewById(view, i);
                        if (editText3 != null) {
                            i = R.id.registerTokenBelowLine;
                            View belowLine = ViewBindings.findChildViewById(view, i);
                            if (belowLine != null) {
                                return new FieldNameBinding(relativeLayout, editText, imageView, relativeLayout, nameLine, editText2, editText3, belowLine);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. Later ids are never checked, so each call reports only
        // one missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FieldNameBinding inflate(LayoutInflater layoutInflater) {
        // The view is not attached anywhere; the caller must add getRoot() to a hierarchy itself.
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static FieldNameBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is passed so the root's layout attributes resolve against it. Attaching is
        // left to addView below, so it happens only when z is true.
        View inflate = layoutInflater.inflate(R.layout.field_name, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRootLayout() {
        return this.rootView;
    }
}
