/*
 * Binds the tutorial screen layout: a ConstraintLayout root with a scroll view and top and bottom
 * content ConstraintLayouts. inflate passes the inflated root to bind, which checks three child
 * ids in order and throws naming the first missing one. The root is stored both as the private
 * rootView returned by getRoot and as the public rootLayout.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentTutorialScreenBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout bottomContentConstraintLayout;

  /**
   * The same object that getRoot returns, not a child found by id.
   */
  public final ConstraintLayout rootLayout;

  public final ScrollView scrollView;

  public final ConstraintLayout topContentConstraintLayout;

  private FragmentTutorialScreenBinding(ConstraintLayout rootView,
      ConstraintLayout bottomContentConstraintLayout,
      ConstraintLayout rootLayout, ScrollView scrollView,
      ConstraintLayout topContentConstraintLayout) {
    this.rootView = rootView;
    this.bottomContentConstraintLayout = bottomContentConstraintLayout;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.topContentConstraintLayout = topContentConstraintLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentTutorialScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTutorialScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tutorial_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTutorialScreenBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups start with the bottom content layout, so when it is absent its id is reported even
      // if the other two are also absent.
      id = R.id.bottom_content_constraint_layout;
      ConstraintLayout bottomContentConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_content_constraint_layout);
      if (bottomContentConstraintLayout == null) {
        break missingId;
      }

      // The root view is also exposed as the root layout
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // No id was recorded for rootLayout because it is the root itself, not a child that can be
      // missing; id moves straight from the bottom layout to the scroll view.
      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_content_constraint_layout;
      ConstraintLayout topContentConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.top_content_constraint_layout);
      if (topContentConstraintLayout == null) {
        break missingId;
      }

      // The same root appears as the first and third constructor arguments, and the cast expects
      // the layout's root to be a ConstraintLayout.
      return new FragmentTutorialScreenBinding((ConstraintLayout) rootView,
          bottomContentConstraintLayout, rootLayout, scrollView, topContentConstraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
