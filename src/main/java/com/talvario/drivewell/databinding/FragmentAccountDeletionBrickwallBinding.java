/*
 * Binds the layout shown once account deletion is confirmed: a ScrollView root holding a header
 * and a sub-header text. inflate builds the view tree, and bind checks that both texts exist
 * before returning a binding that holds all three views. A missing text stops binding with an
 * exception naming its id, so callers never get a binding with a null field.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAccountDeletionBrickwallBinding {

    /**
     * The cast in bind fixes this type, so an inflated layout whose root is not a ScrollView fails
     * with a ClassCastException, not the missing-view message.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView accountDeletionConfirmationHeader;

    @NonNull
    public final TextView accountDeletionConfirmationSubHeader;

    private FragmentAccountDeletionBrickwallBinding(

        @NonNull ScrollView rootView,
        @NonNull TextView accountDeletionConfirmationHeader,
        @NonNull TextView accountDeletionConfirmationSubHeader) {
        this.rootView = rootView;
        this.accountDeletionConfirmationHeader = accountDeletionConfirmationHeader;
        this.accountDeletionConfirmationSubHeader = accountDeletionConfirmationSubHeader;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public ScrollView getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountDeletionBrickwallBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays unattached
        // until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountDeletionBrickwallBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // The parent is only consulted here; it is not attached. Attaching happens in the next
        // step, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_account_deletion_brickwall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountDeletionBrickwallBinding bind(@NonNull View rootView) {
        int resourceId;

        missingId: {
            // The header is checked before the sub-header. When both are missing, the message
            // names the header.
            resourceId = R.id.account_deletion_confirmation_header;
            TextView accountDeletionConfirmationHeader = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (accountDeletionConfirmationHeader == null){
                break missingId;
            }

            resourceId = R.id.account_deletion_confirmation_sub_header;
            TextView accountDeletionConfirmationSubHeader = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (accountDeletionConfirmationSubHeader == null){
                break missingId;
            }

            // The cast happens only after both lookups succeed, so a missing child is reported
            // before a root of the wrong type would be.
            return new FragmentAccountDeletionBrickwallBinding((ScrollView) rootView,
                accountDeletionConfirmationHeader, accountDeletionConfirmationSubHeader);
        }

        // The exception is thrown on every path that leaves the labeled block by break, because
        // the successful path returns inside it.
        String resourceName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }
}
