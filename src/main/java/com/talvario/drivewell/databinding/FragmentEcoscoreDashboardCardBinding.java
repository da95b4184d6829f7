/*
 * Binds layout R.layout.fragment_ecoscore_dashboard_card, rooted at a ConstraintLayout, to typed
 * fields. These cover its text views, guidelines, divider and splitter views, a progress image, a
 * Group and an AppCompatSeekBar. inflate creates the tree and passes its root to bind; bind can
 * also wrap a tree a caller already has. bind first takes the root itself as
 * ecoScoreDashboardCardParent, then resolves each remaining id in a fixed order. It either returns
 * an instance with every field set or throws a NullPointerException naming the first absent id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentEcoscoreDashboardCardBinding implements ViewBinding {
  /**
   * Once bind has run, this is the same object as ecoScoreDashboardCardParent, since both come
   * from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout ecoScoreDashboardCardParent;

  @NonNull
  public final AppCompatTextView ecoScoreDashboardDesc;

  /**
   * Each of the three driving-quality text views is a separate lookup in bind, so removing any one
   * id from the layout makes bind throw.
   */
  @NonNull
  public final AppCompatTextView ecoScoreDashboardDrivingQualityAverageTv;

  @NonNull
  public final AppCompatTextView ecoScoreDashboardDrivingQualityGreatTv;

  @NonNull
  public final AppCompatTextView ecoScoreDashboardDrivingQualityPoorTv;

  /**
   * Like every other child, the two Guideline fields must be present under their ids even though
   * they draw nothing.
   */
  @NonNull
  public final Guideline ecoScoreDashboardGuidelineOne;

  @NonNull
  public final Guideline ecoScoreDashboardGuidelineTwo;

  /**
   * The splitter and divider fields are typed as plain View, so bind never casts them and only
   * their absence can fail the lookup.
   */
  @NonNull
  public final View ecoScoreDashboardHeaderSplitter;

  @NonNull
  public final View ecoScoreDashboardHeaderSplitterTwo;

  @NonNull
  public final AppCompatImageView ecoScoreDashboardProgressImage;

  @NonNull
  public final AppCompatTextView ecoScoreDashboardScore;

  @NonNull
  public final AppCompatTextView ecoScoreDashboardTitle;

  @NonNull
  public final AppCompatTextView ecoScoreDashboardViewAll;

  @NonNull
  public final View ecoScoreProgressDividerOne;

  @NonNull
  public final View ecoScoreProgressDividerTwo;

  /**
   * A ConstraintLayout Group found by id like any other child; the views it covers are set in the
   * layout, not here.
   */
  @NonNull
  public final Group ecoScoreProgressGroup;

  /**
   * The cast in bind requires the view under eco_score_seek_bar to be an AppCompatSeekBar,
   * otherwise ClassCastException is thrown.
   */
  @NonNull
  public final AppCompatSeekBar ecoScoreSeekBar;

  /**
   * Several parameters share a type (AppCompatTextView, Guideline, View), so arguments in the
   * wrong order would still compile; the call in bind must follow this parameter order exactly.
   */
  private FragmentEcoscoreDashboardCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ecoScoreDashboardCardParent,
      @NonNull AppCompatTextView ecoScoreDashboardDesc,
      @NonNull AppCompatTextView ecoScoreDashboardDrivingQualityAverageTv,
      @NonNull AppCompatTextView ecoScoreDashboardDrivingQualityGreatTv,
      @NonNull AppCompatTextView ecoScoreDashboardDrivingQualityPoorTv,
      @NonNull Guideline ecoScoreDashboardGuidelineOne,
      @NonNull Guideline ecoScoreDashboardGuidelineTwo,
      @NonNull View ecoScoreDashboardHeaderSplitter,
      @NonNull View ecoScoreDashboardHeaderSplitterTwo,
      @NonNull AppCompatImageView ecoScoreDashboardProgressImage,
      @NonNull AppCompatTextView ecoScoreDashboardScore,
      @NonNull AppCompatTextView ecoScoreDashboardTitle,
      @NonNull AppCompatTextView ecoScoreDashboardViewAll,
      @NonNull View ecoScoreProgressDividerOne, @NonNull View ecoScoreProgressDividerTwo,
      @NonNull Group ecoScoreProgressGroup, @NonNull AppCompatSeekBar ecoScoreSeekBar) {
    this.rootView = rootView;
    this.ecoScoreDashboardCardParent = ecoScoreDashboardCardParent;
    this.ecoScoreDashboardDesc = ecoScoreDashboardDesc;
    this.ecoScoreDashboardDrivingQualityAverageTv = ecoScoreDashboardDrivingQualityAverageTv;
    this.ecoScoreDashboardDrivingQualityGreatTv = ecoScoreDashboardDrivingQualityGreatTv;
    this.ecoScoreDashboardDrivingQualityPoorTv = ecoScoreDashboardDrivingQualityPoorTv;
    this.ecoScoreDashboardGuidelineOne = ecoScoreDashboardGuidelineOne;
    this.ecoScoreDashboardGuidelineTwo = ecoScoreDashboardGuidelineTwo;
    this.ecoScoreDashboardHeaderSplitter = ecoScoreDashboardHeaderSplitter;
    this.ecoScoreDashboardHeaderSplitterTwo = ecoScoreDashboardHeaderSplitterTwo;
    this.ecoScoreDashboardProgressImage = ecoScoreDashboardProgressImage;
    this.ecoScoreDashboardScore = ecoScoreDashboardScore;
    this.ecoScoreDashboardTitle = ecoScoreDashboardTitle;
    this.ecoScoreDashboardViewAll = ecoScoreDashboardViewAll;
    this.ecoScoreProgressDividerOne = ecoScoreProgressDividerOne;
    this.ecoScoreProgressDividerTwo = ecoScoreProgressDividerTwo;
    this.ecoScoreProgressGroup = ecoScoreProgressGroup;
    this.ecoScoreSeekBar = ecoScoreSeekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEcoscoreDashboardCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the returned root detached for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("SuspiciousNameCombination")
  public static FragmentEcoscoreDashboardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the card root itself; parent, when given, only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_ecoscore_dashboard_card, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, so callers asking to attach must pass
      // a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcoscoreDashboardCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The block ends only through a break that follows an assignment to id, or through the return,
    // so the throw path always reads a set id.
    missingId: {
      // This cast comes before any assignment to id and sits outside the id bookkeeping, so a root
      // that is not a ConstraintLayout throws ClassCastException rather than the missing-view
      // NullPointerException.
      ConstraintLayout ecoScoreDashboardCardParent = (ConstraintLayout) rootView;

      // First id-based lookup; from here on, each failure leaves id set to the view just tried.
      id = R.id.eco_score_dashboard_desc;
      AppCompatTextView ecoScoreDashboardDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreDashboardDesc == null) {
        break missingId;
      }

      id = R.id.eco_score_dashboard_driving_quality_average_tv;
      AppCompatTextView ecoScoreDashboardDrivingQualityAverageTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreDashboardDrivingQualityAverageTv == null) {
        break missingId;
      }

      id = R.id.eco_score_dashboard_driving_quality_great_tv;
      AppCompatTextView ecoScoreDashboardDrivingQualityGreatTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreDashboardDrivingQualityGreatTv == null) {
        break missingId;
      }

      id = R.id.eco_score_dashboard_driving_quality_poor_tv;
      AppCompatTextView ecoScoreDashboardDrivingQualityPoorTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreDashboardDrivingQualityPoorTv == null) {
        break missingId;
      }

      id = R.id.eco_score_dashboard_guideline_one;
      Guideline ecoScoreDashboardGuidelineOne = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreDashboardGuidelineOne == null) {
        break missingId;
      }

      id = R.id.eco_score_dashboard_guideline_two;
      Guideline ecoScoreDashboardGuidelineTwo = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreDashboardGuidelineTwo == null) {
        break missingId;
      }

      id = R.id.eco_score_dashboard_header_splitter;
      // Splitter and divider lookups take the result as a plain View, so a view of any class under
      // these ids is accepted.
      View ecoScoreDashboardHeaderSplitter = ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreDashboardHeaderSplitter == null) {
        break missingId;
      }

      id = R.id.eco_score_dashboard_header_splitter_two;
      View ecoScoreDashboardHeaderSplitterTwo = ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreDashboardHeaderSplitterTwo == null) {
        break missingId;
      }

      id = R.id.eco_score_dashboard_progress_image;
      AppCompatImageView ecoScoreDashboardProgressImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreDashboardProgressImage == null) {
        break missingId;
      }

      id = R.id.eco_score_dashboard_score;
      AppCompatTextView ecoScoreDashboardScore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreDashboardScore == null) {
        break missingId;
      }

      id = R.id.eco_score_dashboard_title;
      AppCompatTextView ecoScoreDashboardTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreDashboardTitle == null) {
        break missingId;
      }

      id = R.id.eco_score_dashboard_view_all;
      AppCompatTextView ecoScoreDashboardViewAll = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreDashboardViewAll == null) {
        break missingId;
      }

      id = R.id.eco_score_progress_divider_one;
      View ecoScoreProgressDividerOne = ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreProgressDividerOne == null) {
        break missingId;
      }

      id = R.id.eco_score_progress_divider_two;
      View ecoScoreProgressDividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreProgressDividerTwo == null) {
        break missingId;
      }

      id = R.id.eco_score_progress_group;
      // The Group is resolved like the other children; the cast fails if the layout puts a
      // different class under this id.
      Group ecoScoreProgressGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreProgressGroup == null) {
        break missingId;
      }

      id = R.id.eco_score_seek_bar;
      AppCompatSeekBar ecoScoreSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (ecoScoreSeekBar == null) {
        break missingId;
      }

      // The root is cast again here and passed alongside ecoScoreDashboardCardParent, so the
      // private root and that public field refer to the same view.
      return new FragmentEcoscoreDashboardCardBinding((ConstraintLayout) rootView,
          ecoScoreDashboardCardParent, ecoScoreDashboardDesc,
          ecoScoreDashboardDrivingQualityAverageTv, ecoScoreDashboardDrivingQualityGreatTv,
          ecoScoreDashboardDrivingQualityPoorTv, ecoScoreDashboardGuidelineOne,
          ecoScoreDashboardGuidelineTwo, ecoScoreDashboardHeaderSplitter,
          ecoScoreDashboardHeaderSplitterTwo, ecoScoreDashboardProgressImage,
          ecoScoreDashboardScore, ecoScoreDashboardTitle, ecoScoreDashboardViewAll,
          ecoScoreProgressDividerOne, ecoScoreProgressDividerTwo, ecoScoreProgressGroup,
          ecoScoreSeekBar);
    }
    // For example, if only eco_score_seek_bar is absent, the fifteen earlier lookups succeed, id
    // is left at R.id.eco_score_seek_bar, and the message ends with
    // <package>:id/eco_score_seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
