/*
 * Shows the challenge list with a ListAdapter that diffs rows through RecyclerDataDiffCallback.
 * Each row is a ChallengeRecyclerViewData, and only rows whose data is a Challenge are bound, each
 * into a ChallengeCardViewHolder. A join click marks its row as loading and rebinds that row.
 */
package com.talvario.drivewell.features.challenges.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.data.model.ChallengeAchievement

class ChallengesRecyclerAdapter(
    private val onAchievementClick: (ChallengeAchievement, String?) -> Unit,
    private val onChallengeClick: (Challenge) -> Unit,
    private val onJoinClick: (Int) -> Unit
) : ListAdapter<ChallengeRecyclerViewData, RecyclerView.ViewHolder>(
    RecyclerDataDiffCallback()
) {

    /**
     * One pool handed to every card holder, so all the nested achievement lists reuse item views.
     */
    private val commonViewPool = RecyclerView.RecycledViewPool()

    override fun getItemViewType(position: Int): Int {
        return currentList[position].type.value
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val recyclerViewData = currentList[position]

        when (holder) {

            is ChallengeCardViewHolder -> {
                // A row whose data is not a Challenge is left unbound.
                if (recyclerViewData.data is Challenge) holder.bind(
                    challenge = recyclerViewData.data,
                    isJoinLoading = recyclerViewData.isJoinLoading,
                    onNavigateClick = onChallengeClick,
                    onJoinClick = {
                        onJoinClick.invoke(it)
                        val currentPosition = holder.adapterPosition
                        if (currentPosition != RecyclerView.NO_POSITION) {
                            // Changes the flag on the item in place, then rebinds it, so bind sees
                            // isJoinLoading true.
                            currentList[currentPosition].isJoinLoading = true
                            notifyItemChanged(currentPosition)
                        }
                    },
                    onAchievementClick = onAchievementClick
                )
            }

        }
    }

    /**
     * Every view type inflates the same card layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val action = LayoutInflater.from(parent.context)
            .inflate(R.layout.dash_challenge_layout, parent, false)
        return ChallengeCardViewHolder(
            itemView = action,
            viewPool = commonViewPool
        )
    }

    override fun submitList(list: List<ChallengeRecyclerViewData>?) {
        submitList(list, null)
    }

    /**
     * A null list is ignored, so it keeps the current rows instead of clearing them.
     */
    override fun submitList(list: List<ChallengeRecyclerViewData>?, commitCallback: Runnable?) {
        if (list != null) {
            super.submitList(list, commitCallback)
        }
    }
}
