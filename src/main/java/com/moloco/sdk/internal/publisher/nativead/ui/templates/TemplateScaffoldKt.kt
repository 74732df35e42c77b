/*
 * Lays out the shared parts of a native ad template inside NativeAdContainer: a row with the icon
 * beside a column of the title, an optional subtitle and optional rating stars, then the caller's
 * content, then the call-to-action button. The caller's content is composed in the container's
 * ColumnScope, so it stacks vertically between the info row and the button. Fields of the R1_2
 * argument are cast to the template data types. A mismatched type, or null where a non-null type
 * is cast, throws during composition.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.appcompat.widget.R1_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.AdIcon
import com.moloco.sdk.internal.publisher.nativead.ui.NativeAdButtons
import com.moloco.sdk.internal.publisher.nativead.ui.NativeAdRatingStars
import com.moloco.sdk.internal.publisher.nativead.ui.NativeSubtitleText
import com.moloco.sdk.internal.publisher.nativead.ui.NativeTextComponent

val templateHorizontalPadding = (19).dp

/**
 * Scaffolding of a native ad template: icon, title, subtitle and rating in a row,
 * followed by the given content and the call-to-action button.
 */
@Composable
fun TemplateScaffold(
    modifier: Modifier = Modifier,
    data: R1_2,
    content: @Composable ColumnScope.() -> Unit
) {
    // hasHeader sets the row's top padding: 0dp directly under the header row, and 16dp when no
    // header is drawn.
    NativeAdContainer(
        modifier = modifier,
        hasMedia = data.c != null,
        onMediaClick = data.h as (() -> Unit)?,
        onClick = data.i as (() -> Unit)?,
    ) { hasHeader ->
        Row(
            modifier = Modifier.padding(
                start = templateHorizontalPadding,
                top = if (hasHeader) 0.dp else 16.dp,
                end = templateHorizontalPadding,
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val icon = data.d as ImageData
            AdIcon(uri = icon.uri, onClick = icon.onClick)
            Column(
                modifier = Modifier.padding(start = 8.dp),
                verticalArrangement = Arrangement.Center,
            ) {
                val title = data.b as TextData
                NativeTextComponent(text = title.text, onClick = title.onClick)
                val subtitle = data.c as TextData?
                if (subtitle != null) {
                    NativeSubtitleText(text = subtitle.text, onClick = subtitle.onClick)
                }
                // The rating is optional; its value is converted with toInt() and drawn against a
                // fixed maximum of 5 stars.
                val rating = data.f as RatingData?
                if (rating != null) {
                    NativeAdRatingStars(rating = rating.value.toInt(), maxRating = 5, onClick = rating.onClick)
                }
            }
        }

        // Composed after the info row and before the button, so the template-specific content
        // appears between them.
        content()

        val cta = data.g as CtaData
        NativeAdButtons(text = cta.text, onClick = cta.onClick)
    }
}
