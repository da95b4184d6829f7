/*
 * Dashboard summary model written with Gson: it holds score, ticket, badge, trip-metric and
 * display-text fields, defines equality and hashing over a subset of them, and supplies both the
 * plain type and the ResultSegment-wrapped type for Gson through SerializableToJSON. The
 * no-argument constructor sets the starting values that fields keep when JSON does not set them.
 */
package com.talvario.drivewell.types;

import com.talvario.drivewell.types.groups.SerializableToJSON;
import com.talvario.sdk.types.Team;
import com.talvario.sdk.types.TripMetrics;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Summary of the user's score, tickets and related dashboard data
 */
public class UserSummary implements SerializableToJSON {
    public float score;
    public int maxScore;
    public int tickets;
    public int lastTripRating;
    public String getQuoteText;
    public String customerMode;
    public boolean competitionMode;
    public Badge latestBadge;
    public TripMetrics tripMetrics;
    public String scoreCalculationDescriptionHtml;
    public Team team;
    public String qualificationInfoHtml;
    public DashboardNote dashboardNote;
    public String dashboardMainWebview;

    /**
     * Contains the text and id of a dashboard note
     */
    public class DashboardNote {
        public int id;
        public String contents;

        @Override
        public String toString() {
            return "DashboardNote{" + "id=" + id + ", contents='" + contents + '\'' + '}';
        }
    }

    /**
     * score starts at -1 and maxScore at 100; when Gson builds the object through this
     * constructor, fields absent from the JSON keep these values.
     */
    public UserSummary() {
        score = -1.0f;
        maxScore = 100;
        tickets = 0;
    }

    /**
     * Compares score, maxScore, tickets, lastTripRating, competitionMode, getQuoteText,
     * customerMode, latestBadge and tripMetrics only; the HTML strings, team, dashboardNote and
     * dashboardMainWebview do not affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserSummary that = (UserSummary) o;

        // Float comparison with != treats 0.0 and -0.0 as equal, and NaN scores in two different
        // objects never match.
        if (score != that.score) return false;
        if (maxScore != that.maxScore) return false;
        if (tickets != that.tickets) return false;
        if (lastTripRating != that.lastTripRating) return false;
        if (competitionMode != that.competitionMode) return false;
        if (getQuoteText != null ? !getQuoteText.equals(that.getQuoteText) : that.getQuoteText != null)
            return false;
        if (customerMode != null ? !customerMode.equals(that.customerMode) : that.customerMode != null)
            return false;
        if (latestBadge != null ? !latestBadge.equals(that.latestBadge) : that.latestBadge != null)
            return false;
        return tripMetrics != null ? tripMetrics.equals(that.tripMetrics) : that.tripMetrics == null;

    }

    @Override
    public int hashCode() {
        // The score is truncated to int, so equal scores give equal hashes; for score 87.6 and
        // maxScore 100 the first steps give 87 and then 87*31+100 = 2797.
        int result = (int) score;
        result = 31 * result + maxScore;
        result = 31 * result + tickets;
        result = 31 * result + lastTripRating;
        result = 31 * result + (getQuoteText != null ? getQuoteText.hashCode() : 0);
        result = 31 * result + (customerMode != null ? customerMode.hashCode() : 0);
        result = 31 * result + (competitionMode ? 1 : 0);
        result = 31 * result + (latestBadge != null ? latestBadge.hashCode() : 0);
        result = 31 * result + (tripMetrics != null ? tripMetrics.hashCode() : 0);
        return result;
    }

    public boolean isCompetitionMode() {
        return competitionMode;
    }

    /**
     * A subclass is needed so the generic argument ResultSegment<UserSummary> survives erasure and
     * Gson gets the full parameterized type.
     */
    private class SummaryTypeToken extends TypeToken<ResultSegment<UserSummary>> {
    }

    @Override
    public String toJSONString() {
        // Serializes through the Gson returned by GsonHelper using the plain UserSummary type, not
        // the ResultSegment wrapper.
        return GsonHelper.getGson().toJson(this, getSerializableType());
    }

    @Override
    public Type getSerializableType() {
        return UserSummary.class;
    }

    @Override
    public Type getResultSegmentType() {
        return new SummaryTypeToken().getType();
    }

    @Override
    public String toString() {
        // Score prints with one decimal in the default locale, so 87.64 shows as 87.6 or 87,6, and
        // Object's class@hash text is appended at the end.
        return "UserSummary{" +
                "score=" + String.format("%.1f", score) +
                ", maxScore=" + maxScore +
                ", tickets=" + tickets +
                ", lastTripRating=" + lastTripRating +
                ", getQuoteText='" + getQuoteText + '\'' +
                ", customerMode='" + customerMode + '\'' +
                ", competitionMode=" + competitionMode +
                ", latestBadge=" + latestBadge +
                ", tripMetrics=" + tripMetrics +
                ", scoreCalculationDescriptionHtml='" + scoreCalculationDescriptionHtml + '\'' +
                ", team='" + team + '\'' +
                ", qualificationInfoHtml='" + qualificationInfoHtml + '\'' +
                ", dashboardNote=" + dashboardNote +
                "} " + super.toString();
    }

}
