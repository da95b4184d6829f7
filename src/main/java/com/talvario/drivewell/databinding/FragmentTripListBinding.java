/*
 * Binds the trip list layout: a RelativeLayout root with a not-recording status card and its text,
 * a nested summary binding, the trip list with its hint and loading spinner, two icons and an
 * expandable weekly metrics list. inflate builds the tree and always passes it to bind. bind
 * resolves nine ids in sequence, wraps the summary view in its own binding, and throws on the
 * first id it cannot find. A returned binding therefore has no null field.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentTripListBinding {
  private final RelativeLayout rootView;

  public final TextView notRecordingStatus;

  public final CardView notRecordingStatusContainer;

  /**
   * Holds a binding for the summary view rather than the view, so the summary's inner views are
   * reached through this field.
   */
  public final SummaryViewBinding summaryView;

  public final ListView tripList;

  public final TextView tripListLabelHint;

  public final ProgressBar tripListLoading;

  public final ImageView tripRecordingInfoIcon;

  public final ImageView waitingToRecordIcon;

  public final ExpandableListView weeklySummaryMetricsList;

  private FragmentTripListBinding(RelativeLayout rootView,
      TextView notRecordingStatus, CardView notRecordingStatusContainer,
      SummaryViewBinding summaryView, ListView tripList,
      TextView tripListLabelHint, ProgressBar tripListLoading,
      ImageView tripRecordingInfoIcon, ImageView waitingToRecordIcon,
      ExpandableListView weeklySummaryMetricsList) {
    this.rootView = rootView;
    this.notRecordingStatus = notRecordingStatus;
    this.notRecordingStatusContainer = notRecordingStatusContainer;
    this.summaryView = summaryView;
    this.tripList = tripList;
    this.tripListLabelHint = tripListLabelHint;
    this.tripListLoading = tripListLoading;
    this.tripRecordingInfoIcon = tripRecordingInfoIcon;
    this.waitingToRecordIcon = waitingToRecordIcon;
    this.weeklySummaryMetricsList = weeklySummaryMetricsList;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentTripListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTripListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand. A null parent works only when
    // attachToParent is false, as in the one-argument inflate.
    View root = inflater.inflate(R.layout.fragment_trip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTripListBinding bind(View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the view that just failed.
    // For example, if notRecordingStatus is found but notRecordingStatusContainer is not, id is
    // R.id.notRecordingStatusContainer when control reaches the error.
    missingId: {
      id = R.id.notRecordingStatus;
      TextView notRecordingStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.notRecordingStatus);
      if (notRecordingStatus == null) {
        break missingId;
      }

      id = R.id.notRecordingStatusContainer;
      CardView notRecordingStatusContainer = (CardView) ViewBindings.findChildViewById(rootView, R.id.notRecordingStatusContainer);
      if (notRecordingStatusContainer == null) {
        break missingId;
      }

      id = R.id.summary_view;
      View summaryView = ViewBindings.findChildViewById(rootView, R.id.summary_view);
      if (summaryView == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so any exception it throws comes before
      // tripList and the remaining views are checked.
      SummaryViewBinding binding_summaryView = SummaryViewBinding.bind(summaryView);

      id = R.id.tripList;
      ListView tripList = (ListView) ViewBindings.findChildViewById(rootView, R.id.tripList);
      if (tripList == null) {
        break missingId;
      }

      id = R.id.tripListLabelHint;
      TextView tripListLabelHint = (TextView) ViewBindings.findChildViewById(rootView, R.id.tripListLabelHint);
      if (tripListLabelHint == null) {
        break missingId;
      }

      id = R.id.tripListLoading;
      ProgressBar tripListLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.tripListLoading);
      if (tripListLoading == null) {
        break missingId;
      }

      id = R.id.trip_recording_info_icon;
      ImageView tripRecordingInfoIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.trip_recording_info_icon);
      if (tripRecordingInfoIcon == null) {
        break missingId;
      }

      id = R.id.waitingToRecordIcon;
      ImageView waitingToRecordIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.waitingToRecordIcon);
      if (waitingToRecordIcon == null) {
        break missingId;
      }

      id = R.id.weekly_summary_metrics_list;
      // This is the last lookup, so its id is reported as missing only when all eight earlier ids
      // resolved.
      ExpandableListView weeklySummaryMetricsList = (ExpandableListView) ViewBindings.findChildViewById(rootView, R.id.weekly_summary_metrics_list);
      if (weeklySummaryMetricsList == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after every child lookup has succeeded.
      return new FragmentTripListBinding((RelativeLayout) rootView, notRecordingStatus,
          notRecordingStatusContainer, binding_summaryView, tripList, tripListLabelHint,
          tripListLoading, tripRecordingInfoIcon, waitingToRecordIcon, weeklySummaryMetricsList);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
