/*
 * Binds the card_deep_link layout, a ConstraintLayout holding a close ImageView and a TextView, to
 * typed references. inflate builds the card and passes its root to bind. bind finds both children
 * by ID and throws naming the first missing one.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class CardDeepLinkBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDeeplinkCard;

  @NonNull
  public final TextView tvDeeplink;

  private CardDeepLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDeeplinkCard, @NonNull TextView tvDeeplink) {
    this.rootView = rootView;
    this.closeDeeplinkCard = closeDeeplinkCard;
    this.tvDeeplink = tvDeeplink;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDeepLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDeepLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The card is attached solely by addView, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.card_deep_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDeepLinkBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // A missing close_deeplink_card is reported before tv_deeplink is searched. A missing
    // tv_deeplink is reported with id set to R.id.tv_deeplink.
    missingId: {
      id = R.id.close_deeplink_card;
      ImageView closeDeeplinkCard = (ImageView) ViewBindings.findChildViewById(rootView, R.id.close_deeplink_card);
      if (closeDeeplinkCard == null) {
        break missingId;
      }

      id = R.id.tv_deeplink;
      TextView tvDeeplink = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_deeplink);
      if (tvDeeplink == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Otherwise this cast throws ClassCastException, even
      // after both children were found.
      return new CardDeepLinkBinding((ConstraintLayout) rootView, closeDeeplinkCard, tvDeeplink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
