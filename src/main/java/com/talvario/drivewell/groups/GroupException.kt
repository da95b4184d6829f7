/*
 * Runtime exception that carries an HTTP status and the raw response body, with the body parsed
 * into an Error holding an error code string and a detail. Error.code turns that string into an
 * ERROR_CODE constant through parse. parse checks a set of constant names first, so an unknown or
 * null code gives null instead of throwing.
 */
package com.talvario.drivewell.groups

import com.talvario.sdk.util.GsonHelper
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonParseException

import com.google.gson.annotations.SerializedName

open class GroupException(var responseCode: Int, body: String) : RuntimeException(body) {
    var userMessage: String? = null
    var body: String
    var error: Error

    init {
        this.body = body
        // The body is read as JSON in the Error shape. Fields it lacks stay null; a body that is not such JSON gives an empty Error.
        error = try {
            GsonHelper.getGson().fromJson<Error>(
                this.body,
                object : TypeToken<Error>() {}.type
            ) ?: Error()
        } catch (e: JsonParseException) {
            Error()
        }
    }

    override fun toString(): String {
        // Prints the parsed error rather than the raw body or the status.
        return error.toString()
    }

    /**
     * Parsed bodies of the WebService error results
     */
    enum class ERROR_CODE {
        INTERNAL_SERVER_ERROR,
        REMOTE_SERVER_ERROR,
        NOT_SUPPORTED,
        VALIDATION_ERROR,
        CREATE_FORBIDDEN,
        UPDATE_FORBIDDEN,
        DELETE_FORBIDDEN,
        DUPLICATE_INVITATION,
        PARSE_ERROR,
        ADMIN_INVITE_ONLY,
        INVITATION_CODE_EXPIRED,
        INVITATION_CODE_LIMIT_EXCEEDED,
        WRONG_USER_USED_INVITATION_CODE,
        ADMIN_PROMOTE_ONLY,
        CANNOT_CHANGE_MEMBERSHIP_STATUS,
        CANNOT_DELETE_ADMIN,
        INVALID_INVITATION_CODE,
        MUST_SPECIFY_GROUP_OR_INVITATION_CODE;

        init {
            // The companion's loop adds the same names as this init does, and because _keySet is a
            // set the duplicates collapse.
            _keySet.add(name)
        }

        companion object {
            fun parse(status: String?): ERROR_CODE? {
                // Null becomes a string that names no constant. The set check keeps valueOf from
                // throwing IllegalArgumentException on unknown names, for example a code in
                // lowercase.
                val s = status ?: ""
                if (_keySet.contains(s)) {
                    return valueOf(s)
                }
                return null
            }
        }
    }

    class ErrorDetail {
        var description: String? = null

        override fun toString(): String {
            return "{description: $description}"
        }
    }

    class Error {
        @SerializedName("error_code_str")
        var errorCode: String? = null

        @SerializedName("error_detail")
        var errorDetail: ErrorDetail? = null

        val code: ERROR_CODE?
            get() = ERROR_CODE.parse(errorCode)

        override fun toString(): String {
            return "{error_detail: $errorDetail, error_code: $errorCode}"
        }
    }

    companion object {
        /**
         * Filled both by each constant's init and by the loop below, and read only by parse.
         */
        var _keySet: HashSet<String> = HashSet()

        init {
            for (code in ERROR_CODE.values()) {
                _keySet.add(code.name)
            }
        }
    }
}
