/*
 * Binds the custom_daily_summary_metric_item_total layout, a ConstraintLayout root holding a label
 * TextView and a value TextView, to one object with final fields. inflate builds the view tree and
 * passes it to bind, or a caller can bind a tree it already has. bind throws when either TextView
 * is absent, so a returned instance has no null fields.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class CustomDailySummaryMetricItemTotalBinding {
  private final ConstraintLayout rootView;

  /**
   * This is the same view as rootView, because bind passes the cast root for both arguments.
   */
  public final ConstraintLayout constraintLayout;

  public final TextView itemLabel;

  public final TextView itemValue;

  private CustomDailySummaryMetricItemTotalBinding(ConstraintLayout rootView,
      ConstraintLayout constraintLayout, TextView itemLabel, TextView itemValue) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.itemLabel = itemLabel;
    this.itemValue = itemValue;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CustomDailySummaryMetricItemTotalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so the inflater returns the layout's own root
   * instead of parent, and the root is then added by hand. parent must be non-null when
   * attachToParent is true.
   */
  public static CustomDailySummaryMetricItemTotalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_daily_summary_metric_item_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomDailySummaryMetricItemTotalBinding bind(View rootView) {
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // was not found. For example, if item_label is found and item_value is not, the message names
    // item_value.
    missingId: {
      id = R.id.item_label;
      TextView itemLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_label);
      if (itemLabel == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_value);
      if (itemValue == null) {
        break missingId;
      }

      return new CustomDailySummaryMetricItemTotalBinding((ConstraintLayout) rootView,
          constraintLayout, itemLabel, itemValue);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
