/*
 * Binds FaqItem rows into the list layout and reuses recycled rows through a ViewHolder kept in
 * the row's tag. Each bind sets the icon from a URL through Picasso or from a resource id, then
 * sets the title. When the new design flag is on, it also styles dividers, background and the
 * arrow according to the row's position.
 */
package com.talvario.drivewell.features.faq.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.talvario.drivewell.R
import com.talvario.drivewell.features.faq.data.model.FaqItem
import com.squareup.picasso.Picasso

class FaqAdapter(
    private val context: Context, private val layoutResourceId: Int,
    private val data: ArrayList<FaqItem>
) :
    ArrayAdapter<FaqItem>(context, layoutResourceId, data) {
    /**
     * Assigned in init. Used to load URL icons and to cancel pending loads on rows that switch to
     * a resource icon.
     */
    private val mPicasso: Picasso
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var row = convertView
        val holder: ViewHolder?
        val isNewDesignEnabled =
            context.resources.getBoolean(R.bool.isNewDesignEnabled)

        // A new row is inflated and its views are looked up once. A view the layout lacks stays
        // null in the holder and is skipped later.
        if (row == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater
            row = inflater.inflate(layoutResourceId, parent, false)

            holder = ViewHolder()
            holder.iconImage = row?.findViewById<View>(R.id.row_icon) as ImageView?
            holder.title = row?.findViewById<View>(R.id.row_name) as TextView?
            holder.dividerTop = row?.findViewById<View>(R.id.divider_top)
            holder.dividerBottom = row?.findViewById<View>(R.id.divider_bottom)
            holder.navigateIcon =
                row?.findViewById<View>(R.id.more_navigate_arrow) as ImageView?
            if (holder.title != null) {
                holder.title!!.setTextColor(
                    context.resources.getColor(
                        R.color.body_text,
                        context.theme
                    )
                )
            }
            row?.setTag(holder)
        } else {
            // A recycled row carries the holder set by setTag when it was first inflated.
            holder = row.tag as ViewHolder
        }
        val iconUrl = data[position]?.iconUrl
        val iconResId = data[position]?.iconResId

        // A non-empty URL takes precedence over the resource id. An id of 0 or less, such as the
        // -1 sentinel, clears the image.
        if (iconUrl.isNullOrEmpty()) {
            // Cancelling first stops an earlier URL load on this recycled row from replacing the
            // resource icon when it completes.
            holder!!.iconImage?.let { mPicasso.cancelRequest(it) }
            holder.iconImage?.setPadding(0, 0, 0, 0)
            if (iconResId != null && iconResId > 0) {
                holder.iconImage?.setImageResource(iconResId)
            } else {
                holder.iconImage?.setImageDrawable(null)
            }
        } else {
            val picsoloadImage = mPicasso.load(iconUrl)
            picsoloadImage.noFade()
            picsoloadImage.into(holder!!.iconImage)
            // URL icons get 14-pixel padding on each side. The resource path resets the padding to
            // 0 so recycled rows do not keep it.
            holder.iconImage?.setPadding(14, 14, 14, 14)
        }

        if (holder.title != null) {
            holder.title!!.text = data[position]?.title
        }
        if (holder.dividerTop != null) {
            // Hidden on every bind so a recycled row does not keep it; only position 0 shows it
            // again below.
            holder.dividerTop!!.visibility = View.GONE
        }

        // Without the new design, the bottom divider, background and arrow keep whatever state the
        // layout or an earlier bind left.
        if (isNewDesignEnabled) {

            val rootView =
                row?.findViewById<View>(R.id.more_layout)

            if (holder.dividerBottom != null) {
                holder.dividerBottom!!.visibility = View.GONE
            }

            if (holder.dividerTop != null &&
                holder.dividerBottom != null
            ) {

                // With a single item, position 0 is also count - 1 and this branch wins: the row
                // gets the top divider and border_set, but no bottom divider.
                if (position == 0) {
                    if (holder.dividerTop != null) {
                        holder.dividerTop!!.visibility = View.VISIBLE
                    }
                    if (rootView != null) {
                        rootView.setBackgroundResource(
                            R.drawable.border_set
                        )
                    }
                } else if (position == count - 1) {
                    if (holder.dividerBottom != null) {
                        holder.dividerBottom!!.visibility = View.VISIBLE
                    }
                    if (rootView != null) {
                        rootView.setBackgroundResource(R.color.white)
                    }
                } else {
                    if (rootView != null) {
                        rootView.setBackgroundResource(
                            R.drawable.border_set
                        )
                    }
                }
            }

            if (holder.navigateIcon != null) {
                holder.navigateIcon!!.visibility = View.VISIBLE
            }
        }

        return row!!
    }

    /**
     * Cached view lookups for one row. Each field is nullable because the layout may lack that
     * view.
     */
    class ViewHolder {
        var iconImage: ImageView? = null
        var title: TextView? = null
        var dividerTop: View? = null
        var dividerBottom: View? = null
        var navigateIcon: ImageView? = null
    }

    init {
        mPicasso = Picasso.get()
    }
}
