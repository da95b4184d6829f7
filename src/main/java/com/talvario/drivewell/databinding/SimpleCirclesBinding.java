/*
 * Binds the simple_circles layout, a LinearLayout root holding a CirclePageIndicator and a
 * ViewPager, to typed fields. The inflate overloads inflate the layout and delegate to bind. bind
 * either returns a binding with both views or throws a NullPointerException naming the first view
 * it could not find.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.indicator.CirclePageIndicator;

import androidx.viewbinding.ViewBindings;

public final class SimpleCirclesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final ViewPager pager;

  private SimpleCirclesBinding(@NonNull LinearLayout rootView,
      @NonNull CirclePageIndicator indicator, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCirclesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleCirclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens afterwards through
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.simple_circles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleCirclesBinding bind(@NonNull View rootView) {
    int id;
    // The indicator is checked before the pager. If both are absent, the message names
    // R.id.indicator, because the block is left at the first null.
    missingId: {
      id = R.id.indicator;
      // The view with this id must be a CirclePageIndicator, or the cast throws a
      // ClassCastException before the null check runs.
      CirclePageIndicator indicator = (CirclePageIndicator) ViewBindings.findChildViewById(rootView ,id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.pager);
      if (pager == null) {
        break missingId;
      }

      // The root must be a LinearLayout; both children were found, so the constructor gets only
      // non-null views.
      return new SimpleCirclesBinding((LinearLayout) rootView, indicator, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
