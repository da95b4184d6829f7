/*
 * Binds the profile dialog layout, R.layout.dialog_profile: a close button, a rounded profile
 * picture, name and score texts, an achievements LinearLayout and four badge ImageViews. inflate
 * builds the tree and calls bind, which looks up all ten children by id and stores them in final
 * fields. Every view must exist; the first missing id ends bind with a NullPointerException, and
 * the root must be a RelativeLayout for the final cast to succeed.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBindings;

public final class DialogProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogCloseButton;

  /**
   * Found by its own id like every other field; bind does not check which views it contains.
   */
  @NonNull
  public final LinearLayout leaderboardItemAchievementsLayout;

  /**
   * The badges are numbered 0 to 3 as separate fields, not an array, so code that loops over them
   * must list all four.
   */
  @NonNull
  public final ImageView leaderboardItemBadge0;

  @NonNull
  public final ImageView leaderboardItemBadge1;

  @NonNull
  public final ImageView leaderboardItemBadge2;

  @NonNull
  public final ImageView leaderboardItemBadge3;

  /**
   * Typed as the RoundedImageView from the makeramen library, so its rounding setters can be
   * called without a cast.
   */
  @NonNull
  public final RoundedImageView profilePic;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scoreLabel;

  @NonNull
  public final TextView userName;

  /**
   * Private, so every instance passes through bind and holds ten non-null views.
   */
  private DialogProfileBinding(@NonNull RelativeLayout rootView, @NonNull Button dialogCloseButton,
      @NonNull LinearLayout leaderboardItemAchievementsLayout,
      @NonNull ImageView leaderboardItemBadge0, @NonNull ImageView leaderboardItemBadge1,
      @NonNull ImageView leaderboardItemBadge2, @NonNull ImageView leaderboardItemBadge3,
      @NonNull RoundedImageView profilePic, @NonNull TextView score, @NonNull TextView scoreLabel,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.dialogCloseButton = dialogCloseButton;
    this.leaderboardItemAchievementsLayout = leaderboardItemAchievementsLayout;
    this.leaderboardItemBadge0 = leaderboardItemBadge0;
    this.leaderboardItemBadge1 = leaderboardItemBadge1;
    this.leaderboardItemBadge2 = leaderboardItemBadge2;
    this.leaderboardItemBadge3 = leaderboardItemBadge3;
    this.profilePic = profilePic;
    this.score = score;
    this.scoreLabel = scoreLabel;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot false keeps the returned view as the
    // dialog_profile root, which bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.dialog_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // Ids mix camelCase, such as R.id.dialogCloseButton, with snake_case, such as
    // R.id.profile_pic, while every field name is camelCase.
    missingId: {
      id = R.id.dialogCloseButton;
      Button dialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseButton == null) {
        break missingId;
      }

      id = R.id.leaderboardItemAchievementsLayout;
      LinearLayout leaderboardItemAchievementsLayout = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItemAchievementsLayout == null) {
        break missingId;
      }

      id = R.id.leaderboardItemBadge0;
      ImageView leaderboardItemBadge0 = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItemBadge0 == null) {
        break missingId;
      }

      id = R.id.leaderboardItemBadge1;
      ImageView leaderboardItemBadge1 = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItemBadge1 == null) {
        break missingId;
      }

      id = R.id.leaderboardItemBadge2;
      ImageView leaderboardItemBadge2 = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItemBadge2 == null) {
        break missingId;
      }

      // If leaderboardItemBadge3 is the only missing view, the five lookups before it succeed and
      // the break reports R.id.leaderboardItemBadge3, skipping profile_pic through user_name.
      id = R.id.leaderboardItemBadge3;
      ImageView leaderboardItemBadge3 = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItemBadge3 == null) {
        break missingId;
      }

      id = R.id.profile_pic;
      RoundedImageView profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.score_label;
      TextView scoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (scoreLabel == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new DialogProfileBinding((RelativeLayout) rootView, dialogCloseButton,
          leaderboardItemAchievementsLayout, leaderboardItemBadge0, leaderboardItemBadge1,
          leaderboardItemBadge2, leaderboardItemBadge3, profilePic, score, scoreLabel, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
