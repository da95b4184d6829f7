/*
 * Binds the faq_web_layout ConstraintLayout root to two children: a DwWebView and an included
 * contact-us section, which is wrapped in its own ContactUsViewBinding. bind finds each child by
 * ID below the root and throws a NullPointerException that names the first absent one. Both
 * inflate overloads end in bind.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.DwWebView;

import androidx.viewbinding.ViewBindings;

public final class FaqWebLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding rather than a view; the section's inner views are reached through its
     * fields.
     */
    @NonNull
    public final ContactUsViewBinding contactUs;

    @NonNull
    public final DwWebView faqWebView;

    private FaqWebLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ContactUsViewBinding contactUs,
                                @NonNull DwWebView faqWebView) {
        this.rootView = rootView;
        this.contactUs = contactUs;
        this.faqWebView = faqWebView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FaqWebLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FaqWebLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating with attach set to false returns the new root for bind, while parent still
        // supplies LayoutParams; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.faq_web_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, and it is cast only after both children are resolved.
     */
    @NonNull
    public static FaqWebLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out with its ID set.
        int id;
        missingId: {
            id = R.id.contactUs;
            // Looked up as a plain View because only its presence is checked here; its typed
            // children are resolved by ContactUsViewBinding.bind.
            View contactUs = ViewBindings.findChildViewById(rootView, id);
            if (contactUs == null) {
                break missingId;
            }
            // The nested binding is built before faqWebView is looked up, so it is created even
            // when that later lookup fails.
            ContactUsViewBinding binding_contactUs = ContactUsViewBinding.bind(contactUs);

            id = R.id.faqWebView;
            DwWebView faqWebView = ViewBindings.findChildViewById(rootView, id);
            if (faqWebView == null) {
                break missingId;
            }

            return new FaqWebLayoutBinding((ConstraintLayout) rootView, binding_contactUs, faqWebView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
