package com.talvario.drivewell.adapters;

import com.talvario.drivewell.features.familysharing.data.model.Score;
import com.talvario.drivewell.types.UserSummary;
import com.talvario.sdk.types.Team;

/**
 * What the dashboard shows its score block through: the user's summary, the current or cumulative
 * score, or the fleet team's score.
 */
public interface DashScoreAdapterIF {
    void set(UserSummary userSummary);

    void set(Score score);

    void setCumulative(Score cumulativeScore);

    void setTeam(Team team);
}
