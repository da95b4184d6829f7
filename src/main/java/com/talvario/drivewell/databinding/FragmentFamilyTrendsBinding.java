/*
 * Binds the family-trends screen layout to typed view references. Callers either inflate the
 * layout through one of the two inflate overloads or pass an already inflated root to bind. Both
 * paths end in bind, which looks up each of the four child views by ID. If any is absent, bind
 * throws a NullPointerException naming the first absent ID; otherwise it returns an instance whose
 * public final fields hold the found views.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.GraphListView;

import androidx.viewbinding.ViewBindings;

public final class FragmentFamilyTrendsBinding {
  /**
   * Root of the layout, cast in bind; bind throws ClassCastException if the root it is given is
   * not a RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final FrameLayout frmNoDataNoticeContainer;

  public final ProgressBar loadingProgressBar;

  public final GraphListView trendsList;

  public final TextView txtNoDataNotice;

  private FragmentFamilyTrendsBinding(RelativeLayout rootView,
      FrameLayout frmNoDataNoticeContainer, ProgressBar loadingProgressBar,
      GraphListView trendsList, TextView txtNoDataNotice) {
    this.rootView = rootView;
    this.frmNoDataNoticeContainer = frmNoDataNoticeContainer;
    this.loadingProgressBar = loadingProgressBar;
    this.trendsList = trendsList;
    this.txtNoDataNotice = txtNoDataNotice;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentFamilyTrendsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFamilyTrendsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching. Attaching is done separately below, so when attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_family_trends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFamilyTrendsBinding bind(View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break out of this labeled block leaves id
    // naming the view that was absent.
    missingId: {
      id = R.id.frm_no_data_notice_container;
      FrameLayout frmNoDataNoticeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frmNoDataNoticeContainer == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.trends_list;
      GraphListView trendsList = (GraphListView) ViewBindings.findChildViewById(rootView, id);
      if (trendsList == null) {
        break missingId;
      }

      id = R.id.txt_no_data_notice;
      TextView txtNoDataNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoDataNotice == null) {
        break missingId;
      }

      return new FragmentFamilyTrendsBinding((RelativeLayout) rootView, frmNoDataNoticeContainer,
          loadingProgressBar, trendsList, txtNoDataNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
