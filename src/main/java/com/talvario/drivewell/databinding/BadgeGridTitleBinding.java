/*
 * Binds the badge_grid_title layout, a LinearLayout with an achievements title, a see_all TextView
 * and a LinearLayout named seeAllComplete, to typed references. inflate hands the new root to
 * bind. bind checks each child in order and throws naming the first ID not found.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class BadgeGridTitleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView achievementsTitle;

  @NonNull
  public final TextView seeAll;

  /**
   * A LinearLayout rather than a TextView, so the view with ID see_all_complete must be a
   * LinearLayout or the cast in bind fails.
   */
  @NonNull
  public final LinearLayout seeAllComplete;

  private BadgeGridTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView achievementsTitle,
      @NonNull TextView seeAll, @NonNull LinearLayout seeAllComplete) {
    this.rootView = rootView;
    this.achievementsTitle = achievementsTitle;
    this.seeAll = seeAll;
    this.seeAllComplete = seeAllComplete;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeGridTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeGridTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params. Attaching is left to addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.badge_grid_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeGridTitleBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // With achievements_title present and see_all missing, the break leaves id at R.id.see_all,
    // and see_all_complete is never searched.
    missingId: {
      id = R.id.achievements_title;
      TextView achievementsTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.achievements_title);
      if (achievementsTitle == null) {
        break missingId;
      }

      id = R.id.see_all;
      TextView seeAll = (TextView) ViewBindings.findChildViewById(rootView, R.id.see_all);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.see_all_complete;
      LinearLayout seeAllComplete = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.see_all_complete);
      if (seeAllComplete == null) {
        break missingId;
      }

      // Only reached when all three lookups returned non-null views.
      return new BadgeGridTitleBinding((LinearLayout) rootView, achievementsTitle, seeAll,
          seeAllComplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
