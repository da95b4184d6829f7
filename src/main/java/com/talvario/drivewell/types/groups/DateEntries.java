package com.talvario.drivewell.types.groups;

import com.google.gson.annotations.SerializedName;

/**
 * One day of the app-usage record AppExperienceManager keeps: the day (yyyy-MM-dd) and how many
 * times the app was opened on it.
 */
public class DateEntries {
    @SerializedName("date")
    private String date;

    @SerializedName("count")
    private int count;

    public DateEntries(String date, int count) {
        this.date = date;
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
