/*
 * Binds layout R.layout.fragment_eco_score_tutorial, rooted at a ConstraintLayout, to typed
 * fields. These are four Guideline views, a plain View, two AppCompatTextView views and an
 * AppCompatImageView. inflate creates the tree and hands its root to bind, and bind may also be
 * called on a tree the caller already has. bind resolves each id in a fixed order. It returns a
 * complete instance when all are present and otherwise throws a NullPointerException that names
 * the first absent id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentEcoScoreTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four Guideline fields are ConstraintLayout positioning helpers that draw nothing, yet they
   * are bound like any other child, so the layout must keep their ids or bind fails.
   */
  @NonNull
  public final Guideline defaultMarginBottom;

  @NonNull
  public final Guideline defaultMarginEnd;

  @NonNull
  public final Guideline defaultMarginStart;

  @NonNull
  public final Guideline defaultMarginTop;

  /**
   * Typed as plain View, so any view class placed under this id in the layout is accepted.
   */
  @NonNull
  public final View ecoScoreDragIcon;

  @NonNull
  public final AppCompatTextView ecoScoreTutorialsDesc;

  @NonNull
  public final AppCompatImageView ecoScoreTutorialsIcon;

  @NonNull
  public final AppCompatTextView ecoScoreTutorialsTitle;

  private FragmentEcoScoreTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline defaultMarginBottom, @NonNull Guideline defaultMarginEnd,
      @NonNull Guideline defaultMarginStart, @NonNull Guideline defaultMarginTop,
      @NonNull View ecoScoreDragIcon, @NonNull AppCompatTextView ecoScoreTutorialsDesc,
      @NonNull AppCompatImageView ecoScoreTutorialsIcon,
      @NonNull AppCompatTextView ecoScoreTutorialsTitle) {
    this.rootView = rootView;
    this.defaultMarginBottom = defaultMarginBottom;
    this.defaultMarginEnd = defaultMarginEnd;
    this.defaultMarginStart = defaultMarginStart;
    this.defaultMarginTop = defaultMarginTop;
    this.ecoScoreDragIcon = ecoScoreDragIcon;
    this.ecoScoreTutorialsDesc = ecoScoreTutorialsDesc;
    this.ecoScoreTutorialsIcon = ecoScoreTutorialsIcon;
    this.ecoScoreTutorialsTitle = ecoScoreTutorialsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEcoScoreTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and the caller
    // must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("SuspiciousNameCombination")
  public static FragmentEcoScoreTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_eco_score_tutorial, parent, false);
    if (attachToParent) {
      // Reached only with a non-null parent; a null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcoScoreTutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every break follows an assignment to id, which is what lets the throw path below read id;
    // Java rejects reading a local that might be unassigned.
    missingId: {
      id = R.id.default_margin_bottom;
      Guideline defaultMarginBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (defaultMarginBottom == null) {
        break missingId;
      }

      id = R.id.default_margin_end;
      Guideline defaultMarginEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (defaultMarginEnd == null) {
        break missingId;
      }

      id = R.id.default_margin_start;
      Guideline defaultMarginStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (defaultMarginStart == null) {
        break missingId;
      }

      id = R.id.default_margin_top;
      Guideline defaultMarginTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (defaultMarginTop == null) {
        break missingId;
      }

      id = R.id.eco_score_drag_icon;
      // No cast here, unlike the neighbouring lookups, so a change of view class in the layout
      // cannot make this line throw.
      View ecoScoreDragIcon = ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreDragIcon == null) {
        break missingId;
      }

      id = R.id.eco_score_tutorials_desc;
      // The cast throws ClassCastException if the view under this id in the layout has a class
      // that is not an AppCompatTextView.
      AppCompatTextView ecoScoreTutorialsDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreTutorialsDesc == null) {
        break missingId;
      }

      id = R.id.eco_score_tutorials_icon;
      AppCompatImageView ecoScoreTutorialsIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreTutorialsIcon == null) {
        break missingId;
      }

      id = R.id.eco_score_tutorials_title;
      AppCompatTextView ecoScoreTutorialsTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreTutorialsTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The argument order must match the
      // constructor's parameter order, because the four Guideline arguments share a type and a
      // swap would still compile.
      return new FragmentEcoScoreTutorialBinding((ConstraintLayout) rootView, defaultMarginBottom,
          defaultMarginEnd, defaultMarginStart, defaultMarginTop, ecoScoreDragIcon,
          ecoScoreTutorialsDesc, ecoScoreTutorialsIcon, ecoScoreTutorialsTitle);
    }
    // For example, if only eco_score_drag_icon is missing, the four guideline lookups pass, id
    // holds R.id.eco_score_drag_icon, and the message ends with <package>:id/eco_score_drag_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
