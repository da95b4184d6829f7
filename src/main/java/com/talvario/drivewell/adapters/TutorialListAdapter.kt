/*
 * Binds a RecyclerView to rows of TutorialView entries, where every row uses the single layout
 * picked by the adapter's constructor type. onCreateViewHolder inflates the bullet, ordered or
 * image layout from that type and ignores viewType. onBindViewHolder then dispatches on the
 * holder's class. List holders show only a row's last entry. Image holders combine a row's text
 * and image entries into one item.
 */
package com.talvario.drivewell.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.types.TutorialTextAlignment
import com.talvario.drivewell.types.TutorialView
import com.talvario.drivewell.types.TutorialViewType
import com.talvario.drivewell.util.TutorialUtils
import com.squareup.picasso.Picasso

/**
 * Each inner list of list is one adapter position; its size sets getItemCount.
 */
class TutorialListAdapter(
    private val type: TutorialViewType,
    private val list: ArrayList<ArrayList<TutorialView>>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class BulletListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = itemView.findViewById(R.id.image)
        val textView: TextView = itemView.findViewById(R.id.detail)

        /**
         * A null item leaves the recycled view showing whatever it was last bound to.
         */
        fun bind(bulletListItem: TutorialView?) {
            bulletListItem?.let {
                TutorialUtils.setValue(textView, it.value())
                TutorialUtils.style(textView, bulletListItem)
            }
        }
    }

    class OrderedListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = itemView.findViewById(R.id.text)

        fun bind(orderedListItem: TutorialView?) {
            orderedListItem?.let {
                TutorialUtils.setValue(textView, it.value())
                TutorialUtils.style(textView, orderedListItem)
            }
        }
    }

    class ImageListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = itemView.findViewById(R.id.image)
        val textView: TextView = itemView.findViewById(R.id.detail)
        val constraintLayout: ConstraintLayout = itemView.findViewById(R.id.constraint_layout)

        /**
         * Rebuilds constraints from the layout's current state. The image's END anchor is cleared
         * so it stays pinned to only one edge after an earlier alignImageEnd, and the text fills
         * the space between the image and the parent end.
         */
        private fun alignImageStart() {
            val set = ConstraintSet()
            set.clone(constraintLayout)
            set.clear(imageView.id, ConstraintSet.END)
            set.connect(imageView.id, ConstraintSet.START, constraintLayout.id, ConstraintSet.START)
            set.connect(textView.id, ConstraintSet.START, imageView.id, ConstraintSet.END)
            set.connect(textView.id, ConstraintSet.END, constraintLayout.id, ConstraintSet.END)

            set.applyTo(constraintLayout)
        }

        /**
         * Mirror of alignImageStart: clears the image's START anchor, pins the image to the parent
         * end and places the text between the parent start and the image.
         */
        private fun alignImageEnd() {

            val set = ConstraintSet()
            set.clone(constraintLayout)
            set.clear(imageView.id, ConstraintSet.START)
            set.connect(imageView.id, ConstraintSet.END, constraintLayout.id, ConstraintSet.END)
            set.connect(textView.id, ConstraintSet.START, constraintLayout.id, ConstraintSet.START)
            set.connect(textView.id, ConstraintSet.END, imageView.id, ConstraintSet.START)

            set.applyTo(constraintLayout)
        }

        fun bind(imageListItems: ArrayList<TutorialView>) {
            // Only the first two entries are read. If both are text, the second overwrites the
            // first in textView.
            imageListItems.take(2).forEach {
                if (it.isTextType()) {
                    TutorialUtils.setValue(textView, it.value())
                    TutorialUtils.style(textView, it)
                }
                if (it.type() == TutorialViewType.IMAGE) {
                    if (!it.value().isNullOrEmpty()) {
                        Picasso.get()
                            .load(it.value())
                            .into(imageView)
                    } else {
                        // Cancelling keeps an earlier pending load for this recycled view from
                        // filling it after the drawable is cleared.
                        Picasso.get().cancelRequest(imageView)
                        imageView.setImageDrawable(null)
                    }
                    // Only LEFT puts the image at the start. A null style or any other alignment
                    // puts it at the end.
                    if (it.style?.alignment == TutorialTextAlignment.LEFT) {
                        alignImageStart()
                    } else {
                        alignImageEnd()
                    }
                }
            }
        }
    }

    /**
     * The list holders take last(), so each of their rows must hold at least one entry, or last()
     * throws. Image holders take the whole row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BulletListViewHolder -> holder.bind(list[position].last())
            is OrderedListViewHolder -> holder.bind(list[position].last())
            is ImageListViewHolder -> holder.bind(list[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Chosen from the adapter's fixed type, so every holder in one adapter has the same class.
        // Any type other than the two list types gets the image layout.
        return when (type) {
            TutorialViewType.BULLET_LIST -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.tutorial_bullet_list_item, parent, false)
                BulletListViewHolder(itemView)
            }
            TutorialViewType.ORDERED_LIST -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.tutorial_ordered_list_item, parent, false)
                OrderedListViewHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.tutorial_image_list_item, parent, false)
                ImageListViewHolder(itemView)
            }
        }
    }

    override fun getItemCount() = list.size
}
