/*
 * Holds one transaction description in two languages, defaulting to empty.
 */
package org.dormevel.safetrip.api

data class TransactionItemDescription (
    var en: String = "",
    var es: String = ""
)
