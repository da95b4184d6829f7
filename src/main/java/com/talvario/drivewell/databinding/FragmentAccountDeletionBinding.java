/*
 * Wraps the account-deletion layout, whose root is a ScrollView, and gives callers typed
 * references to its request button and its detail text. Both inflate overloads end in bind, which
 * looks up each required child by id. It then either builds the binding or throws an exception
 * naming the first id it could not find. Callers read the public fields, or call getRoot to hand
 * the whole tree to a fragment as its view.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAccountDeletionBinding {

    /**
     * Private, so callers reach it through getRootView, or through getRoot when a plain View is
     * enough.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button requestAccountDeletionButton;

    @NonNull
    public final TextView requestAccountDeletionDetailTextView;

    private FragmentAccountDeletionBinding(@NonNull ScrollView rootView,
        @NonNull Button requestAccountDeletionButton,
        @NonNull TextView requestAccountDeletionDetailTextView) {
        this.rootView = rootView;
        this.requestAccountDeletionButton = requestAccountDeletionButton;
        this.requestAccountDeletionDetailTextView = requestAccountDeletionDetailTextView;
    }

    @NonNull
    public View getRoot() {
        // Returns the same object as getRootView, widened to View.
        return getRootView();
    }

    @NonNull
    public ScrollView getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountDeletionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountDeletionBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Passing parent lets the inflater take layout params from it, and false stops it from
        // attaching the view. Attaching happens below only on request, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_account_deletion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountDeletionBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the code after the labeled block can name
        // whichever view was absent.
        int resourceId;

        missingId: {
            resourceId = R.id.requestAccountDeletionButton;
            Button requestAccountDeletionButton = (Button) ViewBindings.findChildViewById(rootView, resourceId);
            if (requestAccountDeletionButton == null){
                break missingId;
            }

            resourceId = R.id.requestAccountDeletionDetailTextView;
            TextView requestAccountDeletionDetailTextView = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (requestAccountDeletionDetailTextView == null){
                break missingId;
            }

            return new FragmentAccountDeletionBinding((ScrollView) rootView,
                requestAccountDeletionButton, requestAccountDeletionDetailTextView);
        }

        String resourceName = rootView.getResources().getResourceName(resourceId);
        // For example, if the button is found but the detail text is not, resourceId still holds
        // the detail text's id. The message then ends with that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }
}
