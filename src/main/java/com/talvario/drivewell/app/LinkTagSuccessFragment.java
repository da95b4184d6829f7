/*
 * Shows the tag-linked success screen. Each resume refreshes the vehicle list from VehicleDb and
 * hands it to the activity, and each pause disposes of that subscription if it is still open.
 * After the activity is created, it wires two buttons to the dashboard and vehicles screens and
 * loads the success image. The image is either a remote marketing URL or local inline HTML, chosen
 * by a resource flag.
 */
package com.talvario.drivewell.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.widgets.DwWebView;
import com.talvario.sdk.CLog;
import com.talvario.sdk.VehicleDb;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.Vehicles;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class LinkTagSuccessFragment extends DwFragment {
    public static final String TAG = "LinkTagSuccessFragment";

    private AppAnalyticsScreen SCREEN = AppAnalyticsScreenDw.LINK_TAG_SUCCESS;
    /**
     * Set in onSubscribe and cleared on completion or pause. Null means no fetch is open.
     */
    private Disposable fetchVehicleDisposable = null;

    /**
     * Results reach the activity only while the fragment is added. Errors are only logged, which
     * leaves the disposable for onPause to dispose.
     */
    private void fetchVehicles() {
        Observer<Vehicles> callback = new Observer<Vehicles>() {

            public void onSubscribe(Disposable d) {
                fetchVehicleDisposable = d;
            }

            public void onNext(Vehicles vehicles) {
                if (isAdded()) {
                    mActivity.onVehicleResponse(vehicles);
                }
            }

            public void onError(Throwable e) {
                CLog.e(TAG, "GetVehicleResponse: " + e.toString());
            }

            public void onComplete() {
                // Clearing the reference here keeps onPause from disposing it a second time.
                fetchVehicleDisposable.dispose();
                fetchVehicleDisposable = null;
            }
        };
        // Called from onResume, when the fragment is attached, so requireContext does not throw.
        VehicleDb.get(requireContext()).getVehicles(callback);
    }

    public static LinkTagSuccessFragment newInstance() {
        LinkTagSuccessFragment fragment = new LinkTagSuccessFragment();
        CLog.v(TAG, "LinkTagSuccessFragment newInstance");
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_link_tag_success;
        mTitleResId = R.string.menu_link_tag;
    }

    @Override
    public boolean onBackPressed() {
        CLog.v(TAG, "onBackPressed");
        // Always goes to the dashboard, and returning true marks the back press as handled.
        mActivity.showFragment("DashboardFragment");
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        analyticsLogger.logAnalytics(SCREEN, false);
        // Stops delivery while paused. onResume starts a fresh fetch.
        if (fetchVehicleDisposable != null) {
            fetchVehicleDisposable.dispose();
            fetchVehicleDisposable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchVehicles();
        analyticsLogger.logAnalytics(SCREEN, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFragmentView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.showFragment("DashboardFragment");
            }
        });
        mFragmentView.findViewById(R.id.another).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.showFragment("VehiclesFragment");
            }
        });
        displaySuccessImage();
        adjustUI();
    }
    /**
     * Empty hook, run after the image is set up.
     */
    public void adjustUI() {}

    @SuppressLint("SetJavaScriptEnabled")
    public void displaySuccessImage() {
        DwWebView view = mFragmentView.findViewById(R.id.link_tag_success);
        // The configured background shows if the marketing URL is missing. The local-image branch
        // replaces it with transparent.
        view.setBackgroundColor(mActivity.getResources().getColor(R.color.tag_link_success_image_bg));
        if (!getResources().getBoolean(R.bool.useLocalTagLinkingImage)) {
            // Used only when the useLocalTagLinkingImage resource is false.
            MarketingMaterial mm = mMarketing.resolve("TAG_INSTALLATION_GIF_LINK");
            if(mm==null || mm.getUrl()==null) {
                CLog.e(TAG, "Missing TAG_INSTALLATION_GIF_LINK");
            }
            else {
                view.loadUrl(mm.getUrl());
            }
        } else {
            Context context = getContext();
            // With no context the local image is skipped and the view keeps its colored
            // background.
            if (context != null) {
                String imageLocation = context.getResources().getString(R.string.activation_tag_image_location);
                String imagePath = context.getResources().getString(R.string.link_tag_image_url);

                view.setBackgroundColor(Color.TRANSPARENT);

                // Hack applied to ensure that the image being loaded to the webview is of a suitable size.
                view.loadDataWithBaseURL(imageLocation, String.join("", "<style>img{display: inline;height: auto;max-width: 100%;}" +
                        "</style><html><center><img src=\"", imagePath,  "\"></html>"), "text/html", "utf-8", "");
            }
        }
    }
}
