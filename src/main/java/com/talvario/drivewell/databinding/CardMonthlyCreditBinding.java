/*
 * Binds the card_monthly_credit layout, rooted in a FrameLayout, to typed fields for a title, a
 * top divider, a pager group holding a ViewPager and page indicator, and a no-data group with its
 * message. Inflation goes through the inflate overloads, which hand the inflated root to bind; a
 * root inflated elsewhere can go to bind directly. bind checks seven ids one after another and
 * creates the binding through the private constructor only when each lookup returns a view. The
 * first missing id stops the sequence and is reported by name in a NullPointerException, so a
 * layout that drops any of these views fails at bind time rather than later when a field is used.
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

public final class CardMonthlyCreditBinding {
    /**
     * The root handed to bind, cast to FrameLayout; getRoot returns it for adding to a container
     * or setting as content.
     */
    private final FrameLayout rootView;

    public final LinearLayout creditCardViewPagerGroup;

    public final View dividerTop;

    public final TextView emptyMessageCredit;

    public final ViewPager mileageCreditContent;

    public final TextView monthlyCreditCardTitle;

    public final LinearLayout noDataViewGroupCredit;

    public final CirclePageIndicator pageIndicator;

    private CardMonthlyCreditBinding(FrameLayout rootView, LinearLayout creditCardViewPagerGroup,
            View dividerTop, TextView emptyMessageCredit, ViewPager mileageCreditContent,
            TextView monthlyCreditCardTitle, LinearLayout noDataViewGroupCredit,
            CirclePageIndicator pageIndicator) {
        this.rootView = rootView;
        this.creditCardViewPagerGroup = creditCardViewPagerGroup;
        this.dividerTop = dividerTop;
        this.emptyMessageCredit = emptyMessageCredit;
        this.mileageCreditContent = mileageCreditContent;
        this.monthlyCreditCardTitle = monthlyCreditCardTitle;
        this.noDataViewGroupCredit = noDataViewGroupCredit;
        this.pageIndicator = pageIndicator;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and false, leaving the inflated card detached and without
     * parent-generated layout params.
     */
    public static CardMonthlyCreditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardMonthlyCreditBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach so it returns the card root itself; the parent
        // argument only lets it create matching layout params.
        View root = inflater.inflate(R.layout.card_monthly_credit, parent, false);
        // Attaching is a separate step after inflation, and it needs a non-null parent or addView
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardMonthlyCreditBinding bind(View rootView) {
        int id;
        // Every failed lookup breaks to the code after this block, where id still names the view
        // that was missing.
        missingId: {
            id = R.id.credit_card_view_pager_group;
            LinearLayout creditCardViewPagerGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (creditCardViewPagerGroup == null) {
                break missingId;
            }

            // Kept as a plain View with no cast, so the divider may be any view type in the
            // layout.
            id = R.id.divider_top;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = R.id.empty_message_credit;
            TextView emptyMessageCredit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyMessageCredit == null) {
                break missingId;
            }

            id = R.id.mileage_credit_content;
            ViewPager mileageCreditContent = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (mileageCreditContent == null) {
                break missingId;
            }

            id = R.id.monthly_credit_card_title;
            TextView monthlyCreditCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (monthlyCreditCardTitle == null) {
                break missingId;
            }

            id = R.id.no_data_view_group_credit;
            LinearLayout noDataViewGroupCredit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (noDataViewGroupCredit == null) {
                break missingId;
            }

            // Last lookup; if it fails, id is page_indicator even when earlier views were present.
            id = R.id.page_indicator;
            CirclePageIndicator pageIndicator = (CirclePageIndicator) ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            // Built only after all seven views were found; the cast throws ClassCastException if
            // the root is not a FrameLayout.
            return new CardMonthlyCreditBinding((FrameLayout) rootView, creditCardViewPagerGroup,
                    dividerTop, emptyMessageCredit, mileageCreditContent, monthlyCreditCardTitle,
                    noDataViewGroupCredit, pageIndicator);
        }
        // Converts the numeric id of the failed lookup into its resource name so the thrown
        // message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
