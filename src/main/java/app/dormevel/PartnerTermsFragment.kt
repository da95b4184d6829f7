/*
 * Shows the trial terms, which are HTML from marketing content, in a web view. The continue button
 * is enabled only once the scroll view can no longer scroll down; TermsWebViewClient starts the
 * check that ScrollHeightCallback performs. Continue posts the stored OAuth code to the login
 * endpoint, and on success the session and its success time are stored and the app starts. The
 * views and the termsAccepted flag are public fields because these helper classes and the static
 * companion functions read and write them.
 */
package app.dormevel

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.ScrollView
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.widgets.DwWebView
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.UserManagerHelper
import com.talvario.sdk.types.AuthPinResponse
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.util.Sp
import org.dormevel.safetrip.LoginOrSignUpUsingOAuthCodeResponseType
import org.dormevel.safetrip.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.joda.time.DateTime

class PartnerTermsFragment : DwFragment() {

  /**
   * All four view fields stay null until onActivityCreated finds them.
   */
  @JvmField var webView: DwWebView? = null
  @JvmField var scrollView: ScrollView? = null
  @JvmField var continueButton: Button? = null
  @JvmField var progressBar: ProgressBar? = null
  @JvmField var termsAccepted = false
  @JvmField val analyticsScreen: AppAnalyticsScreenDw = AppAnalyticsScreenDw.CMT_TERMS_REGISTRATION

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mLayoutResId = R.layout.fragment_terms_and_conditions
    mTitleResId = R.string.menu_register_trial
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
      // The shared layout's checkbox is hidden; the continue button alone records acceptance.
      mFragmentView.findViewById<View>(R.id.agreeOnTermsCheckBox).visibility = View.GONE
      webView = mFragmentView.findViewById<View>(R.id.termsWebView) as DwWebView
      continueButton = mFragmentView.findViewById<View>(R.id.termsContinueButton) as Button
      scrollView = mFragmentView.findViewById<View>(R.id.terms_scroll_view) as ScrollView
      progressBar = mFragmentView.findViewById<View>(R.id.loading) as ProgressBar

      // With no TERMS_TRIAL text, nothing is loaded and the web view stays empty. The HTML is
      // loaded with an empty base URL.
      with(mMarketing.resolve("TERMS_TRIAL")) {
        this?.text?.let {
          webView?.loadDataWithBaseURL("", it, "text/html; charset=UTF-8", "UTF-8", null)
          webView?.setBackgroundColor(mActivity.resources.getColor(R.color.white))
        }
      }
    webView?.webViewClient = TermsWebViewClient(this, mActivity)
    // evaluateJavascript, used by the height check, needs JavaScript enabled.
    webView?.settings?.javaScriptEnabled = true
      scrollView?.viewTreeObserver?.addOnScrollChangedListener(TermsScrollListener(this))
      continueButton?.setOnClickListener { acceptTerms(this) }
  }

  override fun onPause() {
    super.onPause()
    analyticsLogger.logAnalytics(analyticsScreen, false)
    // The spinner is hidden on pause even if a login request is still running, while termsAccepted
    // stays true.
    progressBar?.visibility = View.GONE
  }


  override fun onResume() {
    super.onResume()
    analyticsLogger.logAnalytics(analyticsScreen, true)
    mActivity?.apply {
      supportActionBar?.show()
    }
  }

  override fun onBackPressed(): Boolean {
    mActivity?.apply {
      analyticsLogger.logEvent(analyticsScreen, AppAnalyticsScreenDw.TERMS_BACK_PRESSED)
      // Back always goes to WelcomeFragment. Returning true marks the press as handled.
      showFragment("WelcomeFragment")
    }
    return true
  }

  override fun onStop() {
    super.onStop()
    mActivity?.apply {
      supportActionBar?.let { it.show() }
    }
  }
  companion object {
    @JvmStatic
    fun acceptTerms(termsFragment: PartnerTermsFragment) {
        // termsAccepted is set before anything else and is cleared here only when no request is
        // posted, so repeated taps post at most one login request until that request fails.
        if (!termsFragment.termsAccepted) {
          with (termsFragment) {
            termsAccepted = true
            progressBar?.let {
              it.visibility = View.VISIBLE
            }

            analyticsLogger.logEvent(analyticsScreen,
                    AppAnalyticsScreenDw.TERMS_ACCEPTED)

            // A missing value reads as "", which the check below treats as no code.
            val oAuthCode = Sp.get(mActivity).getString("OAUTH_CODE", "")
            // With no stored OAuth code no request is posted, and the spinner and accepted flag
            // set above are cleared again.
            if (oAuthCode != null && oAuthCode.isNotEmpty()) {
              val loginRequest = LoginRequest(oAuthCode)

              val endpoint: String = "/mobile/v3/login_step2"
              // The request body is the LoginRequest with the stored code. The response is parsed
              // as LoginOrSignUpUsingOAuthCodeResponseType and delivered to a new observer bound
              // to this fragment.
              PassThruRequester
                      .get(mActivity)
                      .post(endpoint,
                              null,
                              loginRequest,
                              LoginRequest::class.java,
                              null,
                              null,
                              LoginOrSignUpUsingOAuthCodeResponseType().type,
                              loginObserver(termsFragment),
                              null)
            } else {
              progressBar?.visibility = View.GONE
              termsAccepted = false
            }
          }
        }
    }

    /**
     * The answer to acceptTerms' login: the new session is stored with the time of the success and
     * the app continues as after a PIN login. A failure hides the spinner and lets continue post
     * again.
     */
    @JvmStatic
    fun loginObserver(termsFragment: PartnerTermsFragment) = object : Observer<AuthPinResponse<CoreProfile>> {
      override fun onSubscribe(d: Disposable) {
      }

      override fun onNext(authPinResponse: AuthPinResponse<CoreProfile>) {
        // The session and profile are set before the success time is written and the app is
        // started.
        UserManagerHelper.setSessionAndProfile(authPinResponse)
        with(termsFragment) {
          // This timestamp drives the dashboard's reauth check, which reads the same key.
          mActivity.getSharedPreferences().edit()
                  .putLong("AUTH_CALL_SUCCESS_DATETIME_IN_MILLIS", DateTime.now().millis).apply()
          mActivity.onAuthPinSuccess(authPinResponse)
          mActivity.startUsingApp()
        }
      }

      override fun onError(e: Throwable) {
        CLog.e("PartnerTermsFragment", e.message, e)
        termsFragment.progressBar?.visibility = View.GONE
        termsFragment.termsAccepted = false
      }

      override fun onComplete() {
      }
    }
  }
}
