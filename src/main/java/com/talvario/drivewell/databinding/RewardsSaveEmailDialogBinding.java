/*
 * Gives typed access to the email field and the loading indicator of the save-email dialog layout.
 * inflate builds R.layout.rewards_save_email_dialog, adds it to the parent only when asked, and
 * hands the root to bind. bind finds the EditText and then the ProgressBar, throwing a
 * NullPointerException that names the first absent id; once built, the fields never change.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class RewardsSaveEmailDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText rewardsEmail;

  @NonNull
  public final ProgressBar rewardsLoading;

  private RewardsSaveEmailDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText rewardsEmail, @NonNull ProgressBar rewardsLoading) {
    this.rootView = rootView;
    this.rewardsEmail = rewardsEmail;
    this.rewardsLoading = rewardsLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsSaveEmailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardsSaveEmailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching is done by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.rewards_save_email_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsSaveEmailDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A missing rewards_email ends the search before rewards_loading is looked up, so when both
    // are absent the message names rewards_email.
    missingId: {
      id = R.id.rewards_email;
      EditText rewardsEmail = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (rewardsEmail == null) {
        break missingId;
      }

      id = R.id.rewards_loading;
      ProgressBar rewardsLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (rewardsLoading == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after both
      // children are found.
      return new RewardsSaveEmailDialogBinding((RelativeLayout) rootView, rewardsEmail,
          rewardsLoading);
    }
    // Runs only after a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
