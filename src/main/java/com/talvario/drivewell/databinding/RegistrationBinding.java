/*
 * Holds typed references to the views of the registration layout so callers can reach them without
 * repeated lookups. A caller either inflates the layout through one of the inflate methods, which
 * then delegate to bind, or passes an already inflated root straight to bind. bind checks eight
 * required child views in a fixed order. It builds the immutable holder only when every one is
 * found, and otherwise throws naming the first missing ID. The root must itself be a ScrollView,
 * and it is exposed both through getRoot and as the registrationLayout field.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class RegistrationBinding {
    /**
     * Kept private, so callers reach it only through getRoot; it is the same object as
     * registrationLayout.
     */
    private final ScrollView rootView;

    @NonNull
    public final RelativeLayout errorSummaryLayout;

    @NonNull
    public final RelativeLayout registerButton;

    @NonNull
    public final LinearLayout registerButtonFooter;

    @NonNull
    public final LinearLayout registerButtonHeader;

    @NonNull
    public final LinearLayout registerLayout;

    @NonNull
    public final RelativeLayout registerTopLevelLayout;

    /**
     * Not looked up as a child: bind fills it by casting the root itself, so this field and
     * getRoot return the same ScrollView.
     */
    @NonNull
    public final ScrollView registrationLayout;

    @NonNull
    public final ProgressBar standardButtonLoading;

    @NonNull
    public final TextView standardButtonText;

    /**
     * Private so that instances come only from bind, after every view has been checked non-null.
     */
    private RegistrationBinding(@NonNull ScrollView rootView, @NonNull RelativeLayout errorSummaryLayout,
            @NonNull RelativeLayout registerButton, @NonNull LinearLayout registerButtonFooter,
            @NonNull LinearLayout registerButtonHeader, @NonNull LinearLayout registerLayout,
            @NonNull RelativeLayout registerTopLevelLayout, @NonNull ScrollView registrationLayout,
            @NonNull ProgressBar standardButtonLoading, @NonNull TextView standardButtonText) {
        this.rootView = rootView;
        this.errorSummaryLayout = errorSummaryLayout;
        this.registerButton = registerButton;
        this.registerButtonFooter = registerButtonFooter;
        this.registerButtonHeader = registerButtonHeader;
        this.registerLayout = registerLayout;
        this.registerTopLevelLayout = registerTopLevelLayout;
        this.registrationLayout = registrationLayout;
        this.standardButtonLoading = standardButtonLoading;
        this.standardButtonText = standardButtonText;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is not attached anywhere and gets no layout params from a
     * container.
     */
    @NonNull
    public static RegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegistrationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root rather
        // than the parent, which is what bind must search. parent is still passed so the root gets
        // layout params generated from it. When attachToParent is true, parent must be non-null
        // because addView is then called on it.
        View root = inflater.inflate(R.layout.registration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and stop at the first null. id always holds the ID currently
     * being checked, so the exception names exactly the first missing view. For example, if
     * errorSummaryLayout is found but register_button is not, id is R.id.register_button when
     * control falls through to the throw.
     */
    @NonNull
    public static RegistrationBinding bind(@NonNull View rootView) {
        int id = R.id.errorSummaryLayout;
        RelativeLayout errorSummaryLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.errorSummaryLayout);
        if (errorSummaryLayout != null) {
            id = R.id.register_button;
            RelativeLayout registerButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.register_button);
            if (registerButton != null) {
                id = R.id.register_button_footer;
                LinearLayout registerButtonFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.register_button_footer);
                if (registerButtonFooter != null) {
                    id = R.id.register_button_header;
                    LinearLayout registerButtonHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.register_button_header);
                    if (registerButtonHeader != null) {
                        id = R.id.registerLayout;
                        LinearLayout registerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.registerLayout);
                        if (registerLayout != null) {
                            id = R.id.registerTopLevelLayout;
                            RelativeLayout registerTopLevelLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.registerTopLevelLayout);
                            if (registerTopLevelLayout != null) {
                                // The root is reused here rather than searched for. This cast runs
                                // before the last two lookups, so a root that is not a ScrollView
                                // fails with ClassCastException even if later views are missing.
                                ScrollView registrationLayout = (ScrollView) rootView;
                                id = R.id.standardButtonLoading;
                                ProgressBar standardButtonLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.standardButtonLoading);
                                if (standardButtonLoading != null) {
                                    id = R.id.standardButtonText;
                                    TextView standardButtonText = (TextView) ViewBindings.findChildViewById(rootView, R.id.standardButtonText);
                                    if (standardButtonText != null) {
                                        return new RegistrationBinding((ScrollView) rootView, errorSummaryLayout, registerButton, registerButtonFooter, registerButtonHeader, registerLayout, registerTopLevelLayout, registrationLayout, standardButtonLoading, standardButtonText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full resource name for the message, and
        // the failure is reported as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
