package com.talvario.drivewell.types;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One point of a score history: the day and the score on it.
 */
public class DateScore {
    @SerializedName("date")
    public Date date;
    @SerializedName("score")
    public double score;
}
