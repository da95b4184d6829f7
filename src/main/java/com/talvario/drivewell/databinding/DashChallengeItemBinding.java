/*
 * Holds typed references to the views of the dash_challenge_item layout, so callers can read and
 * update its badge icon, badge name, two progress texts and linear progress indicator without
 * repeating lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child in a fixed order and either returns an instance holding all of them
 * or throws on the first one it cannot find. The fields are final, so one instance stays tied to
 * one view tree for its whole life.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class DashChallengeItemBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the ConstraintLayout that bind
   * requires the layout's root to be.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearProgressIndicator achievementProgressBar;

  @NonNull
  public final ImageView challengeBadgeIcon;

  @NonNull
  public final TextView challengeBadgeName;

  @NonNull
  public final TextView challengeBadgeProgressCompleteText;

  @NonNull
  public final TextView challengeBadgeProgressText;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found
   * non-null.
   */
  private DashChallengeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator achievementProgressBar, @NonNull ImageView challengeBadgeIcon,
      @NonNull TextView challengeBadgeName, @NonNull TextView challengeBadgeProgressCompleteText,
      @NonNull TextView challengeBadgeProgressText) {
    this.rootView = rootView;
    this.achievementProgressBar = achievementProgressBar;
    this.challengeBadgeIcon = challengeBadgeIcon;
    this.challengeBadgeName = challengeBadgeName;
    this.challengeBadgeProgressCompleteText = challengeBadgeProgressCompleteText;
    this.challengeBadgeProgressText = challengeBadgeProgressText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashChallengeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashChallengeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given. The parent still supplies the
    // root's layout params, and the addView below does the attaching, so the value returned here
    // is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.dash_challenge_item, parent, false);
    // When attachToParent is true, parent must be non-null, or this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree inflated from this layout, such as one already on screen. rootView must
   * itself be a ConstraintLayout, or the cast at construction throws ClassCastException after all
   * lookups pass.
   */
  @NonNull
  public static DashChallengeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is set before each lookup so that, on a break, it names the view that failed. If several
    // are missing, only the first in this order is reported: progress bar, icon, name, complete
    // text, progress text.
    missingId: {
      id = R.id.achievement_progress_bar;
      LinearProgressIndicator achievementProgressBar = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.achievement_progress_bar);
      if (achievementProgressBar == null) {
        break missingId;
      }

      id = R.id.challenge_badge_icon;
      ImageView challengeBadgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.challenge_badge_icon);
      if (challengeBadgeIcon == null) {
        break missingId;
      }

      id = R.id.challenge_badge_name;
      TextView challengeBadgeName = (TextView) ViewBindings.findChildViewById(rootView, R.id.challenge_badge_name);
      if (challengeBadgeName == null) {
        break missingId;
      }

      id = R.id.challenge_badge_progress_complete_text;
      TextView challengeBadgeProgressCompleteText = (TextView) ViewBindings.findChildViewById(rootView, R.id.challenge_badge_progress_complete_text);
      if (challengeBadgeProgressCompleteText == null) {
        break missingId;
      }

      id = R.id.challenge_badge_progress_text;
      TextView challengeBadgeProgressText = (TextView) ViewBindings.findChildViewById(rootView, R.id.challenge_badge_progress_text);
      if (challengeBadgeProgressText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, so every field really is non-null, as its
      // annotation states.
      return new DashChallengeItemBinding((ConstraintLayout) rootView, achievementProgressBar,
          challengeBadgeIcon, challengeBadgeName, challengeBadgeProgressCompleteText,
          challengeBadgeProgressText);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, so the
    // message names the layout entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
