/*
 * Tells DiffUtil which challenge rows are the same item and when a row must be rebound.
 */
package com.talvario.drivewell.features.challenges.ui.list

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.talvario.drivewell.features.challenges.data.model.Challenge

class RecyclerDataDiffCallback : DiffUtil.ItemCallback<ChallengeRecyclerViewData>() {
    override fun areItemsTheSame(oldItem: ChallengeRecyclerViewData, newItem: ChallengeRecyclerViewData): Boolean {

        // Only CARD rows can match, and only when their challenge ids are equal; any other type
        // never counts as the same item.
        return oldItem.type == newItem.type && when (oldItem.type) {
            ChallengeRecyclerViewType.CARD -> (oldItem.data as Challenge).id == (newItem.data as Challenge).id
            else -> false
        }
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ChallengeRecyclerViewData, newItem: ChallengeRecyclerViewData): Boolean {
        // Content compares the data's equality and the loading flag, so changing either one
        // rebinds the row.
        return oldItem.data == newItem.data && oldItem.isJoinLoading == newItem.isJoinLoading
    }

}
