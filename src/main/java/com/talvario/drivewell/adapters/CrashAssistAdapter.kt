/*
 * Builds each crash-assist menu row from a CrashAssistItem, filling its label, icon and optional
 * section header, and decides whether to show the bottom divider by looking one item ahead. Every
 * getView call inflates a new MoreItemBinding rather than reusing convertView. A tap on a row
 * routes the item's tag: the ImpactActivity tag starts that activity, and any other tag is passed
 * to the DwApp host's showFragment.
 */
package com.talvario.drivewell.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.impact.ImpactActivity
import com.talvario.drivewell.databinding.MoreItemBinding

class CrashAssistAdapter(
    var mActivity: DwApp,
    resource: Int,
    items: List<CrashAssistItem>
) : ArrayAdapter<CrashAssistItem>(mActivity, resource, items) {
    /**
     * Holds only the binding most recently inflated by getView, so after scrolling it does not
     * belong to any particular position.
     */
    private var viewBinding: MoreItemBinding? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val vi =
            mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        viewBinding = MoreItemBinding.inflate(vi, parent, false)
        viewBinding?.run {
            // The item is assumed non-null here; a null from getItem throws before any view is
            // filled.
            rowName?.text = item!!.text
            moreNavigateArrow?.visibility = View.VISIBLE

            val divider = dividerBottom
            val moreLayout = moreLayout
            val sectionName = sectionName

            rowIcon?.setImageResource(item!!.iconResId)

            // Hide the bottom divider when the next row continues the current section
            item?.section?.let {
                sectionName?.text = it
                sectionName?.visibility = View.VISIBLE
                // The lookahead runs only when a next row exists: with 5 items, position 4 fails
                // count != position + 1 and keeps its divider.
                if (divider != null && count != position + 1) {
                    if (getItem(position + 1)!!.section == null) {
                        divider.visibility = View.GONE
                        moreLayout?.setBackgroundResource(R.drawable.border_set)
                    }
                }
            } ?: run {
                // Rows without a section hide both the header text and the top divider.
                sectionName?.visibility = View.GONE
                dividerTop?.visibility = View.GONE
                if (divider != null && count != position + 1) {
                    if (getItem(position + 1)!!.section == null) {
                        divider.visibility = View.GONE
                        moreLayout?.setBackgroundResource(R.drawable.border_set)
                    }
                }
            }

            moreLayout?.setOnClickListener {
                item?.tag?.let { tag ->
                    if (isActivityTag(tag)) {
                        showActivity(tag)
                    } else {
                        showFragment(tag)
                    }
                }
            }
        }
        return viewBinding!!.root
    }

    private fun isActivityTag(tag: String?): Boolean {
        return ImpactActivity.TAG.equals(tag, ignoreCase = true)
    }

    private fun showActivity(tag: String) {
        var i: Intent? = null
        // No Intent is built for other tags, so the null check below makes this method do nothing
        // for them.
        if (ImpactActivity.TAG.equals(tag, ignoreCase = true)) {
            i = Intent(mActivity, ImpactActivity::class.java)
            i.putExtra("FROM_CRASH_ASSIST_TAB",true)
        }
        if (i != null) mActivity.startActivity(i)
    }

    private fun showFragment(tag: String) {
        mActivity.showFragment(tag)
    }
}
