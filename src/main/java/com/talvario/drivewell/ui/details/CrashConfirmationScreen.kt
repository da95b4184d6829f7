/*
 * Renders the crash confirmation screen. CrashConfirmationScreen collects the view model's flows
 * into Compose state and passes plain values and callbacks to the stateless
 * CrashConfirmationScreenContent, which the two previews also drive with fixed data. The content
 * stacks an optional crash-id line, a red pill label, the prompt title, then either a countdown
 * escalation view or a no-escalation location view, and finally yes/no buttons. Both buttons are
 * disabled while loading, and they call back into the view model to confirm or cancel the crash.
 */
package com.talvario.drivewell.ui.details

import android.location.Address
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import com.talvario.drivewell.R
import com.talvario.drivewell.common.ui.theme.OutlinedButton
import com.talvario.drivewell.common.ui.theme.PrimaryButton
import com.talvario.drivewell.common.ui.theme.ScreenScaffold
import com.talvario.drivewell.common.ui.theme.TitleText
import com.talvario.drivewell.common.util.toSp
import com.talvario.drivewell.data.model.CrashDateTimeDisplayData
import com.google.android.gms.maps.model.LatLng

/**
 * Preview of the escalation branch: escalationFlowEnabled is true, so CrashEscalationView is shown
 * with a progress of 0.5f. showCrashId is true with a non-null id, so the crash-id line is
 * rendered as well.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun CrashConfirmationTimerScreenPreview() {
    MaterialTheme {
        CrashConfirmationScreenContent(
            loading = false,
            showCrashId = true,
            crashId = "1234567890lkasd",
            pillText = "Impact detected",
            promptText = "Do you need help?",
            promptSubText = "Let's see emergency assistance become available in: ",
            secondsText = "00:59",
            crashDateTimeText = "Today at 10:00AM",
            escalationFlowEnabled = true,
            remainingCountDownTimeProgress = 0.5f,
            remainingCountDownTime = 10,
            crashLocation = null,
            crashDateTime = null,
            crashLocationAddress = null,
            confirmCrash = {},
            cancelCrash = {},
            logScreenAppear = {},
            logScreenDisappear = {}
        )
    }
}

/**
 * Preview of the no-escalation branch: escalationFlowEnabled is false, so CrashNoEscalationView is
 * shown. secondsText is empty because that branch never receives it, and the location, date and
 * address are null.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun CrashConfirmationLocationScreenPreview() {
    MaterialTheme {
        CrashConfirmationScreenContent(
            loading = false,
            showCrashId = true,
            crashId = "1234567890lkasd",
            pillText = "Impact confirmed",
            promptText = "You gonna be OK?",
            promptSubText = "You marked this crash as false positive",
            secondsText = "",
            crashDateTimeText = "Today at 10:00AM",
            escalationFlowEnabled = false,
            remainingCountDownTimeProgress = 1f,
            remainingCountDownTime = 10,
            crashLocation = null,
            crashDateTime = null,
            crashLocationAddress = null,
            confirmCrash = {},
            cancelCrash = {},
            logScreenAppear = {},
            logScreenDisappear = {}
        )
    }
}

/**
 * Screen that asks the user to confirm or cancel a detected crash.
 */
@Composable
fun CrashConfirmationScreen(model: CrashConfirmationViewModel = hiltViewModel()) {

    // loading is passed to ScreenScaffold and also disables both answer buttons.
    val loading by model.loading.collectAsStateWithLifecycle()
    // An initialValue is supplied here, so crashId is null until the flow first emits.
    val crashId by model.crashId.collectAsStateWithLifecycle(initialValue = null)
    val escalationFlowEnabled by model.escalationFlowEnabled.collectAsStateWithLifecycle()
    val remainingSeconds by model.remainingSeconds.collectAsStateWithLifecycle()
    val remainingCountDownTimeProgress by model.remainingCountDownTimeProgress.collectAsStateWithLifecycle()
    // These texts are read directly from the model rather than collected from flows, so this
    // composable does not observe them as flows.
    val pillText = model.pillText
    val crashDateTimeText = model.crashDateTimeText
    val promptText = model.promptText
    val promptSubText by model.promptSubText.collectAsStateWithLifecycle()
    val secondsText = model.secondsText
    val crashLocation by model.location.collectAsStateWithLifecycle()
    val crashDateTime by model.crashDateTime.collectAsStateWithLifecycle()
    val crashLocationAddress by model.crashLocationAddress.collectAsStateWithLifecycle()
    // showCrashId is false here, so the crash-id line is only ever drawn from the previews.
    CrashConfirmationScreenContent(
        loading = loading,
        showCrashId = false,
        crashId = crashId,
        pillText = pillText,
        promptText = promptText,
        promptSubText = promptSubText,
        secondsText = secondsText,
        crashDateTimeText = crashDateTimeText,
        escalationFlowEnabled = escalationFlowEnabled,
        remainingCountDownTimeProgress = remainingCountDownTimeProgress,
        remainingCountDownTime = remainingSeconds,
        crashLocation = crashLocation,
        crashDateTime = crashDateTime,
        crashLocationAddress = crashLocationAddress,
        confirmCrash = { model.confirmCrash() },
        cancelCrash = { model.cancelCrash() },
        logScreenAppear = model::logScreenAppear,
        logScreenDisappear = model::logScreenDisappear
    )
}

/**
 * Stateless layout driven entirely by its parameters. escalationFlowEnabled has three states: true
 * and false each pick a middle view, and null shows neither. Both Modifier.weight and
 * align(Alignment.CenterHorizontally) are used below, which requires the scaffold's content lambda
 * to run in a ColumnScope.
 */
@Composable
private fun CrashConfirmationScreenContent(
    loading: Boolean,
    showCrashId: Boolean,
    crashId: String?,
    pillText: String,
    crashDateTimeText: String,
    promptText: String,
    promptSubText: String,
    secondsText: String,
    escalationFlowEnabled: Boolean?,
    remainingCountDownTimeProgress: Float?,
    remainingCountDownTime: Int?,
    crashLocation: LatLng?,
    crashDateTime: CrashDateTimeDisplayData?,
    crashLocationAddress: Address?,
    confirmCrash: () -> Unit,
    cancelCrash: () -> Unit,
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit,
) {
    ScreenScaffold(
        loading = loading,
        screenBackgroundColor = colorResource(id = R.color.clear_white),
        logScreenAppear = logScreenAppear,
        logScreenDisappear = logScreenDisappear
    ) {
        // The line needs both conditions: the flag alone does nothing while crashId is still null.
        // String.format fills the crash_id resource pattern with the id.
        if (showCrashId && crashId != null) {
            Text(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_small)),
                text = String.format(stringResource(id = R.string.crash_id), crashId),
                textAlign = TextAlign.End
            )
        }
        Spacer(Modifier.height(dimensionResource(id = R.dimen.margin_xlarge)))
        // RoundedCornerShape(50) rounds each corner by 50 percent of the size, giving the label a
        // capsule shape. The box is centred horizontally in the column.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .background(colorResource(R.color.caution_red), RoundedCornerShape(50))) {
            Text(
                text = pillText,
                modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.margin_medium),
                        vertical = dimensionResource(R.dimen.margin_tiny)
                    ),
                style = TextStyle(
                    color = colorResource(id = R.color.white),
                    fontSize = dimensionResource(id = R.dimen.default_text_size).toSp(),
                )
            )
        }
        Spacer(Modifier.height(dimensionResource(id = R.dimen.margin_medium)))
        TitleText(
            promptText, modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.default_margin))
        )
        Spacer(Modifier.height(dimensionResource(id = R.dimen.margin_small)))
        // Either middle view takes weight(1f), so it fills the height left in the column and
        // pushes the buttons toward the bottom. If escalationFlowEnabled is null, neither branch
        // runs and the buttons sit directly under the title.
        if (escalationFlowEnabled == true) {
            CrashEscalationView(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimensionResource(id = R.dimen.default_margin)),
                remainingCountDownTimeProgress = remainingCountDownTimeProgress,
                remainingCountDownTime = remainingCountDownTime,
                promptSubText = promptSubText,
                secondsText = secondsText,
            )
        } else if (escalationFlowEnabled == false) {
            // Only this branch receives the location, date and address values; secondsText and the
            // countdown values are not used here.
            CrashNoEscalationView(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimensionResource(id = R.dimen.default_margin)),
                crashLocation = crashLocation,
                crashDateTime = crashDateTime,
                crashDateTimeText = crashDateTimeText,
                crashLocationAddress = crashLocationAddress,
            )
        }
        Spacer(Modifier.height(dimensionResource(id = R.dimen.margin_small)))
        // enabled = !loading means no confirm call can be made while loading is true.
        PrimaryButton(
            stringResource(R.string.yes),
            enabled = !loading,
            onClick = confirmCrash
        )
        Spacer(Modifier.height(dimensionResource(id = R.dimen.default_margin)))
        // The cancel button follows the same rule as the confirm button, so neither answer can be
        // sent while loading.
        OutlinedButton(stringResource(R.string.no), enabled = !loading, onClick = cancelCrash)
        Spacer(Modifier.height(dimensionResource(id = R.dimen.margin_large)))
    }
}
