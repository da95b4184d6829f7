/*
 * Binds a list of leaderboard Category objects into a RecyclerView, giving one dashboard card per
 * category with its title, the user's rank and a percentile or count line. onCreateViewHolder
 * inflates the card and hands the adapter's Context to each holder, and onBindViewHolder passes
 * all formatting to LeaderboardHolder.bindLeaderboard. The item count is always the current size
 * of the list the adapter holds.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.types.Leaderboard.Category;
import com.talvario.drivewell.util.LeaderboardUtils;

import java.util.List;

public class LeaderboardRecyclerAdapter extends RecyclerView.Adapter<LeaderboardRecyclerAdapter.LeaderboardHolder>  {
    private List<Category> mLeaderboards;
    private Context mContext;

    public LeaderboardRecyclerAdapter(List<Category> leaderboards, Context context){
        mLeaderboards = leaderboards;
        mContext = context;
    }

    @Override
    public LeaderboardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.dash_leaderboard_item, parent, false);
        return new LeaderboardHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(LeaderboardHolder holder, int position) {
        Category leaderboard = mLeaderboards.get(position);
        holder.bindLeaderboard(leaderboard);
    }

    @Override
    public int getItemCount() {
        return mLeaderboards.size();
    }

    /**
     * Holds the card's three text views and the Context used to read resource flags and strings.
     */
    public static class LeaderboardHolder extends RecyclerView.ViewHolder {
        private TextView mLeaderboardTitle;
        private TextView mLeaderboardRank;
        private TextView mLeaderboardPercentile;
        private Context mContext;

        public LeaderboardHolder(View itemView, Context context) {
            super(itemView);

            mLeaderboardTitle = itemView.findViewById(R.id.leaderboard_title);
            mLeaderboardRank = itemView.findViewById(R.id.leaderboard_rank);
            mLeaderboardPercentile = itemView.findViewById(R.id.leaderboard_percentile);

            mContext = context;
        }

        public void bindLeaderboard(Category leaderboard){
            mLeaderboardTitle.setAllCaps(mContext.getResources().getBoolean(R.bool.shouldUppercaseDashLeaderboardTitle));
            // A title ending in "Ranking" is split into two lines, so "Weekly Ranking" becomes
            // "Weekly" then "Ranking". This branch sets plain text, while the other one parses the
            // title as HTML.
            if (mContext.getResources().getBoolean(R.bool.isLeaderboardTitleMultiLine) && leaderboard.title.endsWith("Ranking")) {
                String[] splitStrings = leaderboard.title.split("Ranking");
                // The length check matters when the title is just "Ranking": split returns an
                // empty array, and the text becomes a blank first line followed by "Ranking".
                String multiLineString = (splitStrings.length > 0 ? splitStrings[0].trim() : "")
                        + "\n"
                        + "Ranking";
                mLeaderboardTitle.setText(multiLineString);
                mLeaderboardTitle.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                Spanned titleText = Html.fromHtml(leaderboard.title, Html.FROM_HTML_MODE_LEGACY);
                mLeaderboardTitle.setText(titleText);
            }

            // A missing count defaults to 1, and a missing rank becomes 0, which means no rank;
            // any rank of 0 or less shows the leaderboardRankingEmpty string.
            int count = leaderboard.count != null ? leaderboard.count : 1;
            int currentRank = leaderboard.userRank != null && leaderboard.userRank.rank != null ? leaderboard.userRank.rank : 0;
            String rankText = currentRank > 0 ? String.valueOf(currentRank) : mContext.getString(R.string.leaderboardRankingEmpty);
            mLeaderboardRank.setText(rankText);

            // A null displayCount counts as false, so the percentage string is used.
            boolean displayCount = leaderboard.displayCount != null && leaderboard.displayCount;
            String percentileText = displayCount
                    ? LeaderboardUtils.INSTANCE.numberRankingStringForUserRank(mContext, currentRank, count)
                    : LeaderboardUtils.INSTANCE.percentageStringForUserRank(mContext, currentRank, count);
            mLeaderboardPercentile.setText(percentileText);
        }
    }
}
