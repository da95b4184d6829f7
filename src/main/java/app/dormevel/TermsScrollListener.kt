package app.dormevel

import android.view.ViewTreeObserver

/**
 * Enables the terms screen's continue button once the terms are scrolled to the end, and disables
 * it again while more text is below.
 */
class TermsScrollListener(private val termsFragment: PartnerTermsFragment) : ViewTreeObserver.OnScrollChangedListener {
  override fun onScrollChanged() {
    termsFragment.scrollView?.let { scrollView ->
      // 1: downward direction
      termsFragment.continueButton?.isEnabled = !scrollView.canScrollVertically(1)
    }
  }
}
