/*
 * Wraps the distraction card layout so callers reach its distraction view, arrow and title through
 * typed fields instead of repeated ID lookups. Both inflate overloads build the view tree and pass
 * it to bind. bind checks each required child and returns a fully populated instance or throws.
 * bind can also be called directly on a tree inflated elsewhere.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.DistractionView;

import androidx.viewbinding.ViewBindings;

public final class LayoutDistractionCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView under a second name. bind gets it by casting the root, not
   * by looking up an ID.
   */
  @NonNull
  public final LinearLayout distractionCardParent;

  @NonNull
  public final DistractionView distractionView;

  @NonNull
  public final TextView navigateArrow;

  @NonNull
  public final TextView title;

  private LayoutDistractionCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout distractionCardParent, @NonNull DistractionView distractionView,
      @NonNull TextView navigateArrow, @NonNull TextView title) {
    this.rootView = rootView;
    this.distractionCardParent = distractionCardParent;
    this.distractionView = distractionView;
    this.navigateArrow = navigateArrow;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDistractionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDistractionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false, so parent only supplies layout parameters. The
    // view is then added by hand, which means a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.layout_distraction_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDistractionCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. Breaking out of this block therefore leaves
    // id naming the first view that was not found, and the message reads like "Missing required
    // view with ID: <package>:id/navigate_arrow".
    missingId: {
      // The root must itself be a LinearLayout. Any other root throws ClassCastException here,
      // before any child is looked up.
      LinearLayout distractionCardParent = (LinearLayout) rootView;

      id = R.id.distraction_view;
      DistractionView distractionView = (DistractionView) ViewBindings.findChildViewById(rootView, R.id.distraction_view);
      if (distractionView == null) {
        break missingId;
      }

      id = R.id.navigate_arrow;
      TextView navigateArrow = (TextView) ViewBindings.findChildViewById(rootView, R.id.navigate_arrow);
      if (navigateArrow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      return new LayoutDistractionCardBinding((LinearLayout) rootView, distractionCardParent,
          distractionView, navigateArrow, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
