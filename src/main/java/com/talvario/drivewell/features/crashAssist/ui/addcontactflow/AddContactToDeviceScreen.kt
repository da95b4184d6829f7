/*
 * Connects AddContactViewModel to a stateless layout that asks the user to save a contact to the
 * device. The public composable builds a UserContactsService once, registers it as an observer of
 * the current lifecycle while the screen is shown, and passes click handlers and optional
 * marketing text to the private overload. That overload uses a string resource for any null text,
 * then lays out an image, title, description and two buttons inside ScreenScaffold. Next logs a
 * tap and asks the model to add a contact whose number and name come from resources; skip logs and
 * then calls model.skip().
 */
package com.talvario.drivewell.features.crashAssist.ui.addcontactflow

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.talvario.drivewell.R
import com.talvario.drivewell.app.UserContactsService
import com.talvario.drivewell.common.ui.theme.BorderLessButton
import com.talvario.drivewell.common.ui.theme.PrimaryButton
import com.talvario.drivewell.common.ui.theme.ScreenScaffold
import com.talvario.drivewell.common.ui.theme.TitleText
import com.talvario.drivewell.common.ui.theme.DescriptionText
import com.talvario.drivewell.common.util.requireBaseActivity

/**
 * The default view model comes from Hilt, so callers normally pass nothing; tests or other hosts
 * can supply their own instance.
 */
@Composable
fun AddContactToDeviceScreen(model: AddContactViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val activity = context.requireBaseActivity()

    val lifeCycleOwner = LocalLifecycleOwner.current
    val imageDownloadService = model.imageDownloadService

    // remember has no keys, so the service is created once and kept across recompositions. create
    // returns a nullable value; when it is null, no observer is registered and tapping next only
    // logs the event.
    var userContactService: UserContactsService? = remember {
        UserContactsService.create(activity, model.deviceContactsRetriever, imageDownloadService)
    }

    userContactService?.let { service ->
        DisposableEffect(lifeCycleOwner) {
            lifeCycleOwner.lifecycle.addObserver(service)
            onDispose {
                lifeCycleOwner.lifecycle.removeObserver(service)
            }
        }
    }

    // The model getters run on every recomposition of this function. Any that return null fall
    // back to the default strings in the private overload.
    AddContactToDeviceScreen(
        onClickNext = {
            model.logAddContactTapEvent()
            userContactService?.let {
                // The strings are read from the context at click time, so they match the resources
                // in effect at that moment.
                val number = context.getString(R.string.drivewell_contact_number)
                val name = context.getString(R.string.drivewell_contact_name)
                // Only reached with a non-null service, which addContact receives together with
                // the number and name.
                model.addContact(number, name, it)
            }
        },
        onClickSkip = {
            model.logSkipEvent()
            model.skip()
        },
        mMarketingTitleText = model.getTitle(),
        mMarketingDescText = model.getDescription(),
        mMarketingButton1Text = model.getButton1Text(),
        mMarketingButton2Text = model.getButton2Text(),
        logScreenAppear = model::logScreenAppear,
        logScreenDisappear = model::logScreenDisappear
    )
}

/**
 * Passes null for every text, so the preview shows all default resource strings. The callbacks do
 * nothing, so no view model is needed.
 */
@Preview(device = Devices.PIXEL_3A)
@Composable
fun PreviewAddContactToDeviceScreen() {
    AddContactToDeviceScreen(
        onClickNext = {},
        onClickSkip = {},
        mMarketingTitleText = null,
        mMarketingDescText = null,
        mMarketingButton1Text = null,
        mMarketingButton2Text = null,
        logScreenAppear = {},
        logScreenDisappear = {}
    )
}

/**
 * The stateless version used by both the screen and the preview. Each parameter ending in Text
 * overrides one default resource string only when it is non-null.
 */
@Composable
private fun AddContactToDeviceScreen(
    onClickNext: () -> Unit,
    onClickSkip: () -> Unit,
    mMarketingTitleText: String?,
    mMarketingDescText: String?,
    mMarketingButton1Text: String?,
    mMarketingButton2Text: String?,
    logScreenAppear: () -> Unit,
    logScreenDisappear: () -> Unit
) {
    // The inner Column fills the remaining height through weight(1f) and scrolls. This keeps the
    // two buttons below it at the bottom of the scaffold while long text scrolls above them.
    ScreenScaffold(
        modifier = {
            Modifier.fillMaxHeight().padding(
                start = dimensionResource(R.dimen.default_margin),
                top = dimensionResource(R.dimen.margin_large),
                end = dimensionResource(R.dimen.default_margin)
            )
        },
        logScreenAppear = logScreenAppear,
        logScreenDisappear = logScreenDisappear,
        content = {
            val mTitle =
                mMarketingTitleText ?: stringResource(R.string.add_drivewell_contact_screen_title)
            val mDesc =
                mMarketingDescText ?: stringResource(R.string.add_drivewell_contact_screen_desc)
            val mButton1 =
                mMarketingButton1Text
                    ?: stringResource(R.string.add_drivewell_contact_screen_button1)
            val mButton2 =
                mMarketingButton2Text
                    ?: stringResource(R.string.add_drivewell_contact_screen_button2)

            //Set the content to show in add contact screen
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
                    .padding(bottom = dimensionResource(R.dimen.margin_extra_huge))
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // contentDescription is null, so accessibility services skip the image.
                Image(
                    painter = painterResource(id = R.drawable.add_contact_icon),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().padding(bottom = dimensionResource(R.dimen.margin_medium)
                    )
                )
                TitleText(
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.default_margin),
                        end = dimensionResource(R.dimen.default_margin)
                    ),
                    text = mTitle
                )
                // Blank line between description paragraphs
                val spacedText = mDesc.replace("\n", "\n\n")
                // Doubling the newlines turns "A\nB" into "A\n\nB". Text that already has "\n\n"
                // becomes "\n\n\n\n".
                DescriptionText(
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.default_margin),
                        end = dimensionResource(R.dimen.default_margin),
                        top = dimensionResource(R.dimen.margin_tiny)
                    ),
                    text = spacedText
                )
                // This spacer sits inside the scrolling column, so it stays under the description
                // rather than above the buttons.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin)))
            }
            PrimaryButton(text = mButton1, onClick = onClickNext)
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin)))
            BorderLessButton(
                text = mButton2,
                fontSize = dimensionResource(R.dimen.small_text_size),
                onClick = onClickSkip
            )
        }
    )
}
