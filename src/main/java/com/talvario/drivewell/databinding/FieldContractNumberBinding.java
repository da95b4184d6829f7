/*
 * Binds the field_contract_number layout, a RelativeLayout root with a divider View, an EditText,
 * an icon ImageView and a registerTokenBelowLine View. The root is also exposed as contractLayout,
 * so that field and getRoot are the same object. The inflate overloads pass their new root to
 * bind, which resolves the four children in order and throws a NullPointerException that names the
 * first missing ID.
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

public final class FieldContractNumberBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as plain View, so bind accepts any view class under this ID.
     */
    @NonNull
    public final View contractDivider;

    @NonNull
    public final EditText contractEditText;

    @NonNull
    public final ImageView contractIcon;

    /**
     * The same object as rootView, not a looked-up child.
     */
    @NonNull
    public final RelativeLayout contractLayout;

    @NonNull
    public final View registerTokenBelowLine;

    /**
     * Trusts its arguments; bind supplies only non-null views, with contractLayout equal to
     * rootView.
     */
    private FieldContractNumberBinding(@NonNull RelativeLayout rootView, @NonNull View contractDivider,
                                       @NonNull EditText contractEditText, @NonNull ImageView contractIcon,
                                       @NonNull RelativeLayout contractLayout, @NonNull View registerTokenBelowLine) {
        this.rootView = rootView;
        this.contractDivider = contractDivider;
        this.contractEditText = contractEditText;
        this.contractIcon = contractIcon;
        this.contractLayout = contractLayout;
        this.registerTokenBelowLine = registerTokenBelowLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FieldContractNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FieldContractNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflating with attach set to false returns the new root, which bind needs; parent must
        // be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.field_contract_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FieldContractNumberBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out with its ID set.
        int id;
        missingId: {
            // id is set before each lookup, so a failure names the right view; for example, if the
            // divider and edit text are found but contract_icon is not, the message names
            // contract_icon.
            id = R.id.contract_divider;
            View contractDivider = ViewBindings.findChildViewById(rootView, id);
            if (contractDivider == null) {
                break missingId;
            }

            id = R.id.contract_edit_text;
            EditText contractEditText = ViewBindings.findChildViewById(rootView, id);
            if (contractEditText == null) {
                break missingId;
            }

            id = R.id.contract_icon;
            ImageView contractIcon = ViewBindings.findChildViewById(rootView, id);
            if (contractIcon == null) {
                break missingId;
            }

            // The root is cast only after the first three lookups, so a missing child among them
            // is reported before any ClassCastException from a wrong root type.
            RelativeLayout contractLayout = (RelativeLayout) rootView;

            // This ID name also appears in the activation-code binding, but the lookup searches
            // only below this root, so a view elsewhere on the screen cannot satisfy it.
            id = R.id.registerTokenBelowLine;
            View registerTokenBelowLine = ViewBindings.findChildViewById(rootView, id);
            if (registerTokenBelowLine == null) {
                break missingId;
            }

            return new FieldContractNumberBinding((RelativeLayout) rootView, contractDivider, contractEditText,
                    contractIcon, contractLayout, registerTokenBelowLine);
        }
        // Runs only after a break and turns the failing integer ID into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
