/*
 * Binds the quadrant_tickets layout. The LinearLayout root is exposed both as the private root and
 * as dashboardTicketsLayout, alongside four TextViews found beneath it. bind checks the four text
 * views in order and throws a NullPointerException naming the first one missing. inflate builds
 * the view tree and passes it to bind.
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

public final class QuadrantTicketsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dashboardTicketsLayout;

  @NonNull
  public final TextView ticketsBotTextGray1;

  @NonNull
  public final TextView ticketsBotTextGray2;

  @NonNull
  public final TextView ticketsTitle;

  @NonNull
  public final TextView ticketsTopTextTeal;

  private QuadrantTicketsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dashboardTicketsLayout, @NonNull TextView ticketsBotTextGray1,
      @NonNull TextView ticketsBotTextGray2, @NonNull TextView ticketsTitle,
      @NonNull TextView ticketsTopTextTeal) {
    this.rootView = rootView;
    this.dashboardTicketsLayout = dashboardTicketsLayout;
    this.ticketsBotTextGray1 = ticketsBotTextGray1;
    this.ticketsBotTextGray2 = ticketsBotTextGray2;
    this.ticketsTitle = ticketsTitle;
    this.ticketsTopTextTeal = ticketsTopTextTeal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuadrantTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuadrantTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; attaching is left to addView and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.quadrant_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuadrantTicketsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken before any lookup and without setting id. A break can only follow a later assignment
      // to id, so the error path never sees an unassigned ID.
      LinearLayout dashboardTicketsLayout = (LinearLayout) rootView;

      // These IDs mix underscored names such as tickets_bot_text_gray_1 with camelCase ones such
      // as ticketsTitle, while the fields are all camelCase.
      id = R.id.tickets_bot_text_gray_1;
      TextView ticketsBotTextGray1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tickets_bot_text_gray_1);
      if (ticketsBotTextGray1 == null) {
        break missingId;
      }

      id = R.id.tickets_bot_text_gray_2;
      TextView ticketsBotTextGray2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tickets_bot_text_gray_2);
      if (ticketsBotTextGray2 == null) {
        break missingId;
      }

      id = R.id.ticketsTitle;
      TextView ticketsTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.ticketsTitle);
      if (ticketsTitle == null) {
        break missingId;
      }

      id = R.id.tickets_top_text_teal;
      TextView ticketsTopTextTeal = (TextView) ViewBindings.findChildViewById(rootView, R.id.tickets_top_text_teal);
      if (ticketsTopTextTeal == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as dashboardTicketsLayout, so both fields refer
      // to the same view.
      return new QuadrantTicketsBinding((LinearLayout) rootView, dashboardTicketsLayout,
          ticketsBotTextGray1, ticketsBotTextGray2, ticketsTitle, ticketsTopTextTeal);
    }
    // Reached only after a break, for example with id equal to R.id.ticketsTitle when the first
    // two gray texts exist and the title does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
