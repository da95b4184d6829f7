/*
 * Binds the dashboard_footer_card layout: a LinearLayout root with a body TextView and a title
 * TextView. inflate builds the tree and hands the root to bind. bind returns a binding only when
 * both TextViews are found, and throws otherwise.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DashboardFooterCardBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public and final, so callers set text on it directly. The binding itself never writes to it.
   */
  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView cardTitle;

  private DashboardFooterCardBinding(@NonNull LinearLayout rootView, @NonNull TextView bodyText,
      @NonNull TextView cardTitle) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.cardTitle = cardTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardFooterCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardFooterCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the card's own root. The parent, when
    // given, only supplies layout params here.
    View root = inflater.inflate(R.layout.dashboard_footer_card, parent, false);
    // addView on a null parent throws NullPointerException, so attachToParent true needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardFooterCardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // body_text is looked up before card_title. If both are absent, body_text is the id named in
    // the exception.
    missingId: {
      id = R.id.body_text;
      TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.body_text);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.card_title);
      if (cardTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. rootView must be a LinearLayout for this cast.
      return new DashboardFooterCardBinding((LinearLayout) rootView, bodyText, cardTitle);
    }
    // Reports the failed view by its resource name rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
