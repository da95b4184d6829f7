/*
 * Holds typed references to the views of the variable_leaderboard_item layout: a name text and its
 * container, a SeekBar, a navigate image, a ranking text and the ConstraintLayout root. Both
 * inflate overloads end in bind, and bind can also take a view that is already inflated. bind
 * looks up each required child by id and throws a NullPointerException naming the first one it
 * cannot find, so any instance it returns has every field set.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class VariableLeaderboardItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView leaderboardName;

  @NonNull
  public final LinearLayout leaderboardNameContainer;

  @NonNull
  public final SeekBar leaderboardProgress;

  @NonNull
  public final ImageView navigate;

  @NonNull
  public final TextView userRanking;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child with this
   * id.
   */
  @NonNull
  public final ConstraintLayout variableLeaderboardItem;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private VariableLeaderboardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView leaderboardName, @NonNull LinearLayout leaderboardNameContainer,
      @NonNull SeekBar leaderboardProgress, @NonNull ImageView navigate,
      @NonNull TextView userRanking, @NonNull ConstraintLayout variableLeaderboardItem) {
    this.rootView = rootView;
    this.leaderboardName = leaderboardName;
    this.leaderboardNameContainer = leaderboardNameContainer;
    this.leaderboardProgress = leaderboardProgress;
    this.navigate = navigate;
    this.userRanking = userRanking;
    this.variableLeaderboardItem = variableLeaderboardItem;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VariableLeaderboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VariableLeaderboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, but parent is still passed so the inflater can build
    // layout params that suit it. With attachToParent true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.variable_leaderboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VariableLeaderboardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the view that was
    // missing. Reaching the return means all five children were found.
    missingId: {
      id = R.id.leaderboard_name;
      TextView leaderboardName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardName == null) {
        break missingId;
      }

      id = R.id.leaderboard_name_container;
      LinearLayout leaderboardNameContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardNameContainer == null) {
        break missingId;
      }

      id = R.id.leaderboard_progress;
      SeekBar leaderboardProgress = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (leaderboardProgress == null) {
        break missingId;
      }

      id = R.id.navigate;
      ImageView navigate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }

      id = R.id.user_ranking;
      TextView userRanking = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userRanking == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException instead
      // of the missing-view error.
      ConstraintLayout variableLeaderboardItem = (ConstraintLayout) rootView;

      return new VariableLeaderboardItemBinding((ConstraintLayout) rootView, leaderboardName,
          leaderboardNameContainer, leaderboardProgress, navigate, userRanking,
          variableLeaderboardItem);
    }
    // Reached only through a break. It turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
