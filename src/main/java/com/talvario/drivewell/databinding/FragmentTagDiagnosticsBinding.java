/*
 * Gives typed access to the tag diagnostics screen's list, loading indicator and no-tags layout,
 * plus its RelativeLayout root. inflate builds the layout and hands it to bind, which checks three
 * children in order and throws naming the first absent; driveListLayout is taken from the root
 * itself.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentTagDiagnosticsBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as the root returned by getRootLayout.
   */
  @NonNull
  public final RelativeLayout driveListLayout;

  @NonNull
  public final ListView tagList;

  @NonNull
  public final ProgressBar tagListLoading;

  @NonNull
  public final LinearLayout tagListNoTagsFoundLayout;

  private FragmentTagDiagnosticsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout driveListLayout, @NonNull ListView tagList,
      @NonNull ProgressBar tagListLoading, @NonNull LinearLayout tagListNoTagsFoundLayout) {
    this.rootView = rootView;
    this.driveListLayout = driveListLayout;
    this.tagList = tagList;
    this.tagListLoading = tagListLoading;
    this.tagListNoTagsFoundLayout = tagListNoTagsFoundLayout;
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
  public static FragmentTagDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if given; the view is attached only through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tag_diagnostics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagDiagnosticsBinding bind(@NonNull View rootView) {
    // Tracks the id last tried so the exception after the block names the view that was missing.
    int id;
    missingId: {
      // Taken before any lookup and cannot be null; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout driveListLayout = (RelativeLayout) rootView;

      // Checked in the order tagList, tagListLoading, tagListNoTagsFoundLayout; if the last two
      // are both absent, only tagListLoading is reported.
      id = R.id.tagList;
      ListView tagList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.tagListLoading;
      ProgressBar tagListLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (tagListLoading == null) {
        break missingId;
      }

      id = R.id.tagListNoTagsFoundLayout;
      LinearLayout tagListNoTagsFoundLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagListNoTagsFoundLayout == null) {
        break missingId;
      }

      return new FragmentTagDiagnosticsBinding((RelativeLayout) rootView, driveListLayout, tagList,
          tagListLoading, tagListNoTagsFoundLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
