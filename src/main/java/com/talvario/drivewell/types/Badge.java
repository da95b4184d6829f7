package com.talvario.drivewell.types;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Objects;

/**
 * One badge of a user or friend: its handle, progress towards it (percent, as the badge list's
 * progress bar shows it), when it was earned and its text. Title, summary and icon URL come from
 * the marketing materials (MarketingMaterialsManager.fill), keyed by the handle.
 */
public class Badge implements Comparable<Badge> {
    @SerializedName("handle")
    public String handle;

    @SerializedName("progress")
    public int progress;

    @SerializedName("date")
    public Date date;

    @SerializedName("text")
    public String text;

    @SerializedName("achieved_url")
    public String achievedUrl;

    public String title;

    public String summary;

    public Badge(String handle, int progress, Date date, String text, String achievedUrl) {
        this.handle = handle;
        this.progress = progress;
        this.date = date;
        this.text = text;
        this.achievedUrl = achievedUrl;
    }

    /** A badge is earned once its progress is full. */
    public boolean isAchieved() {
        return progress >= 100;
    }

    /**
     * Natural order: by progress, then by the date earned (a badge without a date first), so the
     * reversed order lists the most advanced and most recently earned badges first.
     */
    @Override
    public int compareTo(Badge other) {
        int byProgress = Integer.compare(progress, other.progress);
        if (byProgress != 0) {
            return byProgress;
        }
        if (date == null || other.date == null) {
            return date == null ? (other.date == null ? 0 : -1) : 1;
        }
        return date.compareTo(other.date);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Badge)) {
            return false;
        }
        Badge badge = (Badge) o;
        return progress == badge.progress
                && Objects.equals(handle, badge.handle)
                && Objects.equals(date, badge.date)
                && Objects.equals(text, badge.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(handle, progress, date, text);
    }

    @Override
    public String toString() {
        return "Badge{handle=" + handle + ", progress=" + progress + ", date=" + date + ", text=" + text + "}";
    }
}
