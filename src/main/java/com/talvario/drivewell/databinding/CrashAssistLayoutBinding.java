/*
 * Binds the crash_assist_layout screen: a ConstraintLayout root holding thirteen children. Among
 * them are a Google Maps MapView, a CardView, a plain View, a Button, a LinearLayout and several
 * ImageViews and TextViews. inflate builds the tree and hands its root to bind. bind looks up the
 * thirteen ids in a fixed order inside a labelled block and either returns a binding with every
 * field set or throws a NullPointerException naming the first id it could not find.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;
import com.google.android.gms.maps.MapView;

import androidx.viewbinding.ViewBindings;

public final class CrashAssistLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView crashAssistDisabled;

  @NonNull
  public final TextView crashAssistEnabledText;

  @NonNull
  public final TextView crashAssistTitle;

  @NonNull
  public final ImageView crashIconEnabled;

  @NonNull
  public final LinearLayout crashParentLayout;

  @NonNull
  public final ImageView demoMode;

  /**
   * The binding only locates the MapView. The Maps library requires its owner to forward lifecycle
   * calls such as onCreate and onResume to it.
   */
  @NonNull
  public final MapView map;

  @NonNull
  public final CardView mapCardView;

  /**
   * Typed as plain View, so no cast is made at its lookup and any widget class under that id is
   * accepted.
   */
  @NonNull
  public final View mapTransparentView;

  @NonNull
  public final Button simulateCrash;

  @NonNull
  public final TextView txtLearnMore;

  @NonNull
  public final TextView txtLearnMoreCrashAssistFragment;

  @NonNull
  public final TextView youAreProtected;

  private CrashAssistLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView crashAssistDisabled, @NonNull TextView crashAssistEnabledText,
      @NonNull TextView crashAssistTitle, @NonNull ImageView crashIconEnabled,
      @NonNull LinearLayout crashParentLayout, @NonNull ImageView demoMode, @NonNull MapView map,
      @NonNull CardView mapCardView, @NonNull View mapTransparentView,
      @NonNull Button simulateCrash, @NonNull TextView txtLearnMore,
      @NonNull TextView txtLearnMoreCrashAssistFragment, @NonNull TextView youAreProtected) {
    this.rootView = rootView;
    this.crashAssistDisabled = crashAssistDisabled;
    this.crashAssistEnabledText = crashAssistEnabledText;
    this.crashAssistTitle = crashAssistTitle;
    this.crashIconEnabled = crashIconEnabled;
    this.crashParentLayout = crashParentLayout;
    this.demoMode = demoMode;
    this.map = map;
    this.mapCardView = mapCardView;
    this.mapTransparentView = mapTransparentView;
    this.simulateCrash = simulateCrash;
    this.txtLearnMore = txtLearnMore;
    this.txtLearnMoreCrashAssistFragment = txtLearnMoreCrashAssistFragment;
    this.youAreProtected = youAreProtected;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CrashAssistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CrashAssistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the ConstraintLayout itself. With true it would
    // return the parent, and bind would then search and cast the wrong tree.
    View root = inflater.inflate(R.layout.crash_assist_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CrashAssistLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported
    int id;
    missingId: {
      // Order matters only for reporting. If both simulate_crash and you_are_protected are
      // missing, the message names simulate_crash, because its check runs first and the break
      // skips the rest.
      id = R.id.crash_assist_disabled;
      ImageView crashAssistDisabled = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (crashAssistDisabled == null) {
        break missingId;
      }

      id = R.id.crash_assist_enabled_text;
      TextView crashAssistEnabledText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (crashAssistEnabledText == null) {
        break missingId;
      }

      id = R.id.crash_assist_title;
      TextView crashAssistTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (crashAssistTitle == null) {
        break missingId;
      }

      id = R.id.crash_icon_enabled;
      ImageView crashIconEnabled = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (crashIconEnabled == null) {
        break missingId;
      }

      id = R.id.crash_parent_layout;
      LinearLayout crashParentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (crashParentLayout == null) {
        break missingId;
      }

      id = R.id.demo_mode;
      ImageView demoMode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (demoMode == null) {
        break missingId;
      }

      id = R.id.map;
      // This cast fails with ClassCastException if the view under map is not a MapView, which is
      // reported differently from a missing id.
      MapView map = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_card_view;
      CardView mapCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (mapCardView == null) {
        break missingId;
      }

      id = R.id.map_transparent_view;
      // No cast here, so only absence can fail this step.
      View mapTransparentView = ViewBindings.findChildViewById(rootView, id);
      if (mapTransparentView == null) {
        break missingId;
      }

      id = R.id.simulate_crash;
      Button simulateCrash = (Button) ViewBindings.findChildViewById(rootView, id);
      if (simulateCrash == null) {
        break missingId;
      }

      id = R.id.txt_learn_more;
      TextView txtLearnMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtLearnMore == null) {
        break missingId;
      }

      id = R.id.txt_learn_more_crash_assist_fragment;
      // Lookups match exact ids, so this view and txt_learn_more are distinct despite the shared
      // prefix.
      TextView txtLearnMoreCrashAssistFragment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtLearnMoreCrashAssistFragment == null) {
        break missingId;
      }

      id = R.id.you_are_protected;
      TextView youAreProtected = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (youAreProtected == null) {
        break missingId;
      }

      // Casting the root last means a root of the wrong type is detected only after all thirteen
      // children were found.
      return new CrashAssistLayoutBinding((ConstraintLayout) rootView, crashAssistDisabled,
          crashAssistEnabledText, crashAssistTitle, crashIconEnabled, crashParentLayout, demoMode,
          map, mapCardView, mapTransparentView, simulateCrash, txtLearnMore,
          txtLearnMoreCrashAssistFragment, youAreProtected);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName
    // yields a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
