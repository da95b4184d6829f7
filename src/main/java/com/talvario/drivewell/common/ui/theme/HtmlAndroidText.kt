/*
 * Renders an HTML string in a classic TextView embedded with AndroidView, so that links in it
 * respond to taps through LinkMovementMethod. The text, link colour, text colour and Compose
 * TextStyle are applied in the same way at creation and on every update. The factory and update
 * blocks must therefore be changed together. Colours arrive as resource ids and are resolved
 * against the TextView's own context.
 */
package com.talvario.drivewell.common.ui.theme

import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView

import com.talvario.drivewell.R
import com.talvario.drivewell.common.util.applyComposableTextStyle
import com.talvario.drivewell.util.colorResource
import com.talvario.drivewell.util.fromHtml

@Composable
fun HtmlAndroidText(
    htmlText: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    @ColorRes linkTextColorResId: Int = R.color.link_color,
    @ColorRes textColorResId: Int = R.color.dark_gray_2
) {
    // The factory runs only when the TextView is created; the update block reapplies text, colours
    // and style whenever these arguments change later.
    AndroidView(
        factory = { context->
            TextView(context).apply {
                // BulletSpan is handed to fromHtml as a span class. The update block passes the
                // same array, so a newly created view and an updated view parse the HTML alike.
                text = htmlText.fromHtml(context, arrayOf(BulletSpan::class.java))
                // This is set only in the factory because it depends on no argument. Without it,
                // links in the HTML would be shown but would not react to taps.
                movementMethod = LinkMovementMethod()
                setLinkTextColor(context.colorResource(linkTextColorResId))
                setTextColor(context.colorResource(textColorResId))
                applyComposableTextStyle(textStyle)
            }
        },
        update = { textView ->
            textView.text = htmlText.fromHtml(textView.context, arrayOf(BulletSpan::class.java))
            textView.setLinkTextColor(textView.context.colorResource(linkTextColorResId))
            textView.setTextColor(textView.context.colorResource(textColorResId))
            textView.applyComposableTextStyle(textStyle)
        },
        modifier = modifier
    )
}

@Preview(showBackground = true)
@Composable
fun HtmlAndroidTextPreview() {
    // The sample HTML comes from a string resource, and the preview is padded so the rendered text
    // sits away from the preview's edges.
    HtmlAndroidText(
        htmlText = stringResource(R.string.html_sample_string).removeSuffix(""),
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.margin_small),
            top = dimensionResource(R.dimen.margin_small)
        ))
}
