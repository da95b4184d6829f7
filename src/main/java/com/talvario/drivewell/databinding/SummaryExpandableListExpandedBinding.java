/*
 * Binds the summary_expandable_list_expanded layout, a CardView root holding a bar chart, a nested
 * combo-box layout, text views, divider views and a navigation link. Bind first finds the
 * combo-box view and wraps it in its own binding through MetricChangeComboBoxBinding.bind. It then
 * finds the chart, the inner ConstraintLayout, the two text views, the four dividers and the link,
 * in that order. A missing id stops the search and is named in a NullPointerException. The
 * finished binding exposes the nested binding instead of the raw combo-box view.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.github.mikephil.charting.charts.BarChart;

import androidx.viewbinding.ViewBindings;

public final class SummaryExpandableListExpandedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the binding built from the change_details_combo_box view, not the view itself. Its child
   * views are reached through this object.
   */
  @NonNull
  public final MetricChangeComboBoxBinding changeDetailsComboBox;

  /**
   * BarChart comes from the MPAndroidChart library. Bind only finds and casts it and does not
   * configure it.
   */
  @NonNull
  public final BarChart chart;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView dailyDetails;

  @NonNull
  public final TextView distractionHelpText;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View navDivider;

  @NonNull
  public final TextView navigationLink;

  private SummaryExpandableListExpandedBinding(@NonNull CardView rootView,
      @NonNull MetricChangeComboBoxBinding changeDetailsComboBox, @NonNull BarChart chart,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView dailyDetails,
      @NonNull TextView distractionHelpText, @NonNull View dividerBottom,
      @NonNull View dividerMiddle, @NonNull View dividerTop, @NonNull View navDivider,
      @NonNull TextView navigationLink) {
    this.rootView = rootView;
    this.changeDetailsComboBox = changeDetailsComboBox;
    this.chart = chart;
    this.constraintLayout = constraintLayout;
    this.dailyDetails = dailyDetails;
    this.distractionHelpText = distractionHelpText;
    this.dividerBottom = dividerBottom;
    this.dividerMiddle = dividerMiddle;
    this.dividerTop = dividerTop;
    this.navDivider = navDivider;
    this.navigationLink = navigationLink;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryExpandableListExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryExpandableListExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. With attachToParent true, the view is added by
    // addView below, and parent must not be null.
    View root = inflater.inflate(R.layout.summary_expandable_list_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryExpandableListExpandedBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before it searches, so a break leaves id naming the view that was
    // absent. If divider_middle is missing, for example, divider_top and the later ids are never
    // searched, and only divider_middle is reported.
    missingId: {
      id = R.id.change_details_combo_box;
      View changeDetailsComboBox = ViewBindings.findChildViewById(rootView, id);
      if (changeDetailsComboBox == null) {
        break missingId;
      }
      // The nested bind runs before any other lookup below. If that call throws, chart and the
      // later ids are never checked, and the error comes from the nested binding instead of this
      // block.
      MetricChangeComboBoxBinding binding_changeDetailsComboBox = MetricChangeComboBoxBinding.bind(changeDetailsComboBox);

      id = R.id.chart;
      BarChart chart = (BarChart) ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      // This looks up a child ConstraintLayout by id. It is separate from the CardView root.
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.daily_details;
      TextView dailyDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dailyDetails == null) {
        break missingId;
      }

      id = R.id.distraction_help_text;
      TextView distractionHelpText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distractionHelpText == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      // The dividers are kept as plain View, so no cast is applied and any widget type with this
      // id is accepted.
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.divider_middle;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.nav_divider;
      View navDivider = ViewBindings.findChildViewById(rootView, id);
      if (navDivider == null) {
        break missingId;
      }

      id = R.id.navigation_link;
      TextView navigationLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (navigationLink == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast fails after all ten lookups have already
      // succeeded.
      return new SummaryExpandableListExpandedBinding((CardView) rootView,
          binding_changeDetailsComboBox, chart, constraintLayout, dailyDetails,
          distractionHelpText, dividerBottom, dividerMiddle, dividerTop, navDivider,
          navigationLink);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
