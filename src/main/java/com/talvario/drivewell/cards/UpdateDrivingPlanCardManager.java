/*
 * Runs a dashboard card that prompts the user to pick or update a driving plan. createView
 * disables the card and asks the plan manager for the current user plan on an IO thread, handling
 * the result on the main thread. With no plan the card is enabled with a select-a-plan title. With
 * a plan, it is shown only when the end month differs from the current month or today falls within
 * the last days of that month, and only after the matching plan definition is loaded. The button
 * opens the plan-selection screen, seeded with the plan stored by the last card update if any.
 */
package com.talvario.drivewell.cards;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.drivingPlans.DrivingPlanManager;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.types.drivingPlans.DrivingPlan;
import com.talvario.drivewell.types.drivingPlans.UserDrivingPlan;
import com.talvario.sdk.CLog;
import com.talvario.sdk.util.Sp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import io.reactivex.MaybeObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UpdateDrivingPlanCardManager extends DashboardCardManager{
    static final String TAG = "UpdateDrivingPlanCardManager";
    /**
     * Number of days before the end of the month from which the next-month card is shown; see
     * processDrivingPlan.
     */
    public static final int START_END_SHOW_DAYS_DIFFERENCE = 6;
    private Button selectPlanButton;
    private DrivingPlanManager manager;
    private TextView cardTitle;
    /**
     * Set only when the next-month card is shown; while null the selection screen opens without a
     * preselected plan.
     */
    private UserDrivingPlan selectedPlan = null;

    public UpdateDrivingPlanCardManager() {
        super(R.layout.update_driving_plan_card);
    }

    @Override
    public View createView() {
        super.createView();
        // The card starts disabled and is enabled only by the success or complete paths; an error
        // only logs, so it stays disabled.
        setEnable(false);
        final View view = getCardView();

        selectPlanButton = view.findViewById(R.id.select_plan);
        selectPlanButton.setOnClickListener((v) -> openSelectPlanFragment(v));

        cardTitle = view.findViewById(R.id.driving_plan_title);

        manager = DrivingPlanManager.getInstance(mModel, mActivity);
        manager.currentDrivingPlan()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userDrivingPlanObservable);
        return view;
    }

    /**
     * Maybe semantics: onSuccess delivers an existing plan, onComplete means there is none and
     * shows the select-a-plan prompt.
     */
    private MaybeObserver userDrivingPlanObservable = new MaybeObserver<UserDrivingPlan>() {

        @Override public void onSubscribe(Disposable d) {}
        @Override public void onSuccess(UserDrivingPlan userDrivingPlan) {
            processDrivingPlan(userDrivingPlan);
        }
        @Override public void onError(Throwable t) {
            CLog.e(TAG, t.getMessage());
        }
        @Override public void onComplete() {
            showCardAndSelectAPlan();
        }
    };

    private void processDrivingPlan(UserDrivingPlan plan) {

        // if plan ended, show plan cycling
        // Otherwise if Plan is going to end (six days left of the show days difference) then show card for next plan
        Calendar Until_Date = Calendar.getInstance();
        Until_Date.setTime(plan.end_date);
        Calendar today_date = Calendar.getInstance();
        today_date.setTime(new Date());
        // Only the month fields are compared, with the year not part of the value; an end in March
        // and today in May gives 2.
        int month = Math.abs(Until_Date.get(Calendar.MONTH) - today_date.get(Calendar.MONTH)) ;

        // if the plan has expired, lets show plan cycling for next month and future plans
        if (month>=1){
            showPlanForNextMonth(plan,false);
            return;
        }

        // Check if the current date in same month and having only six days before end of the month for the plan
        int daysTill_EndOfThisMonth =Until_Date.getActualMaximum(Calendar.DAY_OF_MONTH);
        int currentDay = today_date.get(Calendar.DAY_OF_MONTH);
        // Outside that window nothing is called, so the card stays disabled for a current plan
        // with time left.
        if(currentDay>=(daysTill_EndOfThisMonth - START_END_SHOW_DAYS_DIFFERENCE)){
            // Show plan cycling for next month
            showPlanForNextMonth(plan,true);
        }
    }

    private void showCardAndSelectAPlan() {
        setEnable(true);
        cardTitle.setText(R.string.dash_select_a_plan);
        cardTitle.setTypeface(null, Typeface.BOLD);
    }

    private void showCardForNextMonth(DrivingPlan plan, UserDrivingPlan currentPlan, boolean isCurrentPlanEnding) {
        selectedPlan= currentPlan;
        selectPlanButton.setText(R.string.update_plan);
        // Dates are formatted in UTC rather than the device time zone.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String startDate;
        // An ending plan advertises the next cycle, its start date plus one month, so a start of
        // Jun 01 shows as Jul 01; otherwise the plan's own start date is shown.
        if(isCurrentPlanEnding) {
            Calendar currentStartDate = Calendar.getInstance();
            currentStartDate.setTime(currentPlan.start_date);
            currentStartDate.add(Calendar.MONTH,1);
            startDate = format.format(currentStartDate.getTime());
        } else {
            startDate = format.format(currentPlan.start_date);
        }
        // Marketing text for the plan handle replaces the raw handle when it is non-empty.
        MarketingMaterial marketingMaterial = mMarketing.resolve(plan.handle);
        String handle = plan.handle;
        if(marketingMaterial != null && !TextUtils.isEmpty(marketingMaterial.getText())) {
            handle = marketingMaterial.getText();
        }
        // The string resource is HTML, so Html.fromHtml turns its markup into styled text for the
        // title.
        Spanned text = Html.fromHtml(getActivity().getString(R.string.driving_plan_starting_pattern, startDate, handle));
        cardTitle.setText(text);
        setEnable(true);
    }

    private void openSelectPlanFragment(View view) {
        mActivity.showFragment("SelectDrivingPlanFragment",
                selectedPlan == null ? SelectDrivingPlanFragment.newInstance() : SelectDrivingPlanFragment.newInstance(selectedPlan));
    }

    // Loads the configured driving plan for currentPlan and shows it on the card
    private void showPlanForNextMonth(UserDrivingPlan currentPlan, boolean isCurrentPlanEnding) {
        manager.getDrivingPlans()
                .subscribeOn(Schedulers.io())
                .map(plans -> {
                    // If new and old plan keys exist in the preferences, make sure they don't
                    // get applied in subsequent requests
                    SharedPreferences pref = Sp.get();
                    int serverConfiguredPlan;
                    // When a new-plan key is stored and the current plan still equals the stored
                    // old plan, the stored new plan id is used (default 0); once the server
                    // reports any other plan, both keys are removed and the server's plan id is
                    // used.
                    if(pref.contains("com.drivewellmileagetrial.drivingapp.app.NEW_PLAN_KEY")){
                        if(currentPlan.driving_plan == pref.getInt("com.drivewellmileagetrial.drivingapp.app.OLD_PLAN_KEY", -1)) {
                            serverConfiguredPlan = pref.getInt("com.drivewellmileagetrial.drivingapp.app.NEW_PLAN_KEY", 0);
                        }else{
                            // remove new plan once we find that server returns different one also.
                            serverConfiguredPlan = currentPlan.driving_plan;
                            pref.edit().remove("com.drivewellmileagetrial.drivingapp.app.NEW_PLAN_KEY").apply();
                            pref.edit().remove("com.drivewellmileagetrial.drivingapp.app.OLD_PLAN_KEY").apply();
                        }
                    }else{
                        serverConfiguredPlan = currentPlan.driving_plan;
                    }
                    // Linear search by id. If none matches, map returns null, which RxJava 2 turns
                    // into an onError signal, so only a log line results and the card is left as
                    // it was.
                    for (DrivingPlan p : plans) {
                        if (p.id.equals(serverConfiguredPlan)) {
                            return p;
                        }
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeObserver<DrivingPlan>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(DrivingPlan nextPlan) {
                        showCardForNextMonth(nextPlan, currentPlan, isCurrentPlanEnding);
                    }

                    @Override
                    public void onError(Throwable t) {
                        CLog.e(TAG, t.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
