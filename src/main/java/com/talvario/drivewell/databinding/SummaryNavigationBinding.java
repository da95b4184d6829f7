/*
 * Binds the summary_navigation layout: a ConstraintLayout root with a calendar icon, date and day
 * labels, a nested segmented control, previous-day and next-day arrows, and a ConstraintLayout
 * Group. Both inflate overloads funnel into bind. Bind searches the ids in a fixed order and turns
 * the segmented-control view into its own binding partway through. The first id not found ends the
 * search with a NullPointerException that names it. SummaryViewBinding calls this bind on the view
 * it finds under its own summary_navigation id, so this class also serves as a nested part of that
 * layout.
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
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class SummaryNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView dayLabel;

  /**
   * Holds the binding built by SegmentedControlBinding.bind from the days_segmented_control view,
   * rather than the view itself.
   */
  @NonNull
  public final SegmentedControlBinding daysSegmentedControl;

  @NonNull
  public final ImageView navDayAfter;

  @NonNull
  public final ImageView navDayBefore;

  /**
   * A Group is a ConstraintLayout helper that refers to other views by id. It is found and stored
   * like any other child.
   */
  @NonNull
  public final Group navigationGroup;

  private SummaryNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView calendarIcon, @NonNull TextView dateLabel, @NonNull TextView dayLabel,
      @NonNull SegmentedControlBinding daysSegmentedControl, @NonNull ImageView navDayAfter,
      @NonNull ImageView navDayBefore, @NonNull Group navigationGroup) {
    this.rootView = rootView;
    this.calendarIcon = calendarIcon;
    this.dateLabel = dateLabel;
    this.dayLabel = dayLabel;
    this.daysSegmentedControl = daysSegmentedControl;
    this.navDayAfter = navDayAfter;
    this.navDayBefore = navDayBefore;
    this.navigationGroup = navigationGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, with no parent layout parameters applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so when parent is given it only supplies layout parameters. Adding
    // the view to parent happens in the next statement when requested.
    View root = inflater.inflate(R.layout.summary_navigation, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryNavigationBinding bind(@NonNull View rootView) {
    int id;
    // The order is calendar_icon, date_label, day_label, days_segmented_control, nav_day_after,
    // nav_day_before, navigation_group. If day_label is absent, the error names day_label and the
    // segmented control is never bound.
    missingId: {
      id = R.id.calendar_icon;
      ImageView calendarIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.day_label;
      TextView dayLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayLabel == null) {
        break missingId;
      }

      id = R.id.days_segmented_control;
      View daysSegmentedControl = ViewBindings.findChildViewById(rootView, id);
      if (daysSegmentedControl == null) {
        break missingId;
      }
      // The nested bind happens before nav_day_after is searched. An exception from it propagates
      // as-is and skips the remaining lookups here.
      SegmentedControlBinding binding_daysSegmentedControl = SegmentedControlBinding.bind(daysSegmentedControl);

      id = R.id.nav_day_after;
      ImageView navDayAfter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (navDayAfter == null) {
        break missingId;
      }

      id = R.id.nav_day_before;
      ImageView navDayBefore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (navDayBefore == null) {
        break missingId;
      }

      id = R.id.navigation_group;
      Group navigationGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (navigationGroup == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. All seven children are non-null by this
      // point.
      return new SummaryNavigationBinding((ConstraintLayout) rootView, calendarIcon, dateLabel,
          dayLabel, binding_daysSegmentedControl, navDayAfter, navDayBefore, navigationGroup);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
