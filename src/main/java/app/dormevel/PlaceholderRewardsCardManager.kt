package app.dormevel

import com.talvario.drivewell.cards.new_reward.NewRewardsCardManager
import com.talvario.drivewell.types.RewardBalance
import com.talvario.sdk.CLog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Rewards card manager that shows the placeholder text when the balance is missing.
 */
class PlaceholderRewardsCardManager : NewRewardsCardManager() {
  override fun getRewardsBalanceFetchObserver(): Observer<*> = object : Observer<RewardBalance> {
    // The previous subscription is disposed before the new one is stored, so only one stays active.
    override fun onSubscribe(d: Disposable) {
      dispose()
      savedDisposable = d
    }

    override fun onNext(rewardBalance: RewardBalance) {
      onRewardsBalance(rewardBalance)
    }

    // An error shows the placeholder text instead of the base class's error dialog.
    override fun onError(throwable: Throwable) {
      CLog.e("RewardsCardManager", throwable.message, throwable)
      showRewardsPlaceholderText()
    }

    override fun onComplete() {
    }
  }
  /**
   * A missing balance shows the placeholder text and returns early, so the base handler only ever
   * sees a non-null balance.
   */
  override fun onRewardsBalance(rewardBalance: RewardBalance) {
    if (rewardBalance.balance == null) {
      showRewardsPlaceholderText()
      return
    }
    super.onRewardsBalance(rewardBalance)
  }
}
