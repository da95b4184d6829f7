/*
 * Holds typed references to the username_item layout: a RelativeLayout root with an add-friend
 * ImageView, a ProgressBar and two TextViews. The inflate overloads inflate R.layout.username_item
 * and give the root to bind. bind finds the four children in a fixed order, wrapping them in a new
 * instance when all are present. Otherwise it throws a NullPointerException naming the first
 * missing one.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class UsernameItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addFriendButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView userAddedText;

  @NonNull
  public final TextView username;

  /**
   * userAddedText and username are both TextViews, so these two parameters can be swapped without
   * a compile error; bind passes them in the declared order.
   */
  private UsernameItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addFriendButton, @NonNull ProgressBar progressBar,
      @NonNull TextView userAddedText, @NonNull TextView username) {
    this.rootView = rootView;
    this.addFriendButton = addFriendButton;
    this.progressBar = progressBar;
    this.userAddedText = userAddedText;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsernameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsernameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.username_item, parent, false);
    // parent must be non-null when attachToParent is true, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsernameItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of checks is add_friend_button, progress_bar, user_added_text, username. For
      // example, with only username absent, the first three lookups succeed and the message names
      // username.
      id = R.id.add_friend_button;
      // A view of another type under any of these ids throws ClassCastException at its cast, not
      // the missing-view exception.
      ImageView addFriendButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.add_friend_button);
      if (addFriendButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.user_added_text;
      TextView userAddedText = (TextView) ViewBindings.findChildViewById(rootView, R.id.user_added_text);
      if (userAddedText == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = (TextView) ViewBindings.findChildViewById(rootView, R.id.username);
      if (username == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the root must also be a RelativeLayout
      // for this cast.
      return new UsernameItemBinding((RelativeLayout) rootView, addFriendButton, progressBar,
          userAddedText, username);
    }
    // Turns the numeric id into its package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
