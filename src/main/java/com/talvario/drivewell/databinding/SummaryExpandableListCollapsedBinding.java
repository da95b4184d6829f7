/*
 * Binds the summary_expandable_list_collapsed layout, a CardView root holding a distraction type
 * label, a custom group indicator image, metric change and metric value text views, and a trend
 * icon. The layout can be inflated through either inflate overload or bound from an existing root.
 * Bind checks the five ids in a fixed order and throws a NullPointerException naming the first one
 * missing. A caller therefore either gets every field filled or gets no binding at all.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class SummaryExpandableListCollapsedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView distractionType;

  @NonNull
  public final ImageView groupIndicatorCustom;

  @NonNull
  public final TextView metricChange;

  @NonNull
  public final TextView metricValue;

  @NonNull
  public final ImageView trendIcon;

  private SummaryExpandableListCollapsedBinding(@NonNull CardView rootView,
      @NonNull TextView distractionType, @NonNull ImageView groupIndicatorCustom,
      @NonNull TextView metricChange, @NonNull TextView metricValue,
      @NonNull ImageView trendIcon) {
    this.rootView = rootView;
    this.distractionType = distractionType;
    this.groupIndicatorCustom = groupIndicatorCustom;
    this.metricChange = metricChange;
    this.metricValue = metricValue;
    this.trendIcon = trendIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryExpandableListCollapsedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryExpandableListCollapsedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is never attached here. When attachToParent is true, it is added below
    // through parent.addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.summary_expandable_list_collapsed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryExpandableListCollapsedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: distraction_type, group_indicator_custom, metric_change,
    // metric_value, trend_icon. If both metric_change and trend_icon were absent, only
    // metric_change would be reported, because the block is left at the first failure.
    missingId: {
      id = R.id.distraction_type;
      TextView distractionType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distractionType == null) {
        break missingId;
      }

      id = R.id.group_indicator_custom;
      // The found view is cast to ImageView, so a view with this id but a different widget type
      // throws ClassCastException rather than the missing-view error.
      ImageView groupIndicatorCustom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (groupIndicatorCustom == null) {
        break missingId;
      }

      id = R.id.metric_change;
      TextView metricChange = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (metricChange == null) {
        break missingId;
      }

      id = R.id.metric_value;
      TextView metricValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (metricValue == null) {
        break missingId;
      }

      id = R.id.trend_icon;
      ImageView trendIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (trendIcon == null) {
        break missingId;
      }

      // The root must be a CardView; every child has already been checked non-null before the
      // constructor is reached.
      return new SummaryExpandableListCollapsedBinding((CardView) rootView, distractionType,
          groupIndicatorCustom, metricChange, metricValue, trendIcon);
    }
    // Reached only through a break, so id is always one of the five lookups above.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
