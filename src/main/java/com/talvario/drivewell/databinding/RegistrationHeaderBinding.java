/*
 * Wraps the registration header layout, whose RelativeLayout root contains one included
 * sub-layout. bind finds that include by ID, binds it through RegisterHeaderBinding, and stores
 * the result alongside the root.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class RegistrationHeaderBinding {
    private final RelativeLayout rootView;

    @NonNull
    public final RegisterHeaderBinding includeLayout;

    @NonNull
    public final RelativeLayout topRegisterLayout;

    private RegistrationHeaderBinding(@NonNull RelativeLayout rootView, @NonNull RegisterHeaderBinding includeLayout,
            @NonNull RelativeLayout topRegisterLayout) {
        this.rootView = rootView;
        this.includeLayout = includeLayout;
        this.topRegisterLayout = topRegisterLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegistrationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RegistrationHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.registration_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RegistrationHeaderBinding bind(@NonNull View rootView) {
        // Only include_layout is looked up, so it is the only ID the failure path can report; any
        // checking of views inside the include is done by RegisterHeaderBinding.bind.
        int id = R.id.include_layout;
        View includeLayout = ViewBindings.findChildViewById(rootView, R.id.include_layout);
        if (includeLayout != null) {
            RegisterHeaderBinding include = RegisterHeaderBinding.bind(includeLayout);

            // The root is passed twice because topRegisterLayout is the root itself, so a root
            // that is not a RelativeLayout fails here with ClassCastException.
            return new RegistrationHeaderBinding((RelativeLayout) rootView, include, (RelativeLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
