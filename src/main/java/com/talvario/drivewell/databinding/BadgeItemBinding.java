/*
 * Binds the badge_item layout, a RelativeLayout with two ImageViews, a SeekBar and a title
 * TextView, to typed references. Either inflate overload builds the tree and calls bind. bind
 * looks up the children by ID in declaration order and either constructs the binding or throws
 * naming the first missing ID.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class BadgeItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  /**
   * Typed as SeekBar, so the layout view with this ID must be a SeekBar or a subclass for bind's
   * cast to pass.
   */
  @NonNull
  public final SeekBar badgeProgressbarBar;

  @NonNull
  public final ImageView badgeProgressbarImage;

  @NonNull
  public final TextView badgeTitle;

  private BadgeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView badgeImage,
      @NonNull SeekBar badgeProgressbarBar, @NonNull ImageView badgeProgressbarImage,
      @NonNull TextView badgeTitle) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.badgeProgressbarBar = badgeProgressbarBar;
    this.badgeProgressbarImage = badgeProgressbarImage;
    this.badgeTitle = badgeTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. addView performs the attachment and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.badge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // id tracks the lookup in progress. For example, if only badge_title is missing, the first
    // three checks pass and the break reports badge_title.
    missingId: {
      id = R.id.badge_image;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.badge_image);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.badge_progressbar_bar;
      SeekBar badgeProgressbarBar = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.badge_progressbar_bar);
      if (badgeProgressbarBar == null) {
        break missingId;
      }

      id = R.id.badge_progressbar_image;
      ImageView badgeProgressbarImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.badge_progressbar_image);
      if (badgeProgressbarImage == null) {
        break missingId;
      }

      id = R.id.badge_title;
      TextView badgeTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.badge_title);
      if (badgeTitle == null) {
        break missingId;
      }

      return new BadgeItemBinding((RelativeLayout) rootView, badgeImage, badgeProgressbarBar,
          badgeProgressbarImage, badgeTitle);
    }
    // The NullPointerException carries the resource name and is thrown before any binding object
    // exists, so no partially filled instance escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
