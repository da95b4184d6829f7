/*
 * Binds the summary_view layout, a CardView root holding a CalendarView and an included navigation
 * section. Bind finds the calendar, then finds the summary_navigation view and hands it to
 * SummaryNavigationBinding.bind. That method checks seven more ids of its own. A completed binding
 * therefore guarantees both this layout's views and every view in the navigation binding.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class SummaryViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CalendarView calendarView;

  /**
   * This is the nested binding, so its views are reached as summaryNavigation.dateLabel and so on.
   */
  @NonNull
  public final SummaryNavigationBinding summaryNavigation;

  private SummaryViewBinding(@NonNull CardView rootView, @NonNull CalendarView calendarView,
      @NonNull SummaryNavigationBinding summaryNavigation) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.summaryNavigation = summaryNavigation;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.summary_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryViewBinding bind(@NonNull View rootView) {
    int id;
    // A break here can only come from calendar_view or summary_navigation. A view missing inside
    // the navigation section is reported instead by SummaryNavigationBinding.bind, which throws
    // its own NullPointerException naming the inner id, such as date_label.
    missingId: {
      id = R.id.calendar_view;
      CalendarView calendarView = (CalendarView) ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.summary_navigation;
      View summaryNavigation = ViewBindings.findChildViewById(rootView, id);
      if (summaryNavigation == null) {
        break missingId;
      }
      // The found view becomes the root that SummaryNavigationBinding.bind casts to
      // ConstraintLayout, so it must be of that type.
      SummaryNavigationBinding binding_summaryNavigation = SummaryNavigationBinding.bind(summaryNavigation);

      // The root must be a CardView for this cast.
      return new SummaryViewBinding((CardView) rootView, calendarView, binding_summaryNavigation);
    }
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
