/*
 * Gives typed access to a single view pager under a RelativeLayout root. bind performs one lookup
 * and throws with that id's resource name if it is absent.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.NoSwipeOnTabPressViewPager;

import androidx.viewbinding.ViewBindings;

public final class FragmentTabBrandBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoSwipeOnTabPressViewPager viewpager;

  private FragmentTabBrandBinding(@NonNull RelativeLayout rootView,
      @NonNull NoSwipeOnTabPressViewPager viewpager) {
    this.rootView = rootView;
    this.viewpager = viewpager;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentTabBrandBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes the addView call throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tab_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabBrandBinding bind(@NonNull View rootView) {
    NoSwipeOnTabPressViewPager viewpager;
    // Only one id is needed, so it is fixed here and the failure path reads it directly rather
    // than through a labeled block.
    int id = R.id.viewpager;
    viewpager = (NoSwipeOnTabPressViewPager) ViewBindings.findChildViewById(rootView, id);
    if (viewpager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast of the root to RelativeLayout throws ClassCastException if the layout's root is
    // another type.
    return new FragmentTabBrandBinding((RelativeLayout) rootView, viewpager);
  }
}
