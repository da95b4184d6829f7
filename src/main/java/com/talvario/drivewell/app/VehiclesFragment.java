/*
 * Shows the user's vehicles, switching between an intro or empty state and a populated list
 * depending on how many vehicles a load returns. onActivityCreated reads config flags, may
 * redirect to AddVehicleFragment when the cache is empty, and binds the views. onResume then
 * registers a bus subscriber and loads vehicles, from the network when available and from the
 * cache otherwise or after a network error. Results pass through an optional expiry filter into
 * displayVehicleList. onPause unregisters the subscriber and disposes any in-flight load, and the
 * view binding must happen before resume because resume and the display methods touch mLoading and
 * the list views.
 */
package com.talvario.drivewell.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.VehiclesAdapter;
import com.talvario.drivewell.types.AppAnalyticsScreenDw;
import com.talvario.drivewell.types.FeedbackSource;
import com.talvario.drivewell.util.ConfigUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.OnNextObserver;
import com.talvario.sdk.VehicleDb;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.TagStateChange;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.Vehicles;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * instantiate via newInstance() rather than trying to run this directly
 */
public class VehiclesFragment extends DwFragment {

    /**
     * Serves as the log tag and as the key passed to isTabFragment when deciding whether to log
     * analytics.
     */
    public static final String TAG = "VehiclesFragment";

    /**
     * Bundle key written by newInstance and read again in both onActivityCreated and
     * onBackPressed.
     */
    public static final String ARG_IS_LAUNCHED_FROM_DASHBOARD = "is_launched_from_dashboard";
    /**
     * The same instance is registered in onResume and unregistered in onPause, so both calls must
     * use this field.
     */
    Subscriber mSubscriber = new Subscriber();
    protected TextView mTitle, mBody, mHelp, mListHeader, mListEmpty;
    protected ListView mListView;
    protected VehiclesAdapter mAdapter;
    protected Button mAddVehicleButton;
    protected ProgressBar mLoading;
    /**
     * Starts true but is overwritten from config in onActivityCreated before any display method
     * runs.
     */
    protected boolean IS_ADD_VEHICLE_ENABLED = true;
    /**
     * Read by getAdapter; it is set in onActivityCreated before setAdapter runs, so the adapter
     * receives the resource value.
     */
    protected boolean IS_REGISTRATION_EDITABLE;

    /**
     * When false, the automatic add-vehicle prompt is skipped once and the flag is reset.
     */
    public static boolean SHOW_ADD_VEHICLE_FOR_ZERO_VEHICLES = true;
    /**
     * Copied from the arguments in onActivityCreated; it controls whether the skip link can
     * appear.
     */
    protected boolean IS_LAUNCHED_FROM_DASHBOARD = false;

    /**
     * Analytics screen id used both for screen view logging and for the skip event.
     */
    private AppAnalyticsScreen SCREEN = AppAnalyticsScreenDw.VEHICLES_LIST;
    /**
     * Each disposable is non-null only while its load is in flight, so onPause can cancel it; the
     * completion and error callbacks reset it to null.
     */
    private Disposable fetchVehicleDisposable = null;
    private Disposable cachedVehicleDisposable = null;
    private Disposable updateVehicleDisposable = null;

    /**
     * Stores the dashboard flag in the arguments bundle, where onActivityCreated and onBackPressed
     * read it back.
     */
    public static VehiclesFragment newInstance(boolean isLaunchedFromDashboard) {
        VehiclesFragment vehiclesFragment = new VehiclesFragment();

        CLog.v(TAG, "VehiclesFragment newInstance");

        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_IS_LAUNCHED_FROM_DASHBOARD, isLaunchedFromDashboard);
        vehiclesFragment.setArguments(bundle);
        return vehiclesFragment;
    }

    public VehiclesAdapter getAdapter() {
        // Builds a new adapter on each call, with three separate VehiclesListener instances bound
        // to this fragment.
        return new VehiclesAdapter(mActivity, new VehiclesListener(this), new VehiclesListener(this), new VehiclesListener(this), IS_REGISTRATION_EDITABLE);
    }

    public class Subscriber {

        /**
         * Forwards to vehiclesChanged, which ignores events that are neither successful nor
         * cached.
         */
        @Subscribe
        public void onVehiclesChanged(final Vehicles vehicles) {
            vehiclesChanged(vehicles);
        }

        /**
         * The tag state shown in the rows may have changed, so the existing rows are redrawn; the
         * adapter's data stays the same.
         */
        @Subscribe
        public void onTagStateChanged(TagStateChange tc) {
            CLog.v(TAG, "onTagStateChanged " + tc);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        IS_ADD_VEHICLE_ENABLED = ConfigUtils.isAddVehicleEnabled(mActivity);
        IS_LAUNCHED_FROM_DASHBOARD = getArguments().getBoolean(ARG_IS_LAUNCHED_FROM_DASHBOARD);
        IS_REGISTRATION_EDITABLE = getResources().getBoolean(R.bool.isVehicleRegistrationEditable);
        boolean isEcoScoreEnabled = mActivity.getDwApplication().isEcoScoreFeatureEnabled();

        // The automatic add-vehicle redirect is considered only when adding is enabled and the eco
        // score feature is off.
        if (IS_ADD_VEHICLE_ENABLED && !isEcoScoreEnabled) {
            // When the static flag is false, this pass skips the cache check and the else branch
            // resets the flag to true, so the next creation checks again.
            if (SHOW_ADD_VEHICLE_FOR_ZERO_VEHICLES) {
                VehicleDb.get(mActivity).getCachedVehicles(new OnNextObserver<List<Vehicle>>() {

                    @Override
                    public void onError(Throwable e) {
                        // On a cache error the activity's own vehicle list is checked instead; a
                        // null list means no redirect.
                        if (mActivity != null && mActivity.getVehicles() != null && mActivity.getVehicles().size() == 0) {
                            mActivity.showFragment("AddVehicleFragment");
                        }
                    }

                    @Override
                    public void onNext(List<Vehicle> value) {
                        // An empty cached list sends the user straight to AddVehicleFragment.
                        if (value.size() == 0) {
                            mActivity.showFragment("AddVehicleFragment");
                        }
                    }
                });

            } else {
                SHOW_ADD_VEHICLE_FOR_ZERO_VEHICLES = true;
            }
        }

        mTitle = (TextView) mFragmentView.findViewById(R.id.intro_header_title);
        mBody = (TextView) mFragmentView.findViewById(R.id.intro_header_body);
        mHelp = (TextView) mFragmentView.findViewById(R.id.enableTagHelp);
        // mHelp is assigned just above, so this call can configure it or hide it.
        handleHelpTextClick();
        TextView skip = (TextView) mFragmentView.findViewById(R.id.enableTagSkip);
        // The skip link appears only when the screen was opened from the dashboard and the
        // resource flag allows skipping; otherwise it is hidden.
        if (IS_LAUNCHED_FROM_DASHBOARD && getResources().getBoolean(R.bool.enableTagCanBeSkipped)) {
            skip.setVisibility(View.VISIBLE);
            skip.setText(Html.fromHtml(mActivity.getString(R.string.enableTagGetStartedSkip)));
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the global skip flag before switching to TabFragment and logging the
                    // skip.
                    DwApp.SKIP_ENABLE_TAG_PROMPT = true;
                    mActivity.showFragment("TabFragment");
                    analyticsLogger.logEvent(SCREEN, AppAnalyticsScreenDw.VEHICLES_SKIPPED);
                }
            });
        } else {
            skip.setVisibility(View.GONE);
        }

        mListHeader = (TextView) mFragmentView
                .findViewById(R.id.vehicles_list_header);
        mListEmpty = (TextView) mFragmentView
                .findViewById(R.id.vehiclesList_empty);
        mListView = (ListView) mFragmentView.findViewById(R.id.vehiclesList);
        setAdapter(); // must be invoked after mListView is found

        mAddVehicleButton = (Button) mFragmentView
                .findViewById(R.id.addVehicleButton);
        // The button's visibility follows the same config flag that vehiclesChanged and
        // displayVehicleList use to choose the empty-state text.
        if (IS_ADD_VEHICLE_ENABLED) {
            mAddVehicleButton.setVisibility(View.VISIBLE);
            mAddVehicleButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mActivity.showFragment("AddVehicleFragment");
                }
            });
        } else
            mAddVehicleButton.setVisibility(View.GONE);

        // Bound last; onResume shows this spinner, and the display methods hide it.
        mLoading = (ProgressBar) mFragmentView.findViewById(R.id.loading);
    }

    @Override
    public boolean onBackPressed() {
        CLog.v(TAG, "onBackPressed");
        // Back is consumed (true) only when the screen was opened from the dashboard; returning
        // false leaves default back handling to the caller.
        if (getArguments().getBoolean(ARG_IS_LAUNCHED_FROM_DASHBOARD)) {
            // Fragment.getResources needs an attached context, so when detached the activity is
            // finished instead of reading the skip resource.
            if (getContext() != null) {
                if (getResources().getBoolean(R.bool.enableTagCanBeSkipped)) {
                    DwApp.SKIP_ENABLE_TAG_PROMPT = true;
                }
                mActivity.showFragment("TabFragment");
            } else
                mActivity.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        CLog.v(TAG, "onCreateOptionsMenu");

        // The diagnostics menu is inflated only when the show_tag_diagnostics resource is true,
        // which also limits when onOptionsItemSelected can match it.
        if (mActivity.getResources().getBoolean(R.bool.show_tag_diagnostics)) {
            inflater.inflate(R.menu.menu_tag_diagnostics, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_tag_diagnostics) {
            mActivity.showFragment(TagDiagnosticsFragment.TAG);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces mAdapter with a new empty adapter, so any rows held by the previous adapter are
     * dropped.
     */
    public void setAdapter() {
        mAdapter = getAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_vehicles;
        mTitleResId = R.string.menu_vehicles;
    }

    @Override
    public void onPause() {
        // Unregistering first stops bus events from reaching views while the screen is paused.
        BusProvider.getInstance().unregister(mSubscriber);
        super.onPause();
        logScreenAnalytics(false);
        // Disposing and nulling each pending load stops further callbacks after pause and leaves
        // each field null for the next resume.
        if (fetchVehicleDisposable != null) {
            fetchVehicleDisposable.dispose();
            fetchVehicleDisposable = null;
        }
        if (cachedVehicleDisposable != null) {
            cachedVehicleDisposable.dispose();
            cachedVehicleDisposable = null;
        }
        if (updateVehicleDisposable != null) {
            updateVehicleDisposable.dispose();
            updateVehicleDisposable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(mSubscriber);

        // The spinner stays visible until a display method hides it; a cache error never hides it.
        mLoading.setVisibility(View.VISIBLE);
        // When offline the network call is skipped entirely; when online, a failure falls back to
        // the cache through fetchVehicles' onError.
        if (mModel.isNetworkAvailable()) {
            fetchVehicles();
        } else {
            getCachedVehicles();
        }
        logScreenAnalytics(true);
    }

    /**
     * Saves the vehicle through VehicleDb.putVehicle and redraws the list from the returned
     * Vehicles, filtering expired ones when configured; errors are only logged.
     */
    public void updateVehicle(Vehicle vehicle) {
        Observer<Vehicles> onNextObserver = new Observer<Vehicles>() {
            @Override
            public void onError(Throwable e) {
                CLog.e(TAG, "PutVehicleError " + e.toString());
            }

            @Override
            public void onSubscribe(Disposable d) {
                updateVehicleDisposable = d;
            }

            @Override
            public void onComplete() {
                // RxJava calls onSubscribe before onComplete, so the disposable has been stored by
                // this point.
                updateVehicleDisposable.dispose();
                updateVehicleDisposable = null;
            }

            @Override
            public void onNext(Vehicles vehicles) {
                if (mActivity.getResources().getBoolean(R.bool.shouldFilterExpiredVehicles)) {
                    displayVehicleList(filterExpiredVehicles(vehicles));
                } else {
                    displayVehicleList(vehicles);
                }
            }
        };
        VehicleDb.get(requireContext()).putVehicle(vehicle, onNextObserver);
    }

    @SuppressLint("StringFormatInvalid")
    public void vehiclesChanged(final Vehicles vehicles) {
        CLog.v(TAG, "onVehiclesChanged " + vehicles);
        mLoading.setVisibility(View.GONE);
        // For example, a failed uncached response hides the spinner and returns, leaving the
        // previous contents on screen.
        if (!(vehicles.isSuccess || vehicles.isCached())) {
            return;
        }
        boolean showHeader = getResources().getBoolean(R.bool.showVehicleHeaderByDefault);
        mListHeader.setVisibility(View.VISIBLE);
        boolean showIntroText = false;
        boolean showListDetails = true;
        boolean showHelpText = false;
        // An empty or null list gives one of two layouts. With adding enabled, the add-vehicle
        // intro shows and the list hides. With adding disabled, the standard intro text is set but
        // stays hidden unless showHeader is true, and the help text follows
        // enableTagHelpOnVehicleScreen.
        if (vehicles.vehicles == null || vehicles.vehicles.size() == 0) {
            mListHeader.setVisibility(View.INVISIBLE);
            if (IS_ADD_VEHICLE_ENABLED) {
                mTitle.setText(R.string.vehicle_intro_title_add_vehicle);
                // The app name is substituted into the format string before it is parsed as HTML.
                mBody.setText(Html.fromHtml(String.format(getString(R.string.vehicle_intro_body_add_vehicle), getString(R.string.app_name))));
                showListDetails = false;
                showIntroText = true;
            } else {
                boolean showGetStartedHintText = false;
                if (mActivity != null) {
                    showGetStartedHintText = mActivity.getResources().getBoolean(R.bool.enableTagHelpOnVehicleScreen);
                }
                showListDetails = false;
                showHelpText = showGetStartedHintText;
                mTitle.setText(R.string.vehicle_intro_title);
                mBody.setText(Html.fromHtml(mActivity.getString(R.string.vehicle_intro_body)));
            }
        } else {
            mTitle.setText(R.string.vehicle_intro_title);
            mBody.setText(Html.fromHtml(mActivity.getString(R.string.vehicle_intro_body)));
            showIntroText = true;
            if (IS_ADD_VEHICLE_ENABLED) {
                // The config lookup is cast to Boolean and unboxed in the condition below.
                Boolean useAlternativeText = (Boolean) DwApplication.resolveLocalConfig(null, R.bool.useAlternativeAddVehicleButtonTitle, Boolean.class);
                if (useAlternativeText && vehicles.vehicles.size() >= 1)
                    mAddVehicleButton.setText(R.string.add_another_vehicle);
            }
        }
        // The adapter is refilled only for a non-empty result; an empty result keeps the old rows
        // in the adapter, but the list parent is hidden.
        if (vehicles.vehicles != null && vehicles.vehicles.size() > 0) {
            mAdapter.clear();
            mAdapter.addAll(vehicles.vehicles);
            mAdapter.notifyDataSetChanged();
        }
        // Title and body show when the header resource is set or the intro was chosen. For
        // example, an empty list with adding disabled and showHeader false sets the text but
        // leaves both GONE.
        mTitle.setVisibility(showHeader || showIntroText ? View.VISIBLE : View.GONE);
        mBody.setVisibility(showHeader || showIntroText ? View.VISIBLE : View.GONE);
        mFragmentView.findViewById(R.id.vehiclesListParent).setVisibility(showListDetails ? View.VISIBLE : View.GONE);
        // The empty-list view is always the opposite of the list parent's visibility.
        mListEmpty.setVisibility(showListDetails ? View.GONE : View.VISIBLE);
        mHelp.setVisibility(showHelpText ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the results of network, cache and update loads with the same layout rules as
     * vehiclesChanged, but with no success check, and then reports the displayed Vehicles to the
     * activity.
     */
    private void displayVehicleList(Vehicles vehicles) {
        CLog.v(TAG, "onVehiclesChanged " + vehicles);
        mLoading.setVisibility(View.GONE);
        boolean showHeader = getResources().getBoolean(R.bool.showVehicleHeaderByDefault);
        mListHeader.setVisibility(View.VISIBLE);
        boolean showIntroText = false;
        boolean showListDetails = true;
        boolean showHelpText = false;
        if (vehicles.vehicles == null || vehicles.vehicles.size() == 0) {
            mListHeader.setVisibility(View.INVISIBLE);
            if (IS_ADD_VEHICLE_ENABLED) {
                mTitle.setText(R.string.vehicle_intro_title_add_vehicle);
                mBody.setText(Html.fromHtml(String.format(getString(R.string.vehicle_intro_body_add_vehicle), getString(R.string.app_name))));
                showListDetails = false;
                showIntroText = true;
            } else {
                boolean showGetStartedHintText = false;
                if (mActivity != null) {
                    showGetStartedHintText = mActivity.getResources().getBoolean(R.bool.enableTagHelpOnVehicleScreen);
                }
                showListDetails = false;
                showHelpText = showGetStartedHintText;
                mTitle.setText(R.string.vehicle_intro_title);
                mBody.setText(Html.fromHtml(mActivity.getString(R.string.vehicle_intro_body)));
            }
        } else {
            mTitle.setText(R.string.vehicle_intro_title);
            mBody.setText(Html.fromHtml(mActivity.getString(R.string.vehicle_intro_body)));
            showIntroText = true;
            if (IS_ADD_VEHICLE_ENABLED) {
                Boolean useAlternativeText = (Boolean) DwApplication.resolveLocalConfig(null, R.bool.useAlternativeAddVehicleButtonTitle, Boolean.class);
                if (useAlternativeText && vehicles.vehicles.size() >= 1)
                    mAddVehicleButton.setText(R.string.add_another_vehicle);
            }
        }
        if (vehicles.vehicles != null && vehicles.vehicles.size() > 0) {
            mAdapter.clear();
            mAdapter.addAll(vehicles.vehicles);
            mAdapter.notifyDataSetChanged();
        }
        mTitle.setVisibility(showHeader || showIntroText ? View.VISIBLE : View.GONE);
        mBody.setVisibility(showHeader || showIntroText ? View.VISIBLE : View.GONE);
        mFragmentView.findViewById(R.id.vehiclesListParent).setVisibility(showListDetails ? View.VISIBLE : View.GONE);
        mListEmpty.setVisibility(showListDetails ? View.GONE : View.VISIBLE);
        mHelp.setVisibility(showHelpText ? View.VISIBLE : View.GONE);
        // The activity receives the list as displayed, so it has already been filtered when expiry
        // filtering is on.
        mActivity.onVehicleResponse(vehicles);
    }

    private void fetchVehicles() {
        Observer<Vehicles> onNextObserver = new Observer<Vehicles>() {
            @Override
            public void onError(Throwable e) {
                // Clears the disposable and falls back to the cache, so a network failure still
                // fills the list when cached data exists.
                CLog.e(TAG, "GetVehicleError " + e.toString());
                fetchVehicleDisposable = null;
                getCachedVehicles();
            }

            @Override
            public void onSubscribe(Disposable d) {
                fetchVehicleDisposable = d;
            }

            @Override
            public void onComplete() {
                fetchVehicleDisposable.dispose();
                fetchVehicleDisposable = null;
            }

            @Override
            public void onNext(Vehicles vehicles) {
                if (mActivity.getResources().getBoolean(R.bool.shouldFilterExpiredVehicles)) {
                    displayVehicleList(filterExpiredVehicles(vehicles));
                } else {
                    displayVehicleList(vehicles);
                }
            }
        };
        // The result arrives on onNextObserver, which stores its disposable for onPause.
        VehicleDb.get(requireContext()).getVehicles(onNextObserver);
    }

    private void getCachedVehicles() {
        Observer<List<Vehicle>> onNextObserver = new Observer<List<Vehicle>>() {

            @Override
            public void onNext(List<Vehicle> value) {
                // Wraps the raw list in Vehicles so that cached results pass through the same
                // filter and display path as network results.
                Vehicles vehicles = new Vehicles(value);
                if (mActivity.getResources().getBoolean(R.bool.shouldFilterExpiredVehicles)) {
                    displayVehicleList(filterExpiredVehicles(vehicles));
                } else {
                    displayVehicleList(vehicles);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only logged; the spinner shown in onResume stays visible and the list is left
                // unchanged.
                CLog.e(TAG, "GetCachedVehicleError " + e.toString());
            }

            @Override
            public void onSubscribe(Disposable d) {
                cachedVehicleDisposable = d;
            }

            @Override
            public void onComplete() {
                cachedVehicleDisposable.dispose();
                cachedVehicleDisposable = null;
            }
        };
        VehicleDb.get(requireContext()).getCachedVehicles(onNextObserver);
    }

    /**
     * Keeps vehicles with no expiration date or one strictly after the current time. For example,
     * a vehicle that expired yesterday is dropped, while one expiring tomorrow or with a null date
     * is kept. A null or empty input yields an empty Vehicles.
     */
    private Vehicles filterExpiredVehicles(final Vehicles vehicles) {
        List<Vehicle> vehicleList = new ArrayList<>();
        if (vehicles.vehicles != null && !vehicles.vehicles.isEmpty()) {
            for ( Vehicle vehicle :  vehicles.vehicles) {
                // The current time is read again for each vehicle, so it can move forward slightly
                // during the loop.
                Date now = new Date();
                if (null == vehicle.expirationDate || vehicle.expirationDate.after(now))
                    vehicleList.add(vehicle);
                // Expired, filter them out
            }
        }
        return new Vehicles(vehicleList);
    }

    private void logScreenAnalytics(boolean screenViewed) {
        if (!mActivity.isTabFragment(TAG)) { // we don't log analytics for tab fragment
            analyticsLogger.logAnalytics(SCREEN, screenViewed);
        }
    }

    private void handleHelpTextClick() {
        // When help is disabled or there is no activity, mHelp is hidden here; the display methods
        // later set its visibility from the same resource flag.
        if (mActivity != null && mActivity.getResources().getBoolean(R.bool.enableTagHelpOnVehicleScreen)) {
            mHelp.setText(Html.fromHtml(mActivity.getString(R.string.enableTagGetStartedHelp)));
            mHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.showFragment("ContactUsByEmailFragment", ContactUsByEmailFragment.newInstance(FeedbackSource.TAG_INSTALL));
                }
            });
        } else
            mHelp.setVisibility(View.GONE);
    }

    /**
     * The vehicle is passed as a Parcelable under the "vehicle" key in the arguments for
     * VehicleDetailFragment.
     */
    void showVehicleDetail(Vehicle v) {
        Bundle args = new Bundle();
        args.putParcelable("vehicle", v);
        mActivity.showFragment("VehicleDetailFragment", args);
    }

    /**
     * Passes the vehicle id through LinkTagScanFragment.newInstance rather than as a plain
     * arguments bundle.
     */
    void showLinkTagScan(long vid) {
        mActivity.showFragment("LinkTagScanFragment", LinkTagScanFragment.newInstance(vid));
    }

}
