package app.dormevel

import app.delegate.MultiplexedDelegate
import com.talvario.drivewell.cards.new_reward.NewRewardsCardManager
import com.talvario.drivewell.types.RewardBalance
import reactive.Observer

/**
 * Rewards card manager that shows the placeholder text when the balance is missing.
 */
class PlaceholderRewardsCardManager : NewRewardsCardManager() {
  override fun getRewardsBalanceFetchObserver(): Observer = MultiplexedDelegate(13, this)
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
