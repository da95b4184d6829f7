/*
 * Binds the add-friend screen: a RelativeLayout root holding an add-by-username text, an
 * empty-list message, a ListView and a progress bar. inflate creates the tree and hands it to
 * bind. bind looks up the four children in the order of the fields and builds the binding only
 * when all are present. Otherwise it throws an exception naming the first absent id. Callers keep
 * the binding and work with its fields. For example, they can fill the list, or switch between the
 * message and the progress bar.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentAddFriendBinding {

    /**
     * Kept private and exposed as a RelativeLayout through getRootView, so layout-specific calls
     * need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView addByUsername;

    @NonNull
    public final TextView addFriendEmptyMessage;

    @NonNull
    public final ListView addFriendListview;

    @NonNull
    public final ProgressBar progressBar;

    private FragmentAddFriendBinding(@NonNull RelativeLayout rootView,
        @NonNull TextView addByUsername, @NonNull TextView addFriendEmptyMessage,
        @NonNull ListView addFriendListview, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.addByUsername = addByUsername;
        this.addFriendEmptyMessage = addFriendEmptyMessage;
        this.addFriendListview = addFriendListview;
        this.progressBar = progressBar;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // A shortcut for inflating with no parent and no attachment. The caller then places the
        // returned root itself, for example as a fragment's view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // The parent is consulted only for layout params here. Adding the view to it is left to
        // the step below, which runs only when attachToParent is true and so needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_add_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddFriendBinding bind(@NonNull View rootView) {
        // Overwritten before each lookup, so after a break it names exactly the view whose lookup
        // returned null.
        int resourceId;

        missingId: {
            // The lookups run in this fixed order. If both the username text and the list are
            // missing, only the username text's id is reported.
            resourceId = R.id.add_by_username;
            TextView addByUsername = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (addByUsername == null){
                break missingId;
            }

            resourceId = R.id.add_friend_empty_message;
            TextView addFriendEmptyMessage = (TextView) ViewBindings.findChildViewById(rootView, resourceId);
            if (addFriendEmptyMessage == null){
                break missingId;
            }

            resourceId = R.id.add_friend_listview;
            ListView addFriendListview = (ListView) ViewBindings.findChildViewById(rootView, resourceId);
            if (addFriendListview == null){
                break missingId;
            }

            resourceId = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, resourceId);
            if (progressBar == null){
                break missingId;
            }

            // The root is cast to RelativeLayout only after every child is found. A root of
            // another type then fails with a ClassCastException.
            return new FragmentAddFriendBinding((RelativeLayout) rootView, addByUsername,
                addFriendEmptyMessage, addFriendListview, progressBar);
        }

        String resourceName = rootView.getResources().getResourceName(resourceId);
        // The resource name in the message comes from the root view's own Resources, resolved from
        // the id that failed last.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }
}
