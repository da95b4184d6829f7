/*
 * Supplies transportation-mode rows for an adapter view, pairing each position's title,
 * description and drawable by index and exposing the matching UserTransportationMode through
 * getMode. Rows reuse convertView, with a ViewHolder kept in the view tag.
 */
package com.talvario.drivewell.adapters

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.talvario.drivewell.R
import com.talvario.sdk.types.UserTransportationMode

class TransportationModeDefinitionAdapter(
    var context: Context,
    var titleList: List<String>,
    var description: List<String>,
    var drawableResIs: TypedArray,
    var modeList: List<UserTransportationMode>
) : BaseAdapter() {
    /**
     * The row count comes from titleList alone; description and modeList must be at least as long,
     * or indexing them throws IndexOutOfBoundsException.
     */
    override fun getCount(): Int {
        return titleList.size
    }

    fun getMode(pos: Int): UserTransportationMode {
        return modeList[pos]
    }

    /**
     * No item object or id is provided, so callers map a position to its mode through getMode.
     */
    override fun getItem(i: Int): Any? {
        return null
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val holder: ViewHolder
        var view = convertView
        if (view == null) {
            val vi =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating with a null parent means the layout_ attributes on the layout root are not
            // applied from XML.
            view = vi.inflate(R.layout.transportation_mode_horizontal_item, null)

            holder = ViewHolder()
            holder.image = view.findViewById(R.id.trans_mode_image) as ImageView
            holder.title = view.findViewById(R.id.trans_mode_title) as TextView
            holder.description = view.findViewById(R.id.trans_mode_description) as TextView

            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            view.tag = holder
        } else {
            holder = view.getTag() as ViewHolder
        }

        val title = holder.title
        if (title != null) {
            title.text = titleList.get(position)
        }
        // Bold is set on every bind, not only when the row is first inflated.
        title?.setTypeface(null, Typeface.BOLD)

        val description = holder.description
        if (description != null) {
            description.text = this.description.get(position)
        }
        val rowPos = position

        val image = holder.image
        image?.setImageDrawable(drawableResIs.getDrawable(rowPos))
        return view
    }

    class ViewHolder {
        var image: ImageView? = null
        var title: TextView? = null
        var description: TextView? = null
    }
}
