package com.talvario.drivewell.managers.models

import wa.b_2

/**
 * Both flags default to null, so absence stays distinct from an explicit false.
 */
data class AccountDeletionConfig(

  @b_2("enabled")
   val isAccountDeletionEnabled: Boolean? = null,

  @b_2("brickwall_dismissible")
   val isBrickWallDismissible: Boolean? = null,

  )
