/*
 * Shows a footer card whose title and HTML body come from marketing materials looked up by two
 * fixed keys. createView inflates the card through view binding and caches the two text views.
 * Each dashboard resume then refills them through configureUI, so the text follows whatever the
 * marketing manager resolves at that moment.
 */
package com.talvario.drivewell.cards

import android.content.Context
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.talvario.drivewell.R
import com.talvario.drivewell.app.DashboardFragment
import com.talvario.drivewell.databinding.DashboardFooterCardBinding
import com.talvario.drivewell.util.fromHtmlModeCompact

open class DashboardFooterCardManager : DashboardCardManager(R.layout.dashboard_footer_card) {

    private var cardTitle: TextView? = null
    private var cardFooter: TextView? = null
    val GENERIC_BOTTOM_TITLE_KEY = "GENERIC_BOTTOM_TITLE"
    val GENERIC_BOTTOM_TEXT_KEY = "GENERIC_BOTTOM_TEXT"

    private var viewBinding: DashboardFooterCardBinding? = null


    companion object {
        const val TAG = "DashboardFooterCardManager"
    }

    private fun setupView(){

        cardTitle = viewBinding?.cardTitle
        cardFooter = viewBinding?.bodyText

        viewBinding?.cardTitle?.typeface = Typeface.DEFAULT_BOLD

    }

    fun configureUI(){

        // A missing entry or text blanks the title rather than keeping old text.
        cardTitle?.text = mMarketing.resolve(GENERIC_BOTTOM_TITLE_KEY)?.text ?: ""
        // Makes links in the HTML body respond to taps; without it the link spans show but do
        // nothing.
        cardFooter?.movementMethod = LinkMovementMethod.getInstance()
        cardFooter?.setLinkTextColor(mActivity.resources.getColor(R.color.footer_card_link_color, mActivity.theme))

        // Before createView has cached the view there is nothing to fill, so it returns.
        val footer = cardFooter ?: return
        footer.text = mMarketing.resolve(GENERIC_BOTTOM_TEXT_KEY)?.html?.let { it.fromHtmlModeCompact() } ?: ""
    }

    override fun createView(): View {
        super.createView()
        val layoutInflater: LayoutInflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        viewBinding = DashboardFooterCardBinding.inflate(layoutInflater, mParentlayout, false)
        setupView()
        // Replaces the view set by super.createView with the binding root, which inflate left
        // unattached because attachToParent is false.
        mCardView = viewBinding?.root
        return mCardView
    }

    override fun onActivityCreated(dashboard: DashboardFragment, parent: ViewGroup): View {
        return super.onActivityCreated(dashboard, parent)
    }

    override fun onDashboardResumed() {
        super.onDashboardResumed()
        configureUI()
    }

}
