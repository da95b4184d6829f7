/*
 * Gives typed access to a mileage history item under a FrameLayout root. The item has an average
 * row (container, dashed-line image and two text views), a divider, a savings text, a no-plans
 * text and a content container. bind resolves the children in field order and records each ID
 * before its lookup, so its NullPointerException names the first absent child. contentRoot is not
 * looked up: it is the root view itself, so it and getRoot return the same FrameLayout.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ItemMileageHistoryBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout averageContainer;

  @NonNull
  public final ImageView averageDashLine;

  @NonNull
  public final TextView averageTextView;

  @NonNull
  public final TextView averageValue;

  /**
   * Same object as rootView; bind fills it from the passed view, not from an ID lookup.
   */
  @NonNull
  public final FrameLayout contentRoot;

  /**
   * Typed as plain View, so any widget carrying the divider ID satisfies it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView earnedSavingsText;

  @NonNull
  public final LinearLayout mileageContentContainer;

  @NonNull
  public final TextView noDrivingPlansTextView;

  private ItemMileageHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout averageContainer, @NonNull ImageView averageDashLine,
      @NonNull TextView averageTextView, @NonNull TextView averageValue,
      @NonNull FrameLayout contentRoot, @NonNull View divider, @NonNull TextView earnedSavingsText,
      @NonNull LinearLayout mileageContentContainer, @NonNull TextView noDrivingPlansTextView) {
    this.rootView = rootView;
    this.averageContainer = averageContainer;
    this.averageDashLine = averageDashLine;
    this.averageTextView = averageTextView;
    this.averageValue = averageValue;
    this.contentRoot = contentRoot;
    this.divider = divider;
    this.earnedSavingsText = earnedSavingsText;
    this.mileageContentContainer = mileageContentContainer;
    this.noDrivingPlansTextView = noDrivingPlansTextView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMileageHistoryBinding bind(@NonNull View view) {
    // id is updated just before every lookup. For example, if average_container and
    // average_dash_line exist but average_text_view does not, id equals R.id.average_text_view
    // when the labeled block is left.
    int id;
    missingId: {
      id = R.id.average_container;
      LinearLayout averageContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.average_container);
      if (averageContainer != null) {
        id = R.id.average_dash_line;
        ImageView averageDashLine = (ImageView) ViewBindings.findChildViewById(view, R.id.average_dash_line);
        if (averageDashLine != null) {
          id = R.id.average_text_view;
          TextView averageTextView = (TextView) ViewBindings.findChildViewById(view, R.id.average_text_view);
          if (averageTextView != null) {
            id = R.id.average_value;
            TextView averageValue = (TextView) ViewBindings.findChildViewById(view, R.id.average_value);
            if (averageValue != null) {
              // No lookup happens here, so id is not updated. A root that is not a FrameLayout
              // throws a ClassCastException at this point, before divider is searched.
              FrameLayout contentRoot = (FrameLayout) view;
              id = R.id.divider;
              // No cast, so only the absence of the ID, not its widget type, can stop the binding
              // here.
              View divider = ViewBindings.findChildViewById(view, R.id.divider);
              if (divider != null) {
                id = R.id.earned_savings_text;
                TextView earnedSavingsText = (TextView) ViewBindings.findChildViewById(view, R.id.earned_savings_text);
                if (earnedSavingsText != null) {
                  id = R.id.mileage_content_container;
                  LinearLayout mileageContentContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.mileage_content_container);
                  if (mileageContentContainer != null) {
                    id = R.id.no_driving_plans_text_view;
                    TextView noDrivingPlansTextView = (TextView) ViewBindings.findChildViewById(view, R.id.no_driving_plans_text_view);
                    if (noDrivingPlansTextView != null) {
                      // The same root is cast again, so rootView and contentRoot hold one
                      // instance.
                      return new ItemMileageHistoryBinding((FrameLayout) view, averageContainer,
                          averageDashLine, averageTextView, averageValue, contentRoot, divider,
                          earnedSavingsText, mileageContentContainer, noDrivingPlansTextView);
                    }
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // The message ends with the resource name, such as ":id/divider" when only the divider is
    // absent.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemMileageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMileageHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent, so bind always sees the item's own
    // FrameLayout root.
    View root = inflater.inflate(R.layout.item_mileage_history, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
