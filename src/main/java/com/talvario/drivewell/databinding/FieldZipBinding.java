/*
 * Binds the views of the field_zip layout to typed fields: a zip code edit text, an icon and two
 * divider lines. The inflate overloads build the view tree, and bind checks each child in order,
 * building the instance only if all are present. The root RelativeLayout is held both as rootView
 * and as registerZipLayout.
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

public final class FieldZipBinding {

    /**
     * Same object as registerZipLayout; getRoot and getRootLayout both return it.
     */
    private final RelativeLayout rootView;

    public final EditText edittextZipcode;

    public final View registerTokenBelowLine;

    public final ImageView registerZipImageView;

    public final RelativeLayout registerZipLayout;

    public final View registerZipLine;

    private FieldZipBinding(RelativeLayout relativeLayout, EditText editText, View view, ImageView imageView, RelativeLayout relativeLayout2, View view2) {
        this.rootView = relativeLayout;
        this.edittextZipcode = editText;
        this.registerTokenBelowLine = view;
        this.registerZipImageView = imageView;
        this.registerZipLayout = relativeLayout2;
        this.registerZipLine = view2;
    }

    public static FieldZipBinding bind(View view) {
        // i holds the id of the lookup just made, so the exception names the first missing child.
        // For example, if the edit text is found but the lower line is not, the message names
        // registerTokenBelowLine.
        int i = R.id.edittext_zipcode;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
        if (editText != null) {
            i = R.id.registerTokenBelowLine;
            View belowLine = ViewBindings.findChildViewById(view, i);
            if (belowLine != null) {
                i = R.id.registerZipImageView;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    // The root view doubles as the zip layout
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    // The cast above runs before this lookup, so a root that is not a
                    // RelativeLayout throws ClassCastException before the zip line is checked.
                    i = R.id.registerZipLine;
                    View zipLine = ViewBindings.findChildViewById(view, i);
                    if (zipLine != null) {
                        return new FieldZipBinding(relativeLayout, editText, belowLine, imageView, relativeLayout, zipLine);
                    }
                }
            }
        }
        // Thrown at the first null lookup; the remaining ids are not checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FieldZipBinding inflate(LayoutInflater layoutInflater) {
        // The view is neither given a parent nor attached.
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static FieldZipBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent only resolves layout attributes; the view is added to it only when z is true.
        View inflate = layoutInflater.inflate(R.layout.field_zip, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRootLayout() {
        return this.rootView;
    }
}
