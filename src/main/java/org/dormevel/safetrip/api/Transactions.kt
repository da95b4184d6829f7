/*
 * Models a list of reward transactions, each keeping its date as text and parsing it into a Joda
 * DateTime on request.
 */
package org.dormevel.safetrip.api

import org.joda.time.DateTime

data class Transactions(val transactions: List<TransactionItem>) {
    data class TransactionItem(
        var id: Long = 0,
        var activityDate: String = "",
        var baseRewardAmount: Int = 0,
        var bonusRewardAmount: Int = 0,
        var amount: Int = 0,
        var activityType: String = "",
        var description: TransactionItemDescription = TransactionItemDescription()
    ) {
        /**
         * Joda parsing throws on the empty default date.
         */
        fun activityDate(): DateTime {
            return DateTime.parse(activityDate)
        }

        fun isValidRewardType(): Boolean {
            return true
        }
    }
}
