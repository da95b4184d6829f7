/*
 * Binds one entry of the more list, a LinearLayout root holding two dividers, an inner
 * LinearLayout, two images and two text views for the row and section names. inflate creates the
 * tree, and bind resolves the seven children by id, building the instance only when all are
 * present. One absent child aborts with a NullPointerException naming its id.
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

public final class MoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  /**
   * Distinct from the root: findChildViewById looks only below the root, so this field can never
   * be the root itself.
   */
  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final ImageView moreNavigateArrow;

  @NonNull
  public final ImageView rowIcon;

  @NonNull
  public final TextView rowName;

  @NonNull
  public final TextView sectionName;

  /**
   * Private, so every instance passes through bind's null checks.
   */
  private MoreItemBinding(@NonNull LinearLayout rootView, @NonNull View dividerBottom,
      @NonNull View dividerTop, @NonNull LinearLayout moreLayout,
      @NonNull ImageView moreNavigateArrow, @NonNull ImageView rowIcon, @NonNull TextView rowName,
      @NonNull TextView sectionName) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.moreLayout = moreLayout;
    this.moreNavigateArrow = moreNavigateArrow;
    this.rowIcon = rowIcon;
    this.rowName = rowName;
    this.sectionName = sectionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The two dividers are looked up first, so if dividerBottom and rowName were both absent,
    // divider_bottom would be named. Any break skips the return and lands on the throw.
    missingId: {
      id = R.id.divider_bottom;
      // Both dividers are plain Views and need no cast.
      View dividerBottom = ViewBindings.findChildViewById(rootView, R.id.divider_bottom);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, R.id.divider_top);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.more_layout;
      // Cast to LinearLayout; a different class under more_layout throws ClassCastException.
      LinearLayout moreLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.more_layout);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.more_navigate_arrow;
      ImageView moreNavigateArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.more_navigate_arrow);
      if (moreNavigateArrow == null) {
        break missingId;
      }

      id = R.id.row_icon;
      ImageView rowIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.row_icon);
      if (rowIcon == null) {
        break missingId;
      }

      id = R.id.row_name;
      TextView rowName = (TextView) ViewBindings.findChildViewById(rootView, R.id.row_name);
      if (rowName == null) {
        break missingId;
      }

      id = R.id.section_name;
      TextView sectionName = (TextView) ViewBindings.findChildViewById(rootView, R.id.section_name);
      if (sectionName == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new MoreItemBinding((LinearLayout) rootView, dividerBottom, dividerTop, moreLayout,
          moreNavigateArrow, rowIcon, rowName, sectionName);
    }
    // Converts the stored numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and no parent layout params are used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the item root, not the parent, comes back. This matters when the parent
    // is a list container that adds rows itself.
    View root = inflater.inflate(R.layout.more_item, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
