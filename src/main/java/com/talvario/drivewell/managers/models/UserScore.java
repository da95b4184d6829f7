/*
 * Gson model of one user's premium score and related scoring details. Server keys are mapped
 * through @SerializedName. Fields without it, such as date, score, km, trips and the event scores,
 * are matched by their own names. Dates remain the raw strings received.
 */
package com.talvario.drivewell.managers.models;

import android.annotation.SuppressLint;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UserScore {

    @SerializedName("user_id")
    public long shortUserId;

    @SerializedName("premium_score")
    public long premiumScore;



    @SerializedName("premium_score_start_date")
    public String premScoreStartDate;

    @SerializedName("premium_score_end_date")
    public String premScoreEndDate;

    @SerializedName("premium_score_discount")
    public double premScoreDiscount;

    @SerializedName("registration_date")
    public String regDate;

    @SerializedName("premium_score_lambda")
    public double premScoreLambda;

    @SerializedName("premium_score_model_name")
    public String premScoreModelName;

    @SerializedName("premium_score_model_version")
    public String premScoreModelVersion;

    @SerializedName("premium_score_distance_km")
    public double premScoreDistanceKm;

    @SerializedName("premium_score_trips")
    public int premScoreTrips;

    @SerializedName("premium_score_eligibility")
    public List< String > premScoreEligibility;

    @SerializedName("premium_score_jurisdiction")
    public String premScoreJurisdiction;


    public String date;

    public double score, km;

    public int trips;

    public double accel, brake, turn, speeding, distraction;

    /**
     * Turns the discount fraction into a whole percentage; for example 0.125 gives 12.5, which
     * Math.round raises to 13.
     */
    public int getRoundedDiscount() { return (int) Math.round(premScoreDiscount * 100.0 ); }

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        // The distance shown is km, not premScoreDistanceKm. String.format uses the default
        // locale, so the decimal separator can differ by device, which the lint suppression
        // accepts.
        return String.format("{shortUserId='%d', premiumScore='%d', premScoreDiscount='%.1f', distance='%f', trips='%d'}",
                shortUserId,
                premiumScore,
                premScoreDiscount,
                km,
                trips );
    }
    }
