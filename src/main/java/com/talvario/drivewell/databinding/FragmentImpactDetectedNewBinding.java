/*
 * Holds typed references to the views of the impact-detected screen, so callers look each view up
 * only once. inflate builds the view tree from the layout without attaching it during inflation,
 * adds it to the parent afterwards if asked, and then hands the root to bind. bind resolves each
 * required child in a fixed order and throws as soon as one is absent, while map_guide and
 * timer_layout are allowed to be null. An instance cannot change after it is built and exposes its
 * root through getRoot.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 A view binding for R.layout.fragment_impact_detected_new.
 */
public final class FragmentImpactDetectedNewBinding {
  /**
   * Root of the inflated tree; the public scrollview field holds this same RelativeLayout.
   */
  private final RelativeLayout rootView;

  /**
   *  from R.id.confirm_button
   */
  public final Button confirmButton;

  /**
   *  from R.id.countdown_timer
   */
  public final TextView countdownTimer;

  /**
   *  from R.id.decline_button
   */
  public final Button declineButton;

  /**
   *  from R.id.details_layout
   */
  public final LinearLayout detailsLayout;

  /**
   *  from R.id.heading
   */
  public final TextView heading;

  /**
   *  from R.id.icon
   */
  public final ImageView icon;

  /**
   *  from R.id.impact_id
   */
  public final TextView impactId;

  /**
   *  from R.id.linearLayout2
   */
  public final LinearLayout linearLayout2;

  /**
   * from R.id.map_guide
   */
  public final Guideline mapGuide;

  /**
   *  from R.id.progressBar
   */
  public final ProgressBar progressBar;

  /**
   *  from R.id.prompt
   */
  public final TextView prompt;

  /**
   *  from R.id.scroll_view
   */
  public final ScrollView scrollView;

  /**
   * bind fills this with the root view itself rather than looking it up by id, so it is never null
   * and always equals getRoot().
   */
  public final RelativeLayout scrollview;

  /**
   *  from R.id.seconds
   */
  public final TextView seconds;

  /**
   *  from R.id.timer_layout
   */
  public final RelativeLayout timerLayout;

  /**
   * Private, so instances come only from bind, which makes sure every argument is non-null except
   * mapGuide and timerLayout.
   */
  private FragmentImpactDetectedNewBinding(RelativeLayout rootView, Button confirmButton,
      TextView countdownTimer, Button declineButton, LinearLayout detailsLayout, TextView heading,
      ImageView icon, TextView impactId, LinearLayout linearLayout2, Guideline mapGuide,
      ProgressBar progressBar, TextView prompt, ScrollView scrollView, RelativeLayout scrollview,
      TextView seconds, RelativeLayout timerLayout) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.countdownTimer = countdownTimer;
    this.declineButton = declineButton;
    this.detailsLayout = detailsLayout;
    this.heading = heading;
    this.icon = icon;
    this.impactId = impactId;
    this.linearLayout2 = linearLayout2;
    this.mapGuide = mapGuide;
    this.progressBar = progressBar;
    this.prompt = prompt;
    this.scrollView = scrollView;
    this.scrollview = scrollview;
    this.seconds = seconds;
    this.timerLayout = timerLayout;
  }

  /**
   * Returns the root that was passed to bind.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so the returned tree is detached and its root's
   * layout parameters are not resolved against any container.
   */
  public static FragmentImpactDetectedNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentImpactDetectedNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout's own root rather
    // than the parent, which is what bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_impact_detected_new, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentImpactDetectedNewBinding bind(View rootView) {
    int id;
    // Any break leaves this labeled block and falls through to the throw below, while a full pass
    // returns from inside it.
    missingId: {
      // id is set before each lookup so that after a break it still holds the failing id; e.g. if
      // decline_button is absent, confirm_button and countdown_timer are found, id ends as
      // R.id.decline_button and the error names that resource.
      id = R.id.confirm_button;
      // If a view with this id exists but is not a Button, this cast throws ClassCastException
      // instead of reaching the missing-view path.
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, R.id.confirm_button);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.countdown_timer;
      TextView countdownTimer = (TextView) ViewBindings.findChildViewById(rootView, R.id.countdown_timer);
      if (countdownTimer == null) {
        break missingId;
      }

      id = R.id.decline_button;
      Button declineButton = (Button) ViewBindings.findChildViewById(rootView, R.id.decline_button);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.details_layout;
      LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.details_layout);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = (TextView) ViewBindings.findChildViewById(rootView, R.id.heading);
      if (heading == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.impact_id;
      TextView impactId = (TextView) ViewBindings.findChildViewById(rootView, R.id.impact_id);
      if (impactId == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout2);
      if (linearLayout2 == null) {
        break missingId;
      }

      // Optional view: may be absent, so no null check.
      Guideline mapGuide = (Guideline) ViewBindings.findChildViewById(rootView, R.id.map_guide);

      // The optional map_guide lookup does not touch id, so this reset is what makes a missing
      // progressBar report its own id rather than linearLayout2.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.prompt;
      TextView prompt = (TextView) ViewBindings.findChildViewById(rootView, R.id.prompt);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll_view);
      if (scrollView == null) {
        break missingId;
      }

      // The root always exists, so it needs no id or null check; if the root is not a
      // RelativeLayout, the cast throws ClassCastException here, before the remaining lookups.
      RelativeLayout scrollview = (RelativeLayout) rootView;

      id = R.id.seconds;
      TextView seconds = (TextView) ViewBindings.findChildViewById(rootView, R.id.seconds);
      if (seconds == null) {
        break missingId;
      }

      // Optional view: may be absent, so no null check.
      RelativeLayout timerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.timer_layout);

      // Reached only when every required view was found; mapGuide and timerLayout pass through and
      // may be null.
      return new FragmentImpactDetectedNewBinding((RelativeLayout) rootView, confirmButton,
          countdownTimer, declineButton, detailsLayout, heading, icon, impactId, linearLayout2,
          mapGuide, progressBar, prompt, scrollView, scrollview, seconds, timerLayout);
    }
    // Turns the numeric id left by the failed step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method ends with an unchecked exception, so a partly filled binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
