/*
 * Binds the quadrant_achievements layout, a LinearLayout root with a title, body text and image.
 * The inflate overloads end in bind, which looks up the three children by id and throws naming the
 * first missing one. The fourth field, achievementsLayout, is not looked up; it is the root view
 * itself, so it and getRoot return the same object.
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

import androidx.viewbinding.ViewBindings;

public final class QuadrantAchievementsBinding implements ViewBinding {
  /**
   * Same object as achievementsLayout; both are set from rootView in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView achievementBodyText;

  @NonNull
  public final ImageView achievementImageView;

  @NonNull
  public final TextView achievementTitle;

  /**
   * Refers to the root, not a child, so it needs no lookup and can never be missing.
   */
  @NonNull
  public final LinearLayout achievementsLayout;

  private QuadrantAchievementsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView achievementBodyText, @NonNull ImageView achievementImageView,
      @NonNull TextView achievementTitle, @NonNull LinearLayout achievementsLayout) {
    this.rootView = rootView;
    this.achievementBodyText = achievementBodyText;
    this.achievementImageView = achievementImageView;
    this.achievementTitle = achievementTitle;
    this.achievementsLayout = achievementsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuadrantAchievementsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuadrantAchievementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.quadrant_achievements, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuadrantAchievementsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break here leaves id on the failing lookup. For example, a missing title reports
    // R.id.achievementTitle after the body text and image were found.
    missingId: {
      id = R.id.achievementBodyText;
      TextView achievementBodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (achievementBodyText == null) {
        break missingId;
      }

      id = R.id.achievementImageView;
      ImageView achievementImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (achievementImageView == null) {
        break missingId;
      }

      id = R.id.achievementTitle;
      TextView achievementTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (achievementTitle == null) {
        break missingId;
      }

      // Reuses the root instead of searching for it, so no null check or break is needed for this
      // field.
      LinearLayout achievementsLayout = (LinearLayout) rootView;

      // The root is cast to LinearLayout twice, once here and once above, and passed as both
      // rootView and achievementsLayout. A non-LinearLayout root fails at the earlier cast.
      return new QuadrantAchievementsBinding((LinearLayout) rootView, achievementBodyText,
          achievementImageView, achievementTitle, achievementsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
