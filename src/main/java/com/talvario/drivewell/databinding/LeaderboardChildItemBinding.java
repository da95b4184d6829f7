/*
 * Gives typed access to one leaderboard row: a rounded photo, a username, four badge images, two
 * achievement containers and a divider. inflate turns the row layout into views and passes the
 * root to bind. bind resolves nine children in a fixed order and stops by throwing at the first
 * one that is absent. A new instance is built only when every lookup succeeds, so every public
 * field of a returned binding refers to a view in the tree under getRoot.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBindings;

public final class LeaderboardChildItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is declared as a plain View, so bind accepts whatever view class carries this ID and
   * applies no cast to it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout leaderboardItemAchievementsLayout;

  /**
   * The four badge slots are separate fields numbered 0 to 3 rather than a collection, so code
   * filling them addresses each one by name.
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
   * RoundedImageView comes from the makeramen library. The cast in bind requires the layout to use
   * that class or a subclass at this ID.
   */
  @NonNull
  public final RoundedImageView leaderboardItemPhoto;

  @NonNull
  public final TextView leaderboardItemUsername;

  @NonNull
  public final LinearLayout linAchievementsContainer;

  private LeaderboardChildItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout leaderboardItemAchievementsLayout,
      @NonNull ImageView leaderboardItemBadge0, @NonNull ImageView leaderboardItemBadge1,
      @NonNull ImageView leaderboardItemBadge2, @NonNull ImageView leaderboardItemBadge3,
      @NonNull RoundedImageView leaderboardItemPhoto, @NonNull TextView leaderboardItemUsername,
      @NonNull LinearLayout linAchievementsContainer) {
    this.rootView = rootView;
    this.divider = divider;
    this.leaderboardItemAchievementsLayout = leaderboardItemAchievementsLayout;
    this.leaderboardItemBadge0 = leaderboardItemBadge0;
    this.leaderboardItemBadge1 = leaderboardItemBadge1;
    this.leaderboardItemBadge2 = leaderboardItemBadge2;
    this.leaderboardItemBadge3 = leaderboardItemBadge3;
    this.leaderboardItemPhoto = leaderboardItemPhoto;
    this.leaderboardItemUsername = leaderboardItemUsername;
    this.linAchievementsContainer = linAchievementsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This form uses no parent, so the row root's layout_ attributes are not applied as layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent but not attached by inflate, so it gets parent-specific
    // layout parameters. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.leaderboard_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardChildItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress. A break out of this block lands on the
    // throw with the first missing child's ID, and the remaining lookups are skipped.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.leaderboardItemAchievementsLayout;
      LinearLayout leaderboardItemAchievementsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.leaderboardItemAchievementsLayout);
      if (leaderboardItemAchievementsLayout == null) {
        break missingId;
      }

      id = R.id.leaderboardItemBadge0;
      ImageView leaderboardItemBadge0 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.leaderboardItemBadge0);
      if (leaderboardItemBadge0 == null) {
        break missingId;
      }

      id = R.id.leaderboardItemBadge1;
      ImageView leaderboardItemBadge1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.leaderboardItemBadge1);
      if (leaderboardItemBadge1 == null) {
        break missingId;
      }

      id = R.id.leaderboardItemBadge2;
      ImageView leaderboardItemBadge2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.leaderboardItemBadge2);
      if (leaderboardItemBadge2 == null) {
        break missingId;
      }

      id = R.id.leaderboardItemBadge3;
      ImageView leaderboardItemBadge3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.leaderboardItemBadge3);
      if (leaderboardItemBadge3 == null) {
        break missingId;
      }

      id = R.id.leaderboardItemPhoto;
      // A view found under this ID but of another class throws ClassCastException from the cast.
      // That happens before the null check, so this case never reaches the missing-view message.
      RoundedImageView leaderboardItemPhoto = (RoundedImageView) ViewBindings.findChildViewById(rootView, R.id.leaderboardItemPhoto);
      if (leaderboardItemPhoto == null) {
        break missingId;
      }

      id = R.id.leaderboardItemUsername;
      TextView leaderboardItemUsername = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaderboardItemUsername);
      if (leaderboardItemUsername == null) {
        break missingId;
      }

      id = R.id.lin_achievements_container;
      LinearLayout linAchievementsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.lin_achievements_container);
      if (linAchievementsContainer == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups returned non-null.
      return new LeaderboardChildItemBinding((LinearLayout) rootView, divider,
          leaderboardItemAchievementsLayout, leaderboardItemBadge0, leaderboardItemBadge1,
          leaderboardItemBadge2, leaderboardItemBadge3, leaderboardItemPhoto,
          leaderboardItemUsername, linAchievementsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
