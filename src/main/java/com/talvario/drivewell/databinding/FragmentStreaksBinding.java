/*
 * Gives typed access to the streaks screen's loading progress bar, list, empty-state text and root
 * frame. inflate builds the layout and hands it to bind; bind looks up the children in a fixed
 * order and throws naming the first that is absent.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentStreaksBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final RecyclerView streaksList;

  @NonNull
  public final FrameLayout swipeRefreshLayout;

  @NonNull
  public final TextView txtEmpty;

  private FragmentStreaksBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingProgressBar, @NonNull RecyclerView streaksList,
      @NonNull FrameLayout swipeRefreshLayout, @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.loadingProgressBar = loadingProgressBar;
    this.streaksList = streaksList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtEmpty = txtEmpty;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentStreaksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreaksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching supplies layout params; addView then attaches
    // only on request, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_streaks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreaksBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception after the labeled block reports the id that
    // failed, e.g. loading_progress_bar if it is the missing one, since it is checked first.
    int id;
    missingId: {
      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.streaks_list;
      RecyclerView streaksList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (streaksList == null) {
        break missingId;
      }

      // Not found by id: swipeRefreshLayout is the root view itself cast to FrameLayout, so it is
      // the same object getRootLayout returns and cannot be missing.
      FrameLayout swipeRefreshLayout = (FrameLayout) rootView;

      id = R.id.txt_empty;
      TextView txtEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      return new FragmentStreaksBinding((FrameLayout) rootView, loadingProgressBar, streaksList,
          swipeRefreshLayout, txtEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
