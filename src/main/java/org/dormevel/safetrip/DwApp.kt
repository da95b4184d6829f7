package org.dormevel.safetrip

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import app.dormevel.LoginRequest
import app.dormevel.PartnerDashboardFragment
import app.dormevel.PartnerMoreFragment
import app.dormevel.PartnerTermsFragment
import app.dormevel.AarpDwWebViewFragment
import app.dormevel.SsoLoginFragment
import com.google.gson.Gson
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.app.AppPrefs
import com.talvario.drivewell.cards.new_reward.NewRewardFragment
import com.talvario.drivewell.darkmode.DarkFragment
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.MarketingMaterialContentType
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.UserManagerHelper
import com.talvario.sdk.types.AuthPinResponse
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.util.Sp
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.dormevel.safetrip.api.Transactions
import org.joda.time.DateTime
import webview.WebViewFragmentArgs

/**
 * The partner flavour's main activity. SplashActivity opens it in place of the app's DwApp. It
 * shows the partner screens in place of the default ones (single sign-on instead of the PIN
 * welcome, the partner terms, dashboard, More list and web view), re-authenticates the stored
 * partner login, and tells the user about newly earned rewards.
 */
open class DwApp : com.talvario.drivewell.app.DwApp() {

  /**
   * Failed session reloads in a row; the fourth one signs the user out.
   */
  @JvmField
  var authFailureCount: Int = 0

  /**
   * The reward pop-up on screen, if any.
   */
  @JvmField
  var dialog: Dialog? = null

  /**
   * Created in onCreate and disposed in onDestroy, and null before onCreate.
   */
  @JvmField
  var disposables: CompositeDisposable? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    disposables = CompositeDisposable()
  }

  override fun onResume() {
    super.onResume()
    // Newly earned rewards are looked up on every return to the app while signed in.
    if (model.isAuthenticated) {
      pollTransactionHistory()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    disposables?.dispose()
  }

  override fun getNewOverrideFragment(tag: String): DwFragment? {
    return when (tag) {
      "WelcomeFragment" -> SsoLoginFragment()
      "AarpDwWebViewFragment" -> AarpDwWebViewFragment()
      "RegisterTermsFragment" -> PartnerTermsFragment()
      "DashboardFragment" -> PartnerDashboardFragment()
      "MoreFragment" -> PartnerMoreFragment()
      NewRewardFragment.TAG -> NewRewardFragment.newInstance()
      DarkFragment.TAG -> DarkFragment.newInstance()
      else -> null
    }
  }

  /**
   * Logs in again with the stored partner OAuth code, so the session stays fresh. Does nothing
   * when no code is stored.
   */
  open fun reloadSession() {
    val oAuthCode = Sp.get(this).getString("OAUTH_CODE", "")
    if (oAuthCode.isNullOrEmpty()) {
      return
    }
    PassThruRequester.get(this).post("/mobile/v3/login_step2", null, LoginRequest(oAuthCode),
        LoginRequest::class.java, null, null, LoginOrSignUpUsingOAuthCodeResponseType().type,
        sessionObserver, null)
  }

  /**
   * The answer to reloadSession. A new session is stored with the time of the success; after more
   * than three failures in a row the device is deauthorized and the partner's logout page shown.
   * The screen shown stays: the reload starts on each start of the dashboard, also one for a moment
   * under a screen that replaces another, or one pushed at the app's start (consent).
   */
  private val sessionObserver = object : Observer<AuthPinResponse<CoreProfile>> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(authPinResponse: AuthPinResponse<CoreProfile>) {
      UserManagerHelper.setSessionAndProfile(authPinResponse)
      authFailureCount = 0
      getSharedPreferences()
          .edit().also { editor ->
            editor.putLong("AUTH_CALL_SUCCESS_DATETIME_IN_MILLIS", DateTime.now().millis)
            editor.apply()
          }
    }

    override fun onError(throwable: Throwable) {
      CLog.i("DwApp", throwable.message)
      authFailureCount++
      // After more than three failed attempts the user is logged out.
      if (authFailureCount > 3) {
        CLog.i("DwApp", "Login Unsuccessfull Count: $authFailureCount")
        mUserManager.deauthorize(mDeauthorizeObserver)
        showFragment("AarpDwWebViewFragment", WebViewFragmentArgs.create(MarketingMaterialContentType.LOCAL, 0,
            AppAnalyticsScreenDw.CMT_LOGOUT_WEBVIEW, "https://secure.example/applications/user/logout/logout"))
      }
    }

    override fun onComplete() {
      fetchUserProfileData()
    }
  }

  /**
   * Runs pollTransactionHistoryApi off the main thread; errors are only logged.
   */
  open fun pollTransactionHistory() {
    Completable.fromAction { pollTransactionHistoryApi() }
        .subscribeOn(Schedulers.io())
        .subscribe(object : CompletableObserver {
          override fun onSubscribe(d: Disposable) {
            disposables?.add(d)
          }

          override fun onComplete() {
          }

          override fun onError(e: Throwable) {
            CLog.e("DwApp", e.message, e)
          }
        })
  }

  /**
   * Fetches the reward transactions of the last seven days (blocking) and shows the first valid
   * one not yet handled.
   */
  open fun pollTransactionHistoryApi() {
    val params = HashMap<String, String>()
    params["size"] = "100"
    val now = DateTime()
    // The query covers the seven days up to now, with both ends formatted as yyyyMMdd.
    params["startDate"] = now.minusDays(7).toString("yyyyMMdd")
    params["endDate"] = now.toString("yyyyMMdd")
    val method = PassThruRequester.REQUEST_METHOD.GET
    val response = PassThruRequester.get(this).synchronousRequest(method,
        "/mobile/v3/get_rewards_transactions_v2/", params, null, null, false)
    // Only the method's own success code counts.
    if (response == null || response.httpCode != method.successHttpResponseCode) {
      CLog.w("DwApp", "pollTransactionHistoryApi encountered non-200 http code: " + response?.httpCode)
      return
    }
    val body = response.response ?: ""
    if (body.isEmpty()) {
      CLog.w("DwApp", "pollTransactionHistoryApi response was empty")
      return
    }
    CLog.i("DwApp", "pollTransactionHistoryApi encountered 200 http code; raw response: $body")
    val transactions = jsonParser.fromJson(body, Transactions::class.java)
    // Oldest first, so rewards are told in the order they were earned.
    val sorted = transactions.transactions.sortedBy { it.activityDate }
    val handled = handledTransactionIds()
    val item = sorted.firstOrNull { it.isValidRewardType() && !handled.contains(it.id) } ?: return
    runOnUiThread { showRewardNotification(item, sorted) }
  }

  /**
   * Tells the user about the earned reward [item]. The transactions of [sorted] count as handled
   * from then on, so one pop-up covers the rewards found by one poll.
   */
  open fun showRewardNotification(item: Transactions.TransactionItem, sorted: List<Transactions.TransactionItem>) {
    if (isFinishing) {
      return
    }
    addHandledTransactionIds(sorted.map { it.id })
    val amount = item.amount
    dialog?.dismiss()
    dialog = AlertDialog.Builder(this)
        .setTitle(getString(R.string.reward_earned_title, amount))
        .setMessage(item.description.en)
        .setPositiveButton(R.string.OK) { _, _ -> dialog?.dismiss() }
        .setOnDismissListener { dialog = null }
        .show()
  }

  companion object {
    private const val PREF_HANDLED_TRANSACTION_IDS = "HANDLED_REWARD_TRANSACTION_IDS"

    @JvmField
    val jsonParser: Gson = Gson()

    /**
     * The ids of the reward transactions the user was already told about.
     */
    @JvmStatic
    fun handledTransactionIds(): Set<Long> =
        AppPrefs.get().getStringSet(PREF_HANDLED_TRANSACTION_IDS, emptySet())!!
            .mapNotNull { it.toLongOrNull() }.toSet()

    @JvmStatic
    fun addHandledTransactionIds(ids: Collection<Long>) {
      val all = handledTransactionIds().map { it.toString() }.toMutableSet()
      ids.forEach { all.add(it.toString()) }
      AppPrefs.get().edit().putStringSet(PREF_HANDLED_TRANSACTION_IDS, all).apply()
    }
  }
}
