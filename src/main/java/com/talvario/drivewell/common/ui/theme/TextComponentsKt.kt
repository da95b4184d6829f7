/*
 * Wraps Material 3 Text in composables with app defaults and fixed styles. Text and AnnotatedText
 * pass every argument straight through, but their color, letter spacing and, for Text, line height
 * defaults are specified values. ClickableText turns anchor tags into link spans and renders them
 * through AnnotatedText. DescriptionText, SubTitleText and TitleText build a full-width TextStyle
 * from resources on top of Text. The Dialog composables set content color and typography through
 * composition locals and call Material Text directly. A specified color argument beats
 * style.color, which beats LocalContentColor, so the fixed styles pass Color.Unspecified to let
 * their style color show.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talvario.drivewell.R
import com.talvario.drivewell.common.util.toSp
import com.talvario.sdk.CLog

/**
 * Only the defaults differ from Material Text. Color, letterSpacing and lineHeight default to
 * specified values, which Material merges over style, so setting them inside style has no effect
 * unless the caller passes Color.Unspecified or TextUnit.Unspecified for that argument. For
 * example, style = TextStyle(letterSpacing = 2.sp) still renders with 0.sp. fontSize defaults to
 * Unspecified, so the size in style applies. The lineHeight default reads a dimension resource
 * through toSp, so it needs a resource context.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = colorResource(R.color.body_text_dark),
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = 0.sp,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = dimensionResource(R.dimen.desc_text_line_height).toSp(),
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current
) {
    MaterialText(
        text = text,
        color = color,
        modifier = modifier,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = style
    )
}

/**
 * Same forwarding as Text, but for an AnnotatedString, so span styles and link annotations in text
 * survive. Unlike Text, lineHeight defaults to Unspecified, so the line height in style applies.
 * Color and letterSpacing still override style as they do in Text. inlineContent maps placeholder
 * ids in the string to composables and is empty by default.
 */
@Composable
fun AnnotatedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = colorResource(R.color.body_text_dark),
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = 0.sp,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current
) {
    // Span styles inside text override these paragraph-level values for their own ranges, which is
    // how the link color and decoration from ClickableText show through.
    MaterialText(
        text = text,
        color = color,
        modifier = modifier,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        inlineContent = inlineContent,
        onTextLayout = onTextLayout,
        style = style
    )
}

/**
 * Supports anchor tags within the text.
 * Clicking the n-th link invokes the n-th action; a link without an action is logged.
 */
@Composable
fun ClickableText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = colorResource(R.color.body_text_dark),
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = 0.sp,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    clickableDecoration: TextDecoration = TextDecoration.Underline,
    clickablesTag: String = "Clickable",
    vararg actions: () -> Unit
) {
    // clickables start with <a href="url">linkText</a>
    val pattern = "<a href=\"(.*?)\">(.*?)</a>".toRegex()
    // Rebuilds the string on each composition by copying plain runs, replacing each tag with its
    // label and moving a cursor past each match. For example, "Read <a href=\"t\">terms</a> or <a
    // href=\"p\">policy</a>." becomes "Read terms or policy." with links at indices 0 and 1. If
    // only one action is passed, the second link falls to the log branch. Text without tags is
    // appended whole.
    val annotatedText = buildAnnotatedString {
        // Start of the text not yet copied. It never passes the next match start, because findAll
        // returns matches that do not overlap.
        var lastIndex = 0
        // Matches come left to right, so index is the link's position in the text. The lazy groups
        // stop at the first closing quote and the first </a>. Because . does not match line
        // breaks, a tag split across lines is left as raw text. So is any tag with extra
        // attributes, other spacing or single quotes.
        pattern.findAll(text).forEachIndexed { index, matchResult ->
            // Append text before the clickable
            val precedingText = text.substring(lastIndex, matchResult.range.first)
            // This run is empty when two tags sit next to each other or a tag opens the text, and
            // appending it then adds nothing.
            append(precedingText)

            // Extract the clickable text and URL
            val url = matchResult.groups[1]?.value ?: ""
            // The label becomes the visible link text. The href value is read only for the log
            // message below.
            val linkText = matchResult.groups[2]?.value ?: ""

            // Append the clickable part with an annotation
            withLink(
                LinkAnnotation.Clickable(
                    tag = clickablesTag,
                    styles = TextLinkStyles(
                        style = SpanStyle(
                            color = colorResource(R.color.link_color),
                            textDecoration = clickableDecoration
                        )
                    ),
                    linkInteractionListener = {
                        // Handle the click event
                        if (index in actions.indices) {
                            // The listener captures this link's index and the actions array from
                            // the same composition. A new array passed on recomposition takes
                            // effect because the string and its listeners are rebuilt.
                            actions[index]()
                        } else {
                            // A link without an action is not an error. The click is logged with
                            // the href, the label and the full source text, and nothing else
                            // happens.
                            CLog.e(
                                "TextComponents",
                                "Action not provided for clickable string with href: $url, linkText: $linkText, text: $text"
                            )
                        }
                    }
                )
            ) {
                // Only the label goes inside withLink, so the link span covers exactly the label
                // and no tag markup is shown. link_color and clickableDecoration override the
                // color and textDecoration arguments within this range.
                append(linkText)
            }

            // range.last is inclusive, so adding 1 moves the cursor just past the closing </a>.
            // Without the +1, the tag's final character would be copied into the next plain run.
            lastIndex = matchResult.range.last + 1
        }

        // Append the remaining text after the last clickable
        append(text.substring(lastIndex))
    }

    // inlineContent is not passed and stays empty. lineHeight defaults to Unspecified here, unlike
    // the resource default in Text, so a caller's style line height applies.
    AnnotatedText(
        modifier = modifier,
        text = annotatedText,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = style
    )
}

/**
 * backgroundColor only affects the preview canvas.
 */
@Preview(showBackground = true, backgroundColor = 0xFFE0F7FA)
@Composable
private fun ClickableTextPreview() {
    MaterialTheme {
        Column {
            // Renders one link with one no-op action, so a tap takes the action branch rather than
            // the log branch. Because actions is a vararg, the array is spread with *, and its
            // single lambda is bound to link index 0.
            ClickableText(
                text = "<a href=\"https://www.example.com\">Click me</a>",
                actions = *arrayOf(
                    {
                        // do something with linkText
                    }
                ),
            )
        }
    }
}

/**
 * Full-width, centered secondary text used for descriptions.
 */
@Composable
fun DescriptionText(
    text: String,
    modifier: Modifier = Modifier
) {
    // fontSize comes from style, because the fontSize parameter stays Unspecified. The lineHeight
    // is passed both as a parameter and inside style. The parameter wins, so change both together.
    // The color parameter is Color.Unspecified, so the color in style applies.
    Text(
        text, modifier = modifier.fillMaxWidth(), textAlign = TextAlign.Center,
        color = Color.Unspecified,
        lineHeight = dimensionResource(R.dimen.desc_text_line_height).toSp(),
        style = TextStyle(
            fontSize = dimensionResource(R.dimen.ca_onboarding_flow_desc).toSp(),
            fontWeight = FontWeight.Normal,
            lineHeight = dimensionResource(R.dimen.desc_text_line_height).toSp(),
            letterSpacing = 0.sp,
            color = colorResource(R.color.secondary_text_color),
        )
    )
}

/**
 * Shows DescriptionText inside a default MaterialTheme with its resource sizes and secondary
 * color.
 */
@Preview
@Composable
private fun DescriptionTextPreview() {
    MaterialTheme {
        Column {
            DescriptionText(text = "DescriptionText")
        }
    }
}

/**
 * Full-width, centered secondary text used for subtitles.
 */
@Composable
fun SubTitleText(
    text: String,
    modifier: Modifier = Modifier
) {
    // Same scheme as DescriptionText. Color.Unspecified lets the secondary color in style apply,
    // and the size comes from style. The title line height is given both as an argument and in
    // style, and the argument takes effect. Both read the same resource, so they agree.
    Text(
        text, modifier = modifier.fillMaxWidth(), textAlign = TextAlign.Center,
        color = Color.Unspecified,
        lineHeight = dimensionResource(R.dimen.text_size_title_line_height).toSp(),
        style = TextStyle(
            fontSize = dimensionResource(R.dimen.small_text_size).toSp(),
            fontWeight = FontWeight.Normal,
            lineHeight = dimensionResource(R.dimen.text_size_title_line_height).toSp(),
            letterSpacing = 0.sp,
            color = colorResource(R.color.secondary_text_color),
        )
    )
}

/**
 * Shows SubTitleText with its small size and title line height.
 */
@Preview
@Composable
private fun SubTitleTextPreview() {
    MaterialTheme {
        Column {
            SubTitleText(text = "SubTitleText")
        }
    }
}


/**
 * Like SubTitleText, but alignment is a parameter that defaults to centered. The style uses the
 * large title size, weight 700 and app_black. Passing Color.Unspecified lets app_black apply
 * instead of the body color that Text uses by default.
 */
@Composable
fun TitleText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Center,
) {
    // letterSpacing is not passed, so the 0.sp default of Text applies and matches the 0.sp in
    // style.
    Text(text, modifier = modifier.fillMaxWidth(), textAlign = textAlign,
        color = Color.Unspecified,
        lineHeight = dimensionResource(R.dimen.text_size_title_large_line_height).toSp(),
        style = TextStyle(
            fontSize = dimensionResource(R.dimen.text_size_title_large).toSp(),
            fontWeight = FontWeight.W700,
            lineHeight = dimensionResource(R.dimen.text_size_title_large_line_height).toSp(),
            letterSpacing = 0.sp,
            color = colorResource(R.color.app_black)
        ))
}

/**
 * Passes Center explicitly, which is the same as the default.
 */
@Preview
@Composable
private fun TitleTextPreview() {
    MaterialTheme {
        Column {
            TitleText(text = "TitleText", textAlign = TextAlign.Center)
        }
    }
}

/**
 * Each sample exercises one group of Text arguments against the wrapper's defaults.
 */
@Preview
@Composable
private fun TextPreview() {
    MaterialTheme {
        Column {
            // The explicit color and fontSize override the body color default and the size from
            // LocalTextStyle.
            Text(
                "TextPreview",
                color = Color.Magenta,
                fontSize = 20.sp,
                modifier = Modifier.padding(2.dp),
                textAlign = TextAlign.Center
            )
            // Uses only defaults: body_text_dark color, the resource line height, 0.sp spacing and
            // the size from LocalTextStyle.
            Text("Basic example")
            // TextDecoration.combine draws both the strike-through and the underline at once. The
            // 5.sp spacing overrides the 0.sp default.
            Text(
                "TextPreview",
                color = Color.Magenta,
                fontSize = 20.sp,
                letterSpacing = 5.sp,
                textDecoration = TextDecoration.combine(
                    listOf(
                        TextDecoration.LineThrough,
                        TextDecoration.Underline,
                    )
                ),
                modifier = Modifier.padding(2.dp)
            )
            Text(
                "TextPreview",
                color = Color.Magenta,
                fontSize = 20.sp,
                modifier = Modifier.padding(2.dp)
            )
            Text(
                "TextPreview",
                color = Color.Magenta,
                fontSize = 20.sp,
                modifier = Modifier.padding(2.dp)
            )
            Text(
                "TextPreview",
                color = Color.Magenta,
                fontSize = 20.sp,
                modifier = Modifier.padding(2.dp)
            )
            // Shows a long string with Ellipsis overflow while maxLines and softWrap keep their
            // defaults.
            Text(
                text ="TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview",
                color = Color.Magenta,
                fontSize = 20.sp,
                modifier = Modifier.padding(2.dp),
                overflow = TextOverflow.Ellipsis
            )
            // softWrap = false keeps the whole string on one line, and the default Clip overflow
            // cuts it at the available width.
            Text(
                text = "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview",
                modifier = Modifier.padding(2.dp),
                softWrap = false
            )
            // With softWrap off and Ellipsis, the single line ends in an ellipsis instead of being
            // cut off. Serif, italic and light weight are also set.
            Text(
                text = "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview",
                fontFamily = FontFamily.Serif,
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.Light,
                modifier = Modifier.padding(2.dp),
                overflow = TextOverflow.Ellipsis,
                softWrap = false
            )
            // maxLines = 3 with the default Clip overflow stops after the third line. The 5.sp
            // size fits many repetitions on each line.
            Text(
                text = "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview" +
                        "TextPreview",
                fontSize = 5.sp,
                modifier = Modifier.padding(2.dp),
                maxLines = 3,
                minLines = 1
            )
            // fillMaxWidth gives the text the full row width. The next sample instead wraps its
            // content.
            Text("TestClick", modifier = Modifier.fillMaxWidth())
            // Modifier.clickable with an empty handler makes the text respond to taps without
            // doing anything.
            Text(
                "TestClick",
                modifier = Modifier.clickable(onClick = {}),
                color = Color.Gray,
                textAlign = TextAlign.Right
            )
        }
    }
}

/**
 * @param text plain text; shown when provided
 * @param htmlText html text; shown only when text is null
 */
@Composable
fun DialogDescriptionTextSmall(
    modifier: Modifier = Modifier,
    text: String? = null,
    htmlText: String? = null,
    textColor: Color = colorResource(R.color.body_text_dark),
    textAlignment: TextAlign = TextAlign.Start
) {
    // The let block returns Unit, which is non-null, so the htmlText branch runs only when text is
    // null. When both are null, nothing is emitted. The plain branch takes its style from
    // bodySmall in the theme, while the html branch uses a fixed standard_text_size.
    text?.let {
        // onSurfaceVariant shows only if the caller passes Color.Unspecified as textColor, because
        // an explicit color argument wins over LocalContentColor. The default textColor is
        // body_text_dark.
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurfaceVariant) {
            // ProvideTextStyle merges bodySmall onto the current LocalTextStyle, and MaterialText
            // uses the merged style as its default.
            ProvideTextStyle(MaterialTheme.typography.bodySmall) {
                MaterialText(
                    it,
                    color = textColor,
                    textAlign = textAlignment,
                    modifier = modifier,
                )
            }
        }
    } ?: htmlText?.let {
        // HtmlAndroidText receives the raw html string, the caller's modifier with fillMaxWidth
        // added, and a TextStyle built from textColor, the standard size and textAlignment.
        HtmlAndroidText(
            it,
            modifier.fillMaxWidth(),
            TextStyle(
                color = textColor,
                fontSize = dimensionResource(R.dimen.standard_text_size).toSp(),
                textAlign = textAlignment
            )
        )
    }
}

/**
 * Only text is set, so this preview shows the plain-text branch.
 */
@Preview
@Composable
private fun DialogDescriptionTextPreview() {
    MaterialTheme {
        Column {
            DialogDescriptionTextSmall(text = "DialogDescriptionText"
            )
        }
    }
}

/**
 * No color is passed, so the text takes its color from titleSmall if that style sets one, and
 * otherwise from the onSurface content color provided here.
 */
@Composable
fun DialogTitleSmall(
    modifier: Modifier = Modifier,
    text: String,
    textAlignment: TextAlign = TextAlign.Start
) {
    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurface) {
        ProvideTextStyle(MaterialTheme.typography.titleSmall) {
            MaterialText(
                text,
                modifier = modifier,
                textAlign = textAlignment,
            )
        }
    }
}

/**
 * Provides the same onSurface color and titleSmall style as DialogTitleSmall, so the two render
 * identically for equal arguments.
 */
@Composable
fun DialogTitleBig(
    modifier: Modifier = Modifier,
    text: String,
    textAlignment: TextAlign = TextAlign.Start
) {
    CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurface) {
        ProvideTextStyle(MaterialTheme.typography.titleSmall) {
            MaterialText(
                text,
                modifier = modifier,
                textAlign = textAlignment,
            )
        }
    }
}

/**
 * Shows DialogTitleBig with its start-aligned default.
 */
@Preview
@Composable
private fun DialogTitleBigPreview() {
    MaterialTheme {
        Column {
            DialogTitleBig(text = "DialogTitleBig")
        }
    }
}

/**
 * Shows DialogTitleSmall with its start-aligned default.
 */
@Preview
@Composable
private fun DialogTitleSmallPreview() {
    MaterialTheme {
        Column {
            DialogTitleSmall(text = "DialogTitleSmall")
        }
    }
}
