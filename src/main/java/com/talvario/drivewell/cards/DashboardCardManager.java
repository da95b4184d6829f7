package com.talvario.drivewell.cards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvario.drivewell.app.DashboardFragment;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.MarketingMaterialsManager;
import com.talvario.sdk.Model;

/**
 * Base of the dashboard cards. The dashboard registers each card, skips the disabled ones, and
 * for the others calls onActivityCreated (which inflates the card's layout through createView)
 * and adds the returned view; it then forwards onViewCreated and its pause/resume.
 */
public abstract class DashboardCardManager {

    protected final int mLayoutResId;
    protected DashboardFragment mDashboard;
    protected DwApp mActivity;
    protected Model mModel;
    protected MarketingMaterialsManager mMarketing;
    protected LayoutInflater mInflater;
    protected ViewGroup mParentlayout;
    protected View mCardView;
    /** Set by cards that are shown on the dashboard (rather than on another screen). */
    protected boolean mIsInDashboard = false;
    protected boolean mIsResumed = false;
    private boolean mEnabled = true;

    public DashboardCardManager(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public DashboardCardManager(int layoutResId, DashboardFragment dashboard) {
        this(layoutResId);
        mDashboard = dashboard;
    }

    /**
     * Takes the dashboard's model, activity and inflater, then builds the card's view.
     */
    public View onActivityCreated(DashboardFragment dashboard, ViewGroup parentLayout) {
        mDashboard = dashboard;
        mModel = dashboard.getModel();
        mParentlayout = parentLayout;
        mActivity = (DwApp) dashboard.getActivity();
        mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMarketing = MarketingMaterialsManager.get(mActivity);
        mIsInDashboard = true;
        return createView();
    }

    /**
     * Inflates the card's layout (not attached to the parent); subclasses call this first and
     * then look up their views in getCardView().
     */
    public View createView() {
        mCardView = mInflater.inflate(mLayoutResId, mParentlayout, false);
        if (!mEnabled) {
            mCardView.setVisibility(View.GONE);
        }
        return mCardView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onDashboardResumed() {
        mIsResumed = true;
    }

    public void onDashboardPaused() {
        mIsResumed = false;
    }

    public View getCardView() {
        return mCardView;
    }

    public View getView() {
        return mCardView;
    }

    public DwApp getActivity() {
        return mActivity;
    }

    /**
     * A disabled card is not added to the dashboard; an already built one is hidden or shown.
     */
    public void setEnable(boolean enable) {
        mEnabled = enable;
        if (mCardView != null) {
            mCardView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void show() {
        setEnable(true);
    }

    /**
     * Hides the card's view; with disable, the card also counts as disabled from then on.
     */
    public void hide(boolean disable) {
        if (mCardView != null) {
            mCardView.setVisibility(View.GONE);
        }
        if (disable) {
            mEnabled = false;
        }
    }

    public boolean isInDashboard() {
        return mIsInDashboard;
    }

    /**
     * Whether the card is on the dashboard: enabled and its view built.
     */
    public boolean isPresent() {
        return mEnabled && mCardView != null;
    }

    /**
     * A top card is inserted above the other cards; cards that must lead override this.
     */
    public boolean isTopCard() {
        return false;
    }
}
