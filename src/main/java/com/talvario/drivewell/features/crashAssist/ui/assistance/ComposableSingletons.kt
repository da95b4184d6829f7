/*
 * Holds ready-made composable lambdas, grouped in one nested object per screen file of the
 * crash-assist assistance feature. One lambda is the content of a navigation destination and shows
 * CrashAssistanceScreen. The others render CrashAssistanceScreenCard or CrashAssistanceContent
 * with fixed arguments, or add spacing inside a lazy list. Each lambda resolves its text through
 * stringResource when it composes, so the text follows the current configuration.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.talvario.drivewell.R
import com.google.android.gms.maps.model.LatLng

/**
 * Every field is a var holding a lambda, so the value can be reassigned.
 */
internal object ComposableSingletons {
  internal object CrashAssistanceComposeFragmentKt {
    /**
     * The NavBackStackEntry argument is ignored, so the destination always shows the screen with
     * its default arguments. The AnimatedContentScope receiver makes the lambda fit as
     * navigation-compose destination content.
     */
    internal var lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
      CrashAssistanceScreen()
    }
  }

  internal object CrashAssistanceScreenCardKt {
    // Two enabled cards stacked: one with a location, one without
    internal var lambda_1: @Composable () -> Unit = {
      Column {
        val title: String = stringResource(R.string.crash_assist_title)
        val disabledSubText: String = stringResource(R.string.crashAssistDisabledSubText)
        val goToSettings: String = stringResource(R.string.goToSettings)
        val learnMore: String = stringResource(R.string.crash_assist_learn_more)
        val dashText: String = stringResource(R.string.dash_crash_assist_text)
        val disabledText: String = stringResource(R.string.crashAssistDisabled)
        val protectedText: String = stringResource(R.string.you_are_protected)
        // The arguments are positional and most of them are Strings, so a swapped position still
        // compiles and only shows the wrong text. Their order must follow the card's parameter
        // list. The location is a fixed coordinate and the callback does nothing.
        CrashAssistanceScreenCard(
          true, LatLng(10.0, 10.0), title, dashText,
          disabledSubText, protectedText, disabledText, goToSettings, learnMore, {}
        )
        // Separates the two cards by the margin_medium dimension.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_medium)))
        // The same resources are read again instead of reusing the first card's values, so both
        // cards show identical text.
        val secondTitle: String = stringResource(R.string.crash_assist_title)
        val secondDisabledSubText: String = stringResource(R.string.crashAssistDisabledSubText)
        val secondGoToSettings: String = stringResource(R.string.goToSettings)
        val secondLearnMore: String = stringResource(R.string.crash_assist_learn_more)
        val secondDashText: String = stringResource(R.string.dash_crash_assist_text)
        val secondDisabledText: String = stringResource(R.string.crashAssistDisabled)
        // Passing null for the location exercises the card's branch without a position. The
        // protected text is resolved inline here rather than in a local.
        CrashAssistanceScreenCard(
          true, null, secondTitle, secondDashText,
          secondDisabledSubText, stringResource(R.string.you_are_protected), secondDisabledText,
          secondGoToSettings, secondLearnMore, {}
        )
      }
    }
    /**
     * Differs from the first card in lambda_1 only in passing false as the first argument.
     */
    internal var lambda_2: @Composable () -> Unit = {
      val title: String = stringResource(R.string.crash_assist_title)
      val disabledSubText: String = stringResource(R.string.crashAssistDisabledSubText)
      val goToSettings: String = stringResource(R.string.goToSettings)
      val learnMore: String = stringResource(R.string.crash_assist_learn_more)
      val dashText: String = stringResource(R.string.dash_crash_assist_text)
      val disabledText: String = stringResource(R.string.crashAssistDisabled)
      val protectedText: String = stringResource(R.string.you_are_protected)
      CrashAssistanceScreenCard(
        false, LatLng(10.0, 10.0), title, dashText,
        disabledSubText, protectedText, disabledText, goToSettings, learnMore, {}
      )
    }
  }

  internal object CrashAssistanceScreenKt {
    /**
     * Both spacers take a LazyItemScope receiver, so they serve as item content in a lazy list and
     * add margin_medium of vertical space.
     */
    internal var lambda_1: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_medium)))
    }
    internal var lambda_2: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_medium)))
    }
    /**
     * The empty List<Nothing> means the content gets no entries to list. It passes true and then
     * false as the two leading flags, and every callback is a no-op.
     */
    internal var lambda_3: @Composable () -> Unit = {
      val location: LatLng = LatLng(10.0, 10.0)
      val items = emptyList<Nothing>()
      val title: String = stringResource(R.string.crash_assist_title)
      val disabledSubText: String = stringResource(R.string.crashAssistDisabledSubText)
      val goToSettings: String = stringResource(R.string.goToSettings)
      val learnMore: String = stringResource(R.string.crash_assist_learn_more)
      val dashText: String = stringResource(R.string.dash_crash_assist_text)
      val disabledText: String = stringResource(R.string.crashAssistDisabled)
      val protectedText: String = stringResource(R.string.you_are_protected)
      CrashAssistanceContent(
        true, false, location, items, {}, title, dashText, disabledSubText,
        protectedText, disabledText, goToSettings, learnMore,
        {}, {}, {}
      )
    }
  }
}
