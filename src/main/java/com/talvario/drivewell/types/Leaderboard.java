package com.talvario.drivewell.types;

import com.talvario.sdk.types.AppServerResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * The leaderboards answer: one Category per ranking (a title, how many take part, the user's own
 * rank and the top users). Numbers the server leaves out stay null.
 */
public class Leaderboard extends AppServerResponse {

    @SerializedName("categories")
    public List<Category> categories;

    public static class Category implements java.io.Serializable {
        @SerializedName("title")
        public String title;

        /** How many users take part in this ranking. */
        @SerializedName("count")
        public Integer count;

        /** Whether the participant count is shown. */
        @SerializedName("display_count")
        public Boolean displayCount;

        /** Whether the rows of this ranking cannot be expanded. */
        @SerializedName("hide_user_expansion")
        public Boolean hideUserExpansion;

        @SerializedName("user_rank")
        public UserRank userRank;

        @SerializedName("top_users")
        public List<TopUser> topUsers;
    }

    /** One user's place in a ranking; distance is in kilometres. */
    public static class UserRank implements java.io.Serializable {
        @SerializedName("rank")
        public Integer rank;

        @SerializedName("name")
        public String name;

        @SerializedName("score")
        public Float score;

        @SerializedName("distance")
        public Float distance;

        @SerializedName("description")
        public String description;
    }

    /** A listed user; isYou is set (non-null) on the row of the current user. */
    public static class TopUser extends UserRank {
        @SerializedName("is_you")
        public Boolean isYou;

        @SerializedName("photo_url")
        public String photoUrl;

        @SerializedName("badges")
        public List<Badge> badges;

        /** Two rows are the same user row when rank, name, score, distance and photo match. */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TopUser)) {
                return false;
            }
            TopUser other = (TopUser) o;
            return Objects.equals(rank, other.rank) && Objects.equals(name, other.name)
                    && Objects.equals(score, other.score) && Objects.equals(distance, other.distance)
                    && Objects.equals(photoUrl, other.photoUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(rank, name, score, distance, photoUrl);
        }
    }
}
