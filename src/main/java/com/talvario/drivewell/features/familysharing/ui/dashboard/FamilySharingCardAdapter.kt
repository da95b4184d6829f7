/*
 * Binds a list of possibly null member profiles to a RecyclerView of dashboard member icons. Each
 * row shows the display name, then either a photo loaded by Picasso or an abbreviation on a
 * rounded background colored by row position. The list is read directly, so its size and order
 * decide the rows.
 */
package com.talvario.drivewell.features.familysharing.ui.dashboard

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.databinding.DashboardMemberIconLayoutBinding
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.squareup.picasso.Picasso

class FamilySharingCardAdapter(profileInfo: List<MemberProfile?>, mActivity: DwApp) :
    RecyclerView.Adapter<FamilySharingCardAdapter.MemberViewHolder>()
{
    val profileInfo = profileInfo
    val mActivity = mActivity

    inner class MemberViewHolder(binding: DashboardMemberIconLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
    {
        val binding = binding
    }

    override fun getItemCount(): Int
    {
        return profileInfo.size
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int)
    {
        val familyMember = profileInfo[position]

        // A null entry leaves the name text null, so that row shows no name.
        holder.binding.txtMemberUsername.text = familyMember?.let { FamilyUtils.getFamilyMemberNameForDisplay(it) }

        val imagePhotoUrl = familyMember?.let { FamilyUtils.getFamilyMemberPhotourl(it) }
        // A null or empty URL, including one from a null entry, falls through to the abbreviation
        // branch.
        if (imagePhotoUrl != null && imagePhotoUrl.isNotEmpty())
        {
            Picasso.get().load(imagePhotoUrl)
                .placeholder(R.drawable.photo_default).into(holder.binding.rimgProfilePhoto)
            // Both branches set both views' visibility because holders are recycled; otherwise a
            // reused row could keep the other branch's view showing.
            holder.binding.rimgProfilePhoto.visibility = View.VISIBLE
            holder.binding.txtMemberNameAbv.visibility = View.GONE
        }
        else
        {
            // No photo: show the member's abbreviation on a colored rounded background
            val color = FamilyUtils.getIteratorColor(position, mActivity)
            // A new drawable per bind keeps rows from sharing one mutable background.
            val shape = GradientDrawable()
            shape.cornerRadius =
                mActivity.resources.getDimensionPixelSize(R.dimen.dash_family_icon_corner_radius).toFloat()
            shape.setColor(color)
            holder.binding.txtMemberNameAbv.background = shape
            holder.binding.txtMemberNameAbv.visibility = View.VISIBLE
            holder.binding.txtMemberNameAbv.text = familyMember?.let { FamilyUtils.getMemberAbv(it) }
            holder.binding.rimgProfilePhoto.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies layout params.
        return MemberViewHolder(DashboardMemberIconLayoutBinding.inflate(layoutInflater, parent, false))
    }
}
