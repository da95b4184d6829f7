package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import com.talvario.drivewell.R

/**
 * Checkbox composable with included text
 *
 * @param modifier Modifier to be applied to the checkbox/text layout
 * @param text String to be drawn alongside the checkbox
 * @param checked whether the checkbox is checked
 * @param onCheckedChange the callback to be invoked when checkbox is checked or unchecked. May be null.
 * @param enabled if false, input is ignored
 * @param colors CheckboxColors that will be used to determine the color of the Checkbox in
 * different states.
 * @param interactionSource A handle to the [Interaction]s for this checkbox indication.
 * @param textPosition Position of the text
 */
@Composable
fun CheckboxWithText(
    modifier: Modifier = Modifier,
    text: String,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    enabled: Boolean = true,
    colors: CheckboxColors = CheckboxDefaults.colors().update(
        uncheckedBorderColor = colorResource(R.color.dark_gray_2),
        checkedBorderColor = colorResource(R.color.dark_gray_2),
        checkedCheckmarkColor = colorResource(R.color.checkbox_mark_color),
        checkedBoxColor = colorResource(R.color.transparent)
    ),
    interactionSource: MutableInteractionSource? = null,
    textPosition: TextPosition = TextPosition.END
) {
    // Keyed on the callback so the wrapper keeps the same identity across recompositions until a
    // different callback is passed. toggleable needs a non-null handler, so a null callback
    // becomes a tap that does nothing.
    val noOpOnCheckedChange = remember(onCheckedChange) { { state: Boolean ->
        if (onCheckedChange != null)
            onCheckedChange(state)
    } }

    // The whole row is the touch target and carries Checkbox semantics, so tapping the text
    // toggles too.
    Row(modifier.fillMaxWidth().wrapContentHeight().toggleable(
        value = checked,
        enabled = enabled,
        role = Role.Checkbox,
        onValueChange = noOpOnCheckedChange)) {
        // The text is drawn on only one side; its padding faces the checkbox.
        if (textPosition == TextPosition.START) Text(text = text,
            modifier = Modifier.padding(end = dimensionResource(R.dimen.margin_small)).align(Alignment.CenterVertically))
        // Passing null as the checkbox's own callback leaves all input to the row's toggleable, so
        // the text and box toggle together and one tap fires the callback once.
        Checkbox(checked,
            null,
            modifier = Modifier.align(Alignment.CenterVertically),
            enabled = enabled,
            colors = colors,
            interactionSource = interactionSource)
        if (textPosition == TextPosition.END) Text(text = text,
            modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_small)).align(Alignment.CenterVertically))
    }
}

/**
 * Which side of the checkbox the label is placed on.
 */
enum class TextPosition {
    START, END
}

@Preview
@Composable
private fun CheckboxWithTextPreview() {
    MaterialTheme {
        CheckboxWithText(checked = true,
            onCheckedChange = {},
            text = "Checkbox text",
            colors = CheckboxDefaults.colors().update(
                checkedCheckmarkColor = Color.Transparent,
            )
        )
    }
}

/**
 * Copies these colors with the given ones replaced; unspecified colors fall back to the defaults.
 */
@Composable
fun CheckboxColors.update(
    checkedCheckmarkColor: Color = this.checkedCheckmarkColor,
    uncheckedCheckmarkColor: Color = this.uncheckedCheckmarkColor,
    checkedBoxColor: Color = this.checkedBoxColor,
    uncheckedBoxColor: Color = this.uncheckedBoxColor,
    disabledCheckedBoxColor: Color = this.disabledCheckedBoxColor,
    disabledUncheckedBoxColor: Color = this.disabledUncheckedBoxColor,
    disabledIndeterminateBoxColor: Color = this.disabledIndeterminateBoxColor,
    checkedBorderColor: Color = this.checkedBorderColor,
    uncheckedBorderColor: Color = this.uncheckedBorderColor,
    disabledBorderColor: Color = this.disabledBorderColor,
    disabledUncheckedBorderColor: Color = this.disabledUncheckedBorderColor,
    disabledIndeterminateBorderColor: Color = this.disabledIndeterminateBorderColor
): CheckboxColors {
    // Any argument left as Color.Unspecified falls back to this theme default, e.g.
    // update(checkedBoxColor = Color.Unspecified) yields the default checked box color.
    val defaults = CheckboxDefaults.colors()
    // Arguments are positional, so their order must match the CheckboxColors constructor exactly;
    // a swap would still compile but show wrong colors.
    return CheckboxColors(
        checkedCheckmarkColor.takeOrElse { defaults.checkedCheckmarkColor },
        uncheckedCheckmarkColor.takeOrElse { defaults.uncheckedCheckmarkColor },
        checkedBoxColor.takeOrElse { defaults.checkedBoxColor },
        uncheckedBoxColor.takeOrElse { defaults.uncheckedBoxColor },
        disabledCheckedBoxColor.takeOrElse { defaults.disabledCheckedBoxColor },
        disabledUncheckedBoxColor.takeOrElse { defaults.disabledUncheckedBoxColor },
        disabledIndeterminateBoxColor.takeOrElse { defaults.disabledIndeterminateBoxColor },
        checkedBorderColor.takeOrElse { defaults.checkedBorderColor },
        uncheckedBorderColor.takeOrElse { defaults.uncheckedBorderColor },
        disabledBorderColor.takeOrElse { defaults.disabledBorderColor },
        disabledUncheckedBorderColor.takeOrElse { defaults.disabledUncheckedBorderColor },
        disabledIndeterminateBorderColor.takeOrElse { defaults.disabledIndeterminateBorderColor }
    )
}
