/*
 * Wraps the card_mileage_history layout so callers reach its ViewPager, divider, title, info icon,
 * empty-state text and page indicator through typed fields instead of repeated lookups. Both
 * inflate overloads end in bind, and a caller holding an already inflated root can call bind
 * directly. bind resolves the six child ids in a fixed order and builds the object only when every
 * one is found; otherwise it throws, naming the first id that failed. All fields are final and set
 * once by the private constructor, so a binding always refers to the view tree it was built from.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.indicator.CirclePageIndicator;

import androidx.viewbinding.ViewBindings;

public final class CardMileageHistoryBinding {
    /**
     * Holds the view bind received, cast to ConstraintLayout; kept private and handed out only
     * through getRoot.
     */
    private final ConstraintLayout rootView;

    public final ViewPager contentHistory;

    public final View dividerTop;

    public final TextView historyCardTitle;

    public final ImageView infoIcon;

    public final TextView noDrivingPlansCard;

    public final CirclePageIndicator pageIndicator;

    private CardMileageHistoryBinding(ConstraintLayout rootView, ViewPager contentHistory,
            View dividerTop, TextView historyCardTitle, ImageView infoIcon,
            TextView noDrivingPlansCard, CirclePageIndicator pageIndicator) {
        this.rootView = rootView;
        this.contentHistory = contentHistory;
        this.dividerTop = dividerTop;
        this.historyCardTitle = historyCardTitle;
        this.infoIcon = infoIcon;
        this.noDrivingPlansCard = noDrivingPlansCard;
        this.pageIndicator = pageIndicator;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root gets no layout params from a container and is
     * not attached; the caller must add getRoot() to a view group itself.
     */
    public static CardMileageHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardMileageHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is always false here so the inflater returns the layout's own root rather
        // than parent, which bind needs; parent is still passed so it can supply layout params for
        // that root.
        View root = inflater.inflate(R.layout.card_mileage_history, parent, false);
        // With attachToParent true, parent must be non-null or addView fails with a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardMileageHistoryBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to the single error path below, with
        // id still holding the id that was just tried.
        missingId: {
            id = R.id.content_history;
            ViewPager contentHistory = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (contentHistory == null) {
                break missingId;
            }

            id = R.id.divider_top;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = R.id.history_card_title;
            TextView historyCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (historyCardTitle == null) {
                break missingId;
            }

            id = R.id.info_icon;
            ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (infoIcon == null) {
                break missingId;
            }

            id = R.id.no_driving_plans_card;
            TextView noDrivingPlansCard = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noDrivingPlansCard == null) {
                break missingId;
            }

            id = R.id.page_indicator;
            CirclePageIndicator pageIndicator = (CirclePageIndicator) ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new CardMileageHistoryBinding((ConstraintLayout) rootView, contentHistory,
                    dividerTop, historyCardTitle, infoIcon, noDrivingPlansCard, pageIndicator);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name for the
        // message; because lookups run in order, content_history is reported first if several
        // views are missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
