/*
 * Binds the views of the field_tos_acceptance layout to typed fields: a checkbox, the frame around
 * it and a description text. The inflate overloads build the view tree, and bind checks each child
 * in order. Only if all are present does it build the instance with the root cast to
 * ConstraintLayout. Unlike the other field bindings, the root is held only in rootView.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FieldTosAcceptanceBinding {

    /**
     * The layout root, returned by getRootLayout and, widened to View, by getRoot.
     */
    private final ConstraintLayout rootView;

    public final CheckBox chkTosAccept;

    public final FrameLayout frmCheckboxContainer;

    public final TextView txtTosAcceptanceDesc;

    private FieldTosAcceptanceBinding(ConstraintLayout constraintLayout, CheckBox checkBox, FrameLayout frameLayout, TextView textView) {
        this.rootView = constraintLayout;
        this.chkTosAccept = checkBox;
        this.frmCheckboxContainer = frameLayout;
        this.txtTosAcceptanceDesc = textView;
    }

    public static FieldTosAcceptanceBinding bind(View view) {
        // i holds the id of the current lookup, so the exception names the first missing child.
        // For example, if the checkbox and frame are found but the text is not, the message names
        // txt_tos_acceptance_desc.
        int i = R.id.chk_tos_accept;
        CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, i);
        if (checkBox != null) {
            i = R.id.frm_checkbox_container;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (frameLayout != null) {
                i = R.id.txt_tos_acceptance_desc;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    // The ConstraintLayout cast runs only after all three lookups succeed.
                    return new FieldTosAcceptanceBinding((ConstraintLayout) view, checkBox, frameLayout, textView);
                }
            }
        }
        // Checks stop at the first null, so one call reports one missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FieldTosAcceptanceBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public static FieldTosAcceptanceBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is used only for layout attributes; z alone decides whether the view is added
        // to it.
        View inflate = layoutInflater.inflate(R.layout.field_tos_acceptance, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }
}
