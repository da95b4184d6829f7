/*
 * Binds a leaderboard entry whose root is a FrameLayout. The root holds an empty-state text, a
 * divider and a ConstraintLayout with rank, name, description, miles and score texts. Callers
 * either inflate the entry or pass an existing tree to bind. bind resolves the eight children in
 * order and throws on the first that is absent. The returned instance keeps the root and each
 * child, so text can be set later without further lookups.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class LeaderboardItemBinding implements ViewBinding {
  /**
   * The root is typed as FrameLayout, so bind's final cast fails for a root of any other layout
   * class even when every child is present.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  /**
   * This view sits beside the item ConstraintLayout under the same root. bind requires both of
   * them to be present in the tree.
   */
  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ConstraintLayout leaderboardItem;

  @NonNull
  public final TextView leaderboardItemDescription;

  @NonNull
  public final TextView leaderboardItemMiles;

  @NonNull
  public final TextView leaderboardItemName;

  @NonNull
  public final TextView leaderboardItemRank;

  @NonNull
  public final TextView leaderboardItemScore;

  private LeaderboardItemBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull TextView emptyView, @NonNull ConstraintLayout leaderboardItem,
      @NonNull TextView leaderboardItemDescription, @NonNull TextView leaderboardItemMiles,
      @NonNull TextView leaderboardItemName, @NonNull TextView leaderboardItemRank,
      @NonNull TextView leaderboardItemScore) {
    this.rootView = rootView;
    this.divider = divider;
    this.emptyView = emptyView;
    this.leaderboardItem = leaderboardItem;
    this.leaderboardItemDescription = leaderboardItemDescription;
    this.leaderboardItemMiles = leaderboardItemMiles;
    this.leaderboardItemName = leaderboardItemName;
    this.leaderboardItemRank = leaderboardItemRank;
    this.leaderboardItemScore = leaderboardItemScore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This form uses no parent, so the entry root's layout_ attributes are not applied as layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The entry is inflated with parent for layout parameters only and then added manually. A true
    // attachToParent therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.leaderboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardItemBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before every lookup lets a single throw after the block report exactly which
    // child was missing. For example, if leaderboardItemMiles is absent, id still holds
    // R.id.leaderboardItemMiles at the break.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = (TextView) ViewBindings.findChildViewById(rootView, R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.leaderboardItem;
      ConstraintLayout leaderboardItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.leaderboardItem);
      if (leaderboardItem == null) {
        break missingId;
      }

      id = R.id.leaderboardItemDescription;
      TextView leaderboardItemDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaderboardItemDescription);
      if (leaderboardItemDescription == null) {
        break missingId;
      }

      id = R.id.leaderboardItemMiles;
      TextView leaderboardItemMiles = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaderboardItemMiles);
      if (leaderboardItemMiles == null) {
        break missingId;
      }

      id = R.id.leaderboardItemName;
      TextView leaderboardItemName = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaderboardItemName);
      if (leaderboardItemName == null) {
        break missingId;
      }

      id = R.id.leaderboardItemRank;
      TextView leaderboardItemRank = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaderboardItemRank);
      if (leaderboardItemRank == null) {
        break missingId;
      }

      id = R.id.leaderboardItemScore;
      TextView leaderboardItemScore = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaderboardItemScore);
      if (leaderboardItemScore == null) {
        break missingId;
      }

      // The FrameLayout cast is the last step. A root of the wrong class is therefore reported
      // only after all eight children were found.
      return new LeaderboardItemBinding((FrameLayout) rootView, divider, emptyView, leaderboardItem,
          leaderboardItemDescription, leaderboardItemMiles, leaderboardItemName, leaderboardItemRank,
          leaderboardItemScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
