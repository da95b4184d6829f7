/*
 * Adapts the More menu. The rewards entry starts hidden and is allowed again only when a fetched
 * balance is non-null. Three extra entries open external apps. On each resume,
 * handleRewardsRedemption may ask DataCache for rewards data; rewardsObserver then allows or
 * disables the "RewardsFragment" tag and rebuilds the list with addItems. Those subscriptions go
 * into a CompositeDisposable created in onCreate and disposed in onDestroy. Selecting an item goes
 * from its tag, through a style-name key, to a package name, and then launches the app or opens
 * its store page.
 */
package app.dormevel

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.ListView
import com.talvario.drivewell.adapters.RewardsHelper
import com.talvario.drivewell.app.MoreFragment
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.DataCache
import com.talvario.sdk.CLog
import com.talvario.drivewell.types.RewardBalance
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import org.dormevel.safetrip.R

class PartnerMoreFragment: MoreFragment() {

  /**
   * Hides the rewards entry from the More list.
   */
  override fun disableMoreTags() {
    super.disableMoreTags()
    // The `!!` throws if the base call left the disabled-tag set null.
    mDisabledMoreTags!!.add("RewardsFragment")
  }

  override fun initMoreOptionCardIdMap() {
    // The map is filled only once, so later calls keep the entries already added, including the
    // three extra style names.
    if (mMoreOptionCardIdMap.isEmpty()) {
      super.initMoreOptionCardIdMap()
      mMoreOptionCardIdMap["aarpNow"] = getString(R.string.AarpNowMoreStyleName)
      mMoreOptionCardIdMap["aarpPublications"] = getString(R.string.AarpPublicationsMoreStyleName)
      mMoreOptionCardIdMap["aarpStayingSharp"] = getString(R.string.AarpStayingSharpMoreStyleName)
    }

  }

  /**
   * These are fallback package names, used when the marketing content has no text for a key.
   */
  private  val appPackageMap = mapOf("AARP_NOW_ANDROID" to "com.aarp.app",
          "AARP_PUBLICATIONS_ANDROID" to "org.dormevel.publications",
          "AARP_STAYING_SHARP_ANDROID" to "org.dormevel.sharp")

  /**
   * Extends base [MoreFragment.processItemSelection]: launches the linked app if it is installed,
   * opens its store page otherwise, and falls back to the base flow for items without a linked app.
   */
  override fun processItemSelection(item: MoreItem) {
    // The map is rebuilt from string resources on each selection. An item's tag is matched against
    // these display style names.
    val externalLinkStyleNameMap: Map<String?, String?> = mapOf(
            mActivity.getString(R.string.AarpNowMoreStyleName) to "AARP_NOW_ANDROID",
            mActivity.getString(R.string.AarpPublicationsMoreStyleName) to "AARP_PUBLICATIONS_ANDROID",
            mActivity.getString(R.string.AarpStayingSharpMoreStyleName) to "AARP_STAYING_SHARP_ANDROID"
    )
    item?.tag?.let {
      val key = externalLinkStyleNameMap[it]
      // Marketing text wins over the built-in map. A tag outside the map gives a null key, and
      // unless marketing resolves it, that gives an empty name, which routes to the base flow
      // below.
      val packageName = mMarketing.resolve(key)?.text ?: appPackageMap[key] ?: ""
      if (packageName.isNotEmpty()) {
        try {
          // Throws NameNotFoundException when the package is not installed, which sends the user
          // to the store page in the catch below.
          requireContext().packageManager.getApplicationInfo(packageName,PackageManager.GET_META_DATA)
          val intentWithoutBackStack = requireContext().packageManager.getLaunchIntentForPackage(packageName)
          // An installed package with no launch intent leads to no action at all.
          if (intentWithoutBackStack != null) {
            try {
              startActivity(intentWithoutBackStack)
            } catch (ex: ActivityNotFoundException) {
              CLog.e("MoreFragment", "Activity not found to launch", ex)
              startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
          }
        } catch (e: PackageManager.NameNotFoundException) {
          startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
      }
      else {
        // An item with a null tag skips all of this, including the base flow.
        super.processItemSelection(item)
      }
    }
  }

  /**
   * Null until onCreate. The observer adds subscriptions through `?.`, so a subscription made
   * before onCreate is not tracked.
   */
  var disposables: CompositeDisposable? = null

  override fun setAdapter(items: List<MoreItem>) {
    val listView = mFragmentView.findViewById<ListView>(R.id.more_list)

    listView.adapter = MoreAdapter(mActivity, R.layout.more_item, items)
    setFooterIfRequired(listView)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    disposables = CompositeDisposable()
  }

  override fun onDestroy() {
    super.onDestroy()
    disposables?.dispose()
  }


  /**
   * Starts a fetch only when the placeholder message is off, rewards are enabled and RewardsHelper
   * has settings. It returns true in that case. Otherwise the rewards entry stays as
   * disableMoreTags left it: hidden.
   */
  private fun handleRewardsRedemption() : Boolean {
    val showRewardsPlaceholderText = ConfigUtils.isConfigEnabled(mActivity, mActivity.resources.getString(R.string.mobile_config_key_rewards_placeholder_message), R.bool.showRewardsPlaceholderMessage)
    RewardsHelper.init(model)
    if (!showRewardsPlaceholderText && ConfigUtils.isRewardsEnabled(mActivity) && RewardsHelper.settings() != null) {
      DataCache.get().getRewardsData(mActivity, null, rewardsObserver)
      return true
    }
    return false
  }



  /**
   * A non-null balance shows the rewards entry and a null balance or an error hides it; the list is
   * rebuilt either way.
   */
  private val rewardsObserver = object : Observer<RewardBalance> {
    override fun onSubscribe(d: Disposable) {
      // Keeps the subscription so onDestroy can cancel a fetch still in flight.
      disposables?.add(d)
    }

    override fun onNext(balance: RewardBalance) {
      if (balance.balance != null) {
        allowMoreItemTag("RewardsFragment")
      } else {
        disableMoreItemTag("RewardsFragment")
      }
      addItems()
    }

    override fun onError(e: Throwable) {
      disableMoreItemTag("RewardsFragment")
      addItems()
    }

    override fun onComplete() {
    }
  }

  override fun onResume() {
    // Runs on every resume, so the rewards entry's visibility is refreshed each time the screen
    // returns.
    super.onResume()
    // Fetch the rewards data when rewards are enabled
    handleRewardsRedemption()
  }

}
