/*
 * Binds the card_mileage_top_up layout, whose root is a FrameLayout, to typed fields for a no-data
 * title, an empty message and its container, a ViewPager with its parent layout, a separator and a
 * page indicator. The inflate overloads build the view tree and pass its root to bind, which looks
 * up seven ids in sequence and returns a binding only if none is missing. A missing id ends the
 * lookup early and becomes a NullPointerException that names it. Since both the no-data group and
 * the pager group are required, the layout must contain both, even if callers show only one at a
 * time.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.indicator.CirclePageIndicator;

import androidx.viewbinding.ViewBindings;

public final class CardMileageTopUpBinding {
    /**
     * The FrameLayout passed to bind, returned unchanged by getRoot.
     */
    private final FrameLayout rootView;

    public final TextView cardNoDataTitleTopUp;

    public final ViewPager contentTopUp;

    public final TextView emptyMessage;

    public final LinearLayout noDataViewGroup;

    public final View separator;

    public final CirclePageIndicator topUpPageIndicator;

    public final LinearLayout viewPagerParent;

    private CardMileageTopUpBinding(FrameLayout rootView, TextView cardNoDataTitleTopUp,
            ViewPager contentTopUp, TextView emptyMessage, LinearLayout noDataViewGroup,
            View separator, CirclePageIndicator topUpPageIndicator, LinearLayout viewPagerParent) {
        this.rootView = rootView;
        this.cardNoDataTitleTopUp = cardNoDataTitleTopUp;
        this.contentTopUp = contentTopUp;
        this.emptyMessage = emptyMessage;
        this.noDataViewGroup = noDataViewGroup;
        this.separator = separator;
        this.topUpPageIndicator = topUpPageIndicator;
        this.viewPagerParent = viewPagerParent;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: the returned root is detached and has no parent-derived
     * layout params until the caller adds it somewhere.
     */
    public static CardMileageTopUpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardMileageTopUpBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false keeps the return value as the card's own root; attaching, when
        // asked, is done afterwards by addView so bind still receives that root.
        View root = inflater.inflate(R.layout.card_mileage_top_up, parent, false);
        // A true flag with a null parent makes addView throw a NullPointerException before bind
        // runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardMileageTopUpBinding bind(View rootView) {
        int id;
        // The label gives all seven checks one shared exit; after a break, id identifies the view
        // that could not be found.
        missingId: {
            id = R.id.card_no_data_title_top_up;
            TextView cardNoDataTitleTopUp = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cardNoDataTitleTopUp == null) {
                break missingId;
            }

            id = R.id.content_top_up;
            ViewPager contentTopUp = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (contentTopUp == null) {
                break missingId;
            }

            id = R.id.empty_message;
            TextView emptyMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyMessage == null) {
                break missingId;
            }

            id = R.id.no_data_view_group;
            LinearLayout noDataViewGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (noDataViewGroup == null) {
                break missingId;
            }

            // The separator is kept as a plain View, so no cast is applied and any view type with
            // this id is accepted.
            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.top_up_page_indicator;
            CirclePageIndicator topUpPageIndicator = (CirclePageIndicator) ViewBindings.findChildViewById(rootView, id);
            if (topUpPageIndicator == null) {
                break missingId;
            }

            id = R.id.view_pager_parent;
            LinearLayout viewPagerParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewPagerParent == null) {
                break missingId;
            }

            // Only reachable after all seven views were found; a root that is not a FrameLayout
            // fails here with ClassCastException.
            return new CardMileageTopUpBinding((FrameLayout) rootView, cardNoDataTitleTopUp,
                    contentTopUp, emptyMessage, noDataViewGroup, separator, topUpPageIndicator,
                    viewPagerParent);
        }
        // Turns the last id tried into its resource name, for example the top_up_page_indicator
        // entry if that lookup failed, so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
