/*
 * Binds the field_activation_code layout, a RelativeLayout root holding an EditText, an ImageView
 * and two plain Views, all of them required. The root is also exposed as activationCodeLayout, so
 * that field and getRoot return the same object. bind checks the children in field order and
 * throws a NullPointerException that names the first missing ID. The inflate overloads hand their
 * freshly inflated root to bind.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FieldActivationCodeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText activationCodeEditText;

    @NonNull
    public final ImageView activationCodeImageView;

    /**
     * The same instance as rootView, not a separate child.
     */
    @NonNull
    public final RelativeLayout activationCodeLayout;

    /**
     * Typed as plain View, so any view class carrying this ID satisfies bind.
     */
    @NonNull
    public final View activationCodeLine;

    /**
     * Its ID name is also used by the contract-number binding; R.id entries are shared across the
     * app, so both layouts resolve it to the same integer, and each binding searches only its own
     * root.
     */
    @NonNull
    public final View registerTokenBelowLine;

    /**
     * Stores the views unchecked; bind guarantees each is non-null and that activationCodeLayout
     * is the root.
     */
    private FieldActivationCodeBinding(@NonNull RelativeLayout rootView, @NonNull EditText activationCodeEditText,
                                       @NonNull ImageView activationCodeImageView,
                                       @NonNull RelativeLayout activationCodeLayout, @NonNull View activationCodeLine,
                                       @NonNull View registerTokenBelowLine) {
        this.rootView = rootView;
        this.activationCodeEditText = activationCodeEditText;
        this.activationCodeImageView = activationCodeImageView;
        this.activationCodeLayout = activationCodeLayout;
        this.activationCodeLine = activationCodeLine;
        this.registerTokenBelowLine = registerTokenBelowLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FieldActivationCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FieldActivationCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflating with attach set to false keeps the new root as the return value for bind; when
        // attaching is requested, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.field_activation_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FieldActivationCodeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out with its ID set.
        int id;
        missingId: {
            id = R.id.activationCodeEditText;
            EditText activationCodeEditText = ViewBindings.findChildViewById(rootView, id);
            if (activationCodeEditText == null) {
                break missingId;
            }

            id = R.id.activationCodeImageView;
            ImageView activationCodeImageView = ViewBindings.findChildViewById(rootView, id);
            if (activationCodeImageView == null) {
                break missingId;
            }

            // Taken from the root instead of looked up, because findChildViewById does not return
            // the root. The cast comes after the first two lookups, so a root missing
            // activationCodeEditText reports that ID before a non-RelativeLayout root could raise
            // ClassCastException.
            RelativeLayout activationCodeLayout = (RelativeLayout) rootView;

            id = R.id.activationCodeLine;
            View activationCodeLine = ViewBindings.findChildViewById(rootView, id);
            if (activationCodeLine == null) {
                break missingId;
            }

            id = R.id.registerTokenBelowLine;
            View registerTokenBelowLine = ViewBindings.findChildViewById(rootView, id);
            if (registerTokenBelowLine == null) {
                break missingId;
            }

            // rootView is cast again here, after the earlier cast has already proved its type.
            return new FieldActivationCodeBinding((RelativeLayout) rootView, activationCodeEditText,
                    activationCodeImageView, activationCodeLayout, activationCodeLine, registerTokenBelowLine);
        }
        // Reached only after a break, with id still holding the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
