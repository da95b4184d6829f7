/*
 * Binds the dashboard_tickets layout: a RelativeLayout root with a LinearLayout and six TextViews
 * named tickets1 through tickets100000. inflate builds the tree and passes its root to bind. bind
 * finds each required view in a fixed order and returns an instance holding all seven, or throws
 * naming the first absent one. All references are final, so a binding stays attached to the tree
 * it was built from.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DashboardTicketsBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class. getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public and final. This binding holds only the reference and never changes the view's contents.
   */
  @NonNull
  public final LinearLayout ticketNumbersLayout;

  /**
   * tickets1 to tickets100000 are six separate TextViews, each looked up by its own id. None is
   * derived from another.
   */
  @NonNull
  public final TextView tickets1;

  @NonNull
  public final TextView tickets10;

  @NonNull
  public final TextView tickets100;

  @NonNull
  public final TextView tickets1000;

  @NonNull
  public final TextView tickets10000;

  @NonNull
  public final TextView tickets100000;

  /**
   * Private, so every instance comes from bind with all seven views already verified non-null.
   */
  private DashboardTicketsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ticketNumbersLayout, @NonNull TextView tickets1,
      @NonNull TextView tickets10, @NonNull TextView tickets100, @NonNull TextView tickets1000,
      @NonNull TextView tickets10000, @NonNull TextView tickets100000) {
    this.rootView = rootView;
    this.ticketNumbersLayout = ticketNumbersLayout;
    this.tickets1 = tickets1;
    this.tickets10 = tickets10;
    this.tickets100 = tickets100;
    this.tickets1000 = tickets1000;
    this.tickets10000 = tickets10000;
    this.tickets100000 = tickets100000;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root then has no container-supplied layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the view returned is the RelativeLayout root itself. Attaching is done by
    // addView below when requested.
    View root = inflater.inflate(R.layout.dashboard_tickets, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardTicketsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Seven lookups run in sequence: ticketNumbersLayout, then tickets1, tickets10, tickets100,
    // tickets1000, tickets10000 and tickets100000. If tickets10 and tickets1000 were both missing,
    // only tickets10 would be reported, because the search stops at the first null.
    missingId: {
      id = R.id.ticketNumbersLayout;
      LinearLayout ticketNumbersLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ticketNumbersLayout);
      if (ticketNumbersLayout == null) {
        break missingId;
      }

      id = R.id.tickets1;
      TextView tickets1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tickets1);
      if (tickets1 == null) {
        break missingId;
      }

      id = R.id.tickets10;
      TextView tickets10 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tickets10);
      if (tickets10 == null) {
        break missingId;
      }

      id = R.id.tickets100;
      TextView tickets100 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tickets100);
      if (tickets100 == null) {
        break missingId;
      }

      id = R.id.tickets1000;
      TextView tickets1000 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tickets1000);
      if (tickets1000 == null) {
        break missingId;
      }

      id = R.id.tickets10000;
      TextView tickets10000 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tickets10000);
      if (tickets10000 == null) {
        break missingId;
      }

      id = R.id.tickets100000;
      TextView tickets100000 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tickets100000);
      if (tickets100000 == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups pass. A root that is not a RelativeLayout
      // throws ClassCastException here.
      return new DashboardTicketsBinding((RelativeLayout) rootView, ticketNumbersLayout, tickets1,
          tickets10, tickets100, tickets1000, tickets10000, tickets100000);
    }
    // Converts the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
