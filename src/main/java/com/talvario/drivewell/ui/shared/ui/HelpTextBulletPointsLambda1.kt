/*
 * Builds a fixed three-item help list and hands it to HelpTextBulletPoints, where each item pairs
 * a drawable with a title and description read from string resources.
 */
package com.talvario.drivewell.ui.shared.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talvario.drivewell.data.model.HelpTextBulletPointData

/**
 * Because stringResource is composable, the text is resolved inside this lambda on each
 * recomposition, so it follows the current locale. Items keep list order, list1 to list3, and the
 * image argument takes a raw drawable resource id.
 */
internal val HelpTextBulletPointsLambda1: @Composable () -> Unit = {
  HelpTextBulletPoints(
      helpTextBulletPointData = listOf(
          HelpTextBulletPointData(
              /* image = */com.talvario.drivewell.R.drawable.list1,
              /* title = */stringResource(id = com.talvario.drivewell.R.string.crash_assistance_no_title),
              /* description = */stringResource(id = com.talvario.drivewell.R.string.crash_yes_tip_one_new)
          ),
          HelpTextBulletPointData(
              /* image = */com.talvario.drivewell.R.drawable.list2,
              /* title = */stringResource(id = com.talvario.drivewell.R.string.crash_yes_tip_two_one_new),
              /* description = */stringResource(id = com.talvario.drivewell.R.string.crash_yes_tip_two_description)
          ),
          HelpTextBulletPointData(
              /* image = */com.talvario.drivewell.R.drawable.list3,
              /* title = */stringResource(id = com.talvario.drivewell.R.string.crash_yes_tip_three_new),
              /* description = */stringResource(id = com.talvario.drivewell.R.string.crash_yes_tip_three_description)
          )
      )
  )
}
