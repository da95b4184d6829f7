/*
 * Shows one FAQ answer. newFaqItemFragment stores a title and HTML content in the arguments.
 * onViewCreated optionally shows the contact-us box and loads the content into a DwWebView with
 * JavaScript enabled, and setFragmentTitle puts the stored title in the action bar.
 */
package com.talvario.drivewell.features.faq.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talvario.drivewell.R
import com.talvario.drivewell.app.ContactUsByEmailFragment
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.databinding.FaqWebLayoutBinding
import com.talvario.drivewell.types.FeedbackSource
import com.talvario.drivewell.widgets.DwWebView
import com.talvario.drivewell.widgets.DwWebViewClient

class FaqItemFragment : Hilt_FaqItemFragment() {

    companion object {
        const val TAG = "FaqItemFragment"

        const val ARG_TITLE = "reg_title"
        const val ARG_CONTENT = "content"

        @JvmStatic
        fun newFaqItemFragment(title: String?, content: String?): DwFragment {
            return FaqItemFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_CONTENT, content)
                }
            }
        }
    }

    private var _viewBinding: FaqWebLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val viewBinding get() = _viewBinding!!

    init {
        mTitleResId = R.string.menu_faq
    }

    private fun setupWebView(webView: DwWebView) {
        // The client is set before loading so it handles this load. The page comes from the
        // content string rather than a URL, as text/html in UTF-8.
        webView.webViewClient = DwWebViewClient(mActivity)
        webView.settings.javaScriptEnabled = true
        val htmlData = requireArguments().getString(ARG_CONTENT)!!
        webView.loadDataWithBaseURL("", htmlData, "text/html; charset=UTF-8", "UTF-8", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = FaqWebLayoutBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = viewBinding.faqWebView
        val showContactUs = requireActivity().resources.getBoolean(R.bool.showContactUsOnFAQScreen)
        if (showContactUs) {
            viewBinding.contactUs.root.visibility = View.VISIBLE
            viewBinding.contactUs.emailUsButton.setOnClickListener {
                mActivity.showFragment(
                    "ContactUsByEmailFragment",
                    ContactUsByEmailFragment.newInstance(FeedbackSource.HELP)
                )
            }
        }
        setupWebView(webView)
    }

    /**
     * The stringId argument is ignored; the action bar shows the title from the arguments instead.
     */
    override fun setFragmentTitle(stringId: Int) {
        val label = requireArguments().getString(ARG_TITLE)
        mActivity.setActionBarTitle(label)
    }
}
