/*
 * Lets the user pick a driving plan from a list, either as a new selection or as a replacement for
 * the plan passed to newInstance(UserDrivingPlan). When the activity is created, it first looks
 * for a JSON plan cache in shared preferences. If that cache was written today, it is shown
 * directly. Otherwise the plans are fetched on the io scheduler, filtered to eligible ones, sorted
 * by distance budget, cached, and then shown on the main thread. Tapping a row sends either a
 * select or an update request through DrivingPlanManager; on success it writes preference flags,
 * shows a toast and navigates back.
 */
package com.talvario.drivewell.cards;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;


import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.SelectDrivingPlanAdapter;
import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.drivingPlans.DrivingPlanManager;
import com.talvario.drivewell.types.drivingPlans.DrivingPlan;
import com.talvario.drivewell.types.drivingPlans.UserDrivingPlan;
import com.talvario.sdk.CLog;
import com.talvario.sdk.util.Sp;


import java.util.Collections;
import java.util.Date;
import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SelectDrivingPlanFragment extends DwFragment implements SelectDrivingPlanAdapter.OnDrivingPlanSelectedListener {
    public static final String TAG = "SelectDrivingPlanFragment";
    /**
     * Preferences key for the Gson form of a DrivingPlansCache, meaning the plan list plus the
     * time it was fetched.
     */
    private static final String DRIVING_PLAN_CACHE_KEY = "com.drivewellmileagetrial.drivingapp.app.DRIVING_PLAN_CACHE_KEY";
    /**
     * Set to true once a selection succeeds. The same string is also the argument key under which
     * newInstance(UserDrivingPlan) stores the current plan.
     */
    public static final String DRIVING_PAN_EXIST_KEY = "com.drivewellmileagetrial.drivingapp.app.DRIVING_PAN_EXIST_KEY";
    /**
     * After a successful update, this key and NEW_PLAN_KEY hold the driving_plan values of the
     * replaced plan and the new plan.
     */
    public static final String OLD_PLAN_KEY = "com.drivewellmileagetrial.drivingapp.app.OLD_PLAN_KEY";
    public static final String NEW_PLAN_KEY = "com.drivewellmileagetrial.drivingapp.app.NEW_PLAN_KEY";

    private SelectDrivingPlanAdapter mAdapter;
    private DrivingPlanManager mManager;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Used only by fetchDrivingPlans. There, toList always yields a list (possibly empty), so
     * onSuccess receives the result and errors are only logged.
     */
    private MaybeObserver plansObserver = new MaybeObserver<List<DrivingPlan>>() {

        @Override
        public void onSuccess(List<DrivingPlan> drivingPlans) {
            showResults(drivingPlans);
        }

        @Override
        public void onError(Throwable e) {
            CLog.e(TAG, e.getMessage());
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // The fetch subscription is collected so that onDestroy can dispose it before a late
            // result reaches a destroyed fragment.
            mDisposables.add(disposable);
        }

        @Override
        public void onComplete() {
        }
    };

    private com.google.gson.Gson gson = new com.google.gson.Gson();
    /**
     * Handles selectMonthlyPlan results. The mActivity checks skip the toast and back navigation
     * if the fragment has detached while the request ran.
     */
    private SingleObserver userDrivingPlanSingleObserver = new SingleObserver<UserDrivingPlan>() {
        @Override
        public void onSubscribe(Disposable disposable) {

        }

        @Override
        public void onSuccess(UserDrivingPlan userDrivingPlan) {
            Sp.get().edit().putBoolean(DRIVING_PAN_EXIST_KEY, true).apply();
            if (mActivity != null) {
                Toast.makeText(mActivity, R.string.driving_plan_selected, Toast.LENGTH_LONG).show();
                mActivity.onBackPressed();
            }

        }

        @Override
        public void onError(Throwable e) {
            CLog.e(TAG, e.getMessage());
            if (mActivity != null) {
                Toast.makeText(getContext(), R.string.error_selecting_driving_plan, Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Gson serializes these two fields into DRIVING_PLAN_CACHE_KEY. On load, date decides whether
     * plans can be reused.
     */
    public static class DrivingPlansCache {

        List<DrivingPlan> plans;
        Date date;

        public DrivingPlansCache(List<DrivingPlan> plans, Date date) {
            this.plans = plans;
            this.date = date;
        }
    }

    /**
     * Without arguments, onDrivingPlanSelected takes the select path.
     */
    public static SelectDrivingPlanFragment newInstance() {
        SelectDrivingPlanFragment fragment = new SelectDrivingPlanFragment();
        CLog.v(TAG, "SelectDrivingPlanFragment newInstance");
        return fragment;
    }

    /**
     * With this argument, onDrivingPlanSelected takes the update path, and the plan's id
     * identifies which plan is replaced.
     */
    public static SelectDrivingPlanFragment newInstance(UserDrivingPlan userDrivingPlan) {
        SelectDrivingPlanFragment fragment = new SelectDrivingPlanFragment();
        Bundle args = new Bundle();
        args.putParcelable(DRIVING_PAN_EXIST_KEY, userDrivingPlan);
        fragment.setArguments(args);
        CLog.v(TAG, "SelectDrivingPlanFragment newInstance");
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cache is reused only when it was written on the current calendar day. For example, a
        // cache from earlier today is shown with no request, while one from yesterday at 23:00
        // fails DateUtils.isToday and triggers a refetch. A missing key or an empty string also
        // leads to a fetch.
        mManager = new DrivingPlanManager(mModel, mActivity);

        final SharedPreferences prefs = Sp.get();
        if(prefs.contains(DRIVING_PLAN_CACHE_KEY)) {
            final String plansJson = prefs.getString(DRIVING_PLAN_CACHE_KEY, "");
            if(!TextUtils.isEmpty(plansJson)) {
                final SelectDrivingPlanFragment.DrivingPlansCache plans = gson.fromJson(plansJson, DrivingPlansCache.class);
                if (DateUtils.isToday(plans.date.getTime())) {
                    showResults(plans.plans);
                } else {
                    fetchDrivingPlans();
                }
            } else {
                fetchDrivingPlans();
            }
        } else {
            fetchDrivingPlans();
        }
    }

    private void fetchDrivingPlans(){
        // If this Maybe completes empty, flattenAsObservable emits nothing and toList produces an
        // empty list, which is still cached and shown as an empty list.
        Maybe<List<DrivingPlan>> drivingPlans = mManager.getDrivingPlans();

        // Load on the io scheduler, keep eligible plans, sort them, cache them and deliver on the main thread.
        drivingPlans.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flattenAsObservable(plans -> plans)
                .filter(SelectDrivingPlanFragment::isEligible)
                .toList()
                .map(SelectDrivingPlanFragment::sortDrivingPlans)
                .toMaybe()
                .doOnSuccess(this::cacheDrivingPlans)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(plansObserver);
    }

    /**
     * Plans whose eligible flag is false are dropped before caching, so the cache never holds
     * them.
     */
    private static boolean isEligible(DrivingPlan drivingPlan) {
        return drivingPlan.eligible;
    }

    /**
     * Sorts ascending by distance_budget_km using the field's own compareTo, so every plan needs a
     * non-null value there.
     */
    private static int compareByDistanceBudget(DrivingPlan lhs, DrivingPlan rhs) {
        return lhs.distance_budget_km.compareTo(rhs.distance_budget_km);
    }

    /**
     * Sorts in place and returns the same list instance.
     */
    private static List<DrivingPlan> sortDrivingPlans(List<DrivingPlan> drivingPlans) {
        Collections.sort(drivingPlans, SelectDrivingPlanFragment::compareByDistanceBudget);
        return drivingPlans;
    }

    private void cacheDrivingPlans(List<DrivingPlan> plans) {
        final SharedPreferences prefs = Sp.get();
        // doOnSuccess runs before observeOn, so the cache write happens on the io thread before
        // the list reaches showResults.
        DrivingPlansCache cache = new SelectDrivingPlanFragment.DrivingPlansCache(plans, new Date());
        prefs.edit().putString(DRIVING_PLAN_CACHE_KEY, gson.toJson(cache)).apply();
    }

    @Override
    public void onDrivingPlanSelected(final int position) {
        // The position indexes the adapter's list, which is the list sorted in showResults, so the
        // rows and plans stay aligned.
        final DrivingPlan drivingPlan = mAdapter.getDrivinglans().get(position);
        if (getArguments() == null) {
            selectMonthlyPlan(drivingPlan);
        } else {
            updateMonthlyPlan(drivingPlan.id);
        }
    }

    /**
     * Same ascending distance-budget order, applied to cached and freshly fetched lists alike.
     */
    private static int compareForResults(DrivingPlan lhs, DrivingPlan rhs) {
        return lhs.distance_budget_km.compareTo(rhs.distance_budget_km);
    }

    private void selectMonthlyPlan(DrivingPlan drivingPlan) {
        mManager.selectMonthlyDrivingPlan(drivingPlan)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(userDrivingPlanSingleObserver);
    }

    private void showResults(List<DrivingPlan> plans) {
        // Sorts the caller's list in place even when the early return below skips display.
        Collections.sort(plans, SelectDrivingPlanFragment::compareForResults);
        // A new adapter is built on every call, replacing any earlier one. Nothing is shown once
        // the fragment has left its activity or view.
        if (mActivity == null || mFragmentView == null) {
            return;
        }
        mAdapter = new SelectDrivingPlanAdapter(this.getContext(), mMarketing, plans, this, mActivity.isMilesPreferred());
        // The layout set in onCreate must contain rv_plans for this lookup.
        RecyclerView rvPlans = mFragmentView.findViewById(R.id.rv_plans);
        rvPlans.setAdapter(mAdapter);

    }

    private void updateMonthlyPlan(final int selectedPlanId) {

        // The argument written by newInstance(UserDrivingPlan) supplies the id of the plan being
        // replaced.
        final UserDrivingPlan currentPlan = (UserDrivingPlan) getArguments().getParcelable(DRIVING_PAN_EXIST_KEY);
        mManager.updateMonthlyDrivingPlan(currentPlan.id, selectedPlanId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<UserDrivingPlan>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(UserDrivingPlan userDrivingPlan) {
                        final SharedPreferences.Editor editor = Sp.get().edit();
                        // The old value comes from the plan captured before the request, and the
                        // new value comes from the server's response.
                        editor.putInt(OLD_PLAN_KEY, currentPlan.driving_plan);
                        editor.putInt(NEW_PLAN_KEY, userDrivingPlan.driving_plan);
                        editor.apply();
                        if (mActivity != null) {
                            Toast.makeText(mActivity, R.string.driving_plan_updated, Toast.LENGTH_LONG).show();
                            mActivity.onBackPressed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CLog.e(TAG, e.getMessage());
                        if (mActivity != null) {
                            Toast.makeText(getContext(), R.string.error_selecting_driving_plan, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must provide the rv_plans list that showResults fills.
        mLayoutResId = R.layout.fragment_selectdriving_plan;
        mTitleResId = R.string.title_select_a_plan;

    }

    @Override
    public void onDestroy() {
        // Disposes any pending plan fetch so its observer no longer runs.
        mDisposables.clear();
        super.onDestroy();
    }
}
