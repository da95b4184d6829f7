/*
 * Wraps one inflated card layout and gives typed references to its title, description and
 * get-started views, so callers skip repeated lookups. Either inflate overload builds the view
 * tree and passes it to bind. bind finds each child by ID in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The root LinearLayout is also the
 * card, so getRoot and ecoScoreEnableCard return the same object.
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

import androidx.viewbinding.ViewBindings;

public final class FragmentEcoscoreEnableCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardDesc;

  @NonNull
  public final TextView cardTitle;

  /**
   * This is the same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout ecoScoreEnableCard;

  @NonNull
  public final TextView getStartedBtn;

  private FragmentEcoscoreEnableCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardDesc, @NonNull TextView cardTitle,
      @NonNull LinearLayout ecoScoreEnableCard, @NonNull TextView getStartedBtn) {
    this.rootView = rootView;
    this.cardDesc = cardDesc;
    this.cardTitle = cardTitle;
    this.ecoScoreEnableCard = ecoScoreEnableCard;
    this.getStartedBtn = getStartedBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEcoscoreEnableCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent-derived layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcoscoreEnableCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The addView below attaches it only on request, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ecoscore_enable_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcoscoreEnableCardBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID tried last, so a break out of this block reports exactly the first
    // missing view. For example, if card_desc is found but card_title is not, the message names
    // card_title.
    missingId: {
      id = R.id.card_desc;
      TextView cardDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.card_desc);
      if (cardDesc == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.card_title);
      if (cardTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, before the last
      // lookup runs.
      LinearLayout ecoScoreEnableCard = (LinearLayout) rootView;

      id = R.id.get_started_btn;
      TextView getStartedBtn = (TextView) ViewBindings.findChildViewById(rootView, R.id.get_started_btn);
      if (getStartedBtn == null) {
        break missingId;
      }

      return new FragmentEcoscoreEnableCardBinding((LinearLayout) rootView, cardDesc, cardTitle,
          ecoScoreEnableCard, getStartedBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
