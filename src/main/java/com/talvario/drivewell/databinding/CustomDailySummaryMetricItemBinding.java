/*
 * Binds the custom_daily_summary_metric_item layout: a ConstraintLayout root with an icon, four
 * TextViews and a constraint Group. Callers either inflate it or pass an existing root to bind.
 * bind looks up all six ids in order and returns a binding only when each is found; otherwise it
 * throws a NullPointerException naming the first missing one.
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
import androidx.constraintlayout.widget.Group;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class CustomDailySummaryMetricItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group holds no children. It references other views by id and applies its
   * visibility to them, so toggling it shows or hides them together.
   */
  @NonNull
  public final Group durationContainer;

  @NonNull
  public final TextView itemDurationLabel;

  @NonNull
  public final TextView itemDurationValue;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemLabel;

  @NonNull
  public final TextView itemValue;

  private CustomDailySummaryMetricItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group durationContainer, @NonNull TextView itemDurationLabel,
      @NonNull TextView itemDurationValue, @NonNull ImageView itemIcon,
      @NonNull TextView itemLabel, @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.durationContainer = durationContainer;
    this.itemDurationLabel = itemDurationLabel;
    this.itemDurationValue = itemDurationValue;
    this.itemIcon = itemIcon;
    this.itemLabel = itemLabel;
    this.itemValue = itemValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDailySummaryMetricItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's layout_ attributes are not turned into layout params
    // until it is added to a container that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDailySummaryMetricItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the item root as the inflater's result, so bind searches it rather than the
    // parent. addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_daily_summary_metric_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDailySummaryMetricItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    missingId: {
      id = R.id.duration_container;
      // The Group is found like any other child through its own id, even though it draws nothing.
      Group durationContainer = (Group) ViewBindings.findChildViewById(rootView, id);
      if (durationContainer == null) {
        break missingId;
      }

      id = R.id.item_duration_label;
      TextView itemDurationLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemDurationLabel == null) {
        break missingId;
      }

      id = R.id.item_duration_value;
      TextView itemDurationValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemDurationValue == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_label;
      TextView itemLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      // Casting here throws ClassCastException if the root is not a ConstraintLayout, which
      // happens only after all six lookups passed.
      return new CustomDailySummaryMetricItemBinding((ConstraintLayout) rootView, durationContainer,
          itemDurationLabel, itemDurationValue, itemIcon, itemLabel, itemValue);
    }
    // Only a break gets here. For example, if item_label is absent, id holds item_label and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
