/*
 * Binds the view_input_phone_number layout: a LinearLayout root with an AppCompatEditText, two
 * AppCompatTextViews and an AppCompatImageView looked up by ID. Callers either inflate the layout,
 * which then calls bind, or call bind directly on a root they already hold. Either way an instance
 * exists only if all four children are present and of the expected classes.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ViewInputPhoneNumberBinding {
    /**
     * bind casts the supplied root to this LinearLayout type; getRoot returns the same object as a
     * View.
     */
    private final LinearLayout rootView;

    public final AppCompatEditText phoneNumber;

    public final AppCompatTextView phoneNumberCode;

    public final AppCompatTextView phoneNumberCountry;

    public final AppCompatImageView phoneNumberIcon;

    private ViewInputPhoneNumberBinding(LinearLayout rootView, AppCompatEditText phoneNumber,
            AppCompatTextView phoneNumberCode, AppCompatTextView phoneNumberCountry,
            AppCompatImageView phoneNumberIcon) {
        this.rootView = rootView;
        this.phoneNumber = phoneNumber;
        this.phoneNumberCode = phoneNumberCode;
        this.phoneNumberCountry = phoneNumberCountry;
        this.phoneNumberIcon = phoneNumberIcon;
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    /**
     * Checks phoneNumber, phoneNumberCode, phoneNumberCountry and phoneNumberIcon in that order;
     * the first null exits the labeled block with id naming that view. For example, a missing
     * phoneNumberIcon after three successful lookups reports phoneNumberIcon.
     */
    public static ViewInputPhoneNumberBinding bind(View rootView) {
        int id;
        missingId: {
            AppCompatEditText phoneNumber;
            id = R.id.phoneNumber;
            // The cast throws ClassCastException if the view with this ID is not an
            // AppCompatEditText or a subclass of it.
            phoneNumber = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (phoneNumber == null) {
                break missingId;
            }

            AppCompatTextView phoneNumberCode;
            id = R.id.phoneNumberCode;
            phoneNumberCode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberCode == null) {
                break missingId;
            }

            AppCompatTextView phoneNumberCountry;
            id = R.id.phoneNumberCountry;
            phoneNumberCountry = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberCountry == null) {
                break missingId;
            }

            AppCompatImageView phoneNumberIcon;
            id = R.id.phoneNumberIcon;
            phoneNumberIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (phoneNumberIcon == null) {
                break missingId;
            }

            return new ViewInputPhoneNumberBinding((LinearLayout) rootView, phoneNumber,
                    phoneNumberCode, phoneNumberCountry, phoneNumberIcon);
        }
        // getResourceName turns the numeric ID into its full resource name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewInputPhoneNumberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false, then adds the root itself, so the returned binding wraps the layout root and
     * not the parent; parent must be non-null when attachToParent is true.
     */
    public static ViewInputPhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_input_phone_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
