/*
 * Shows crash-scene tips from a JSON array, one RecyclerView row per element. onBindViewHolder
 * resolves each element's "icon" string as a drawable name through getIdentifier. It passes the
 * "title" and "subTitle" values to DwApp.getMarketingString to get the displayed text.
 */
package com.talvario.drivewell.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import org.json.JSONArray

class CrashAssistTipsRecyclerAdapter(
    private val mList: JSONArray?,
    private val activity: DwApp?
) :
    RecyclerView.Adapter<CrashAssistTipsRecyclerAdapter.CrashAssistTipsViewHolder>() {

    /**
     * A null list throws here instead of reporting zero rows.
     */
    override fun getItemCount(): Int = mList?.length()!!

    @SuppressLint("DiscouragedApi")
    override fun onBindViewHolder(holder: CrashAssistTipsViewHolder, position: Int) {
        // getJSONObject and getString throw JSONException when the element is not an object or a
        // key is missing.
        val currentItem = mList?.getJSONObject(position)
        val iconId = activity?.resources?.getIdentifier(
            currentItem?.getString("icon"),
            "drawable", activity.packageName
        )
        holder.title.text = activity?.getMarketingString(currentItem?.getString("title"))
        holder.description.text = activity?.getMarketingString(currentItem?.getString("subTitle"))
        // iconId is null only when activity is null; an unknown icon name gives 0 from
        // getIdentifier, which still passes this check.
        if (iconId != null) {
            holder.icon.setImageResource(iconId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrashAssistTipsViewHolder {
        val item = LayoutInflater.from(parent.context)
            .inflate(R.layout.crash_scene_tips_item, parent, false)
        return CrashAssistTipsViewHolder(item)
    }

    class CrashAssistTipsViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val icon: ImageView = ItemView.findViewById(R.id.item_image)
        val title: TextView = ItemView.findViewById(R.id.item_title)
        val description: TextView = ItemView.findViewById(R.id.item_description)
    }
}
