/*
 * Binds the standings_item layout, a LinearLayout root with an ImageView and two TextViews, to
 * typed fields. Both inflate overloads end in bind, which looks up standingBar, standingRank and
 * standingTitle in that order. bind returns a binding when all three are found and otherwise
 * throws a NullPointerException naming the first missing id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class StandingsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView standingBar;

  @NonNull
  public final TextView standingRank;

  @NonNull
  public final TextView standingTitle;

  /**
   * The constructor is private, so the three child fields are only ever set from views that bind
   * has already found non-null.
   */
  private StandingsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView standingBar,
      @NonNull TextView standingRank, @NonNull TextView standingTitle) {
    this.rootView = rootView;
    this.standingBar = standingBar;
    this.standingRank = standingRank;
    this.standingTitle = standingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StandingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true it is added through
    // parent.addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.standings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandingsItemBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id still set to that lookup. If standingRank and
    // standingTitle are both missing, id is R.id.standingRank at the break, so the message names
    // only that one.
    missingId: {
      id = R.id.standingBar;
      ImageView standingBar = (ImageView) ViewBindings.findChildViewById(rootView ,id);
      if (standingBar == null) {
        break missingId;
      }

      id = R.id.standingRank;
      TextView standingRank = (TextView) ViewBindings.findChildViewById(rootView, R.id.standingRank);
      if (standingRank == null) {
        break missingId;
      }

      id = R.id.standingTitle;
      TextView standingTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.standingTitle);
      if (standingTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new StandingsItemBinding((LinearLayout) rootView, standingBar, standingRank,
          standingTitle);
    }
    // The resource name, rather than the raw integer id, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
