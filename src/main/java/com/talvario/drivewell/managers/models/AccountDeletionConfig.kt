/*
 * Gson-mapped account deletion flags; each stays null when its JSON key is missing.
 */
package com.talvario.drivewell.managers.models

import com.google.gson.annotations.SerializedName

data class AccountDeletionConfig(

  @SerializedName("enabled")
   val isAccountDeletionEnabled: Boolean? = null,

  @SerializedName("brickwall_dismissible")
   val isBrickWallDismissible: Boolean? = null,

  )
