/*
 * Mutable holder of account identity fields that all start null; its toString lists only the
 * fields that are set.
 */
package com.talvario.drivewell.managers.models

class AccountDeletionMetaData {
    var accountId: String? = null
    var customerKey: String? = null
    var email: String? = null
    var mobileNum: String? = null
    var name: String? = null
    var shortUserId: String? = null
    var username: String? = null
    /**
     * Starts with a newline, then writes each non-null field on its own line, in an order that
     * differs from declaration order. For example, with email "a" and name "b" set, the result is
     * "\na\nb\n"; with nothing set, it is just "\n".
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("\n")
        email?.let {
            sb.append(it)
            sb.append('\n')
       }
        mobileNum?.let {
            sb.append(it)
            sb.append('\n')
       }
        shortUserId?.let {
            sb.append(it)
            sb.append('\n')
       }
        username?.let {
            sb.append(it)
            sb.append('\n')
       }
        accountId?.let {
            sb.append(it)
            sb.append('\n')
       }
        customerKey?.let {
            sb.append(it)
            sb.append('\n')
       }
        name?.let {
            sb.append(it)
            sb.append('\n')
       }
        return sb.toString()
    }
}
