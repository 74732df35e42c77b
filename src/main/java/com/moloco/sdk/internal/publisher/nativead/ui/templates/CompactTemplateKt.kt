/*
 * Renders a compact native ad inside NativeAdContainer as one row: the icon, a weighted text
 * column with the title and an optional subtitle, and the call-to-action button at the end. Fields
 * of the R1_2 argument are cast to ImageData, TextData and CtaData. A value of another type, or
 * null where a non-null type is cast, throws during composition.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.appcompat.widget.R1_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.AdIcon
import com.moloco.sdk.internal.publisher.nativead.ui.NativeAdButtons
import com.moloco.sdk.internal.publisher.nativead.ui.NativeSubtitleText
import com.moloco.sdk.internal.publisher.nativead.ui.NativeTextComponent

@Composable
fun CompactTemplate(
    modifier: Modifier = Modifier,
    data: R1_2) {
    // The hasHeader flag sets the row's top padding to 0dp when the container has drawn its header
    // row, and to spacingSmall (10dp) when it has not.
    NativeAdContainer(
        modifier = modifier,
        hasMedia = data.c != null,
        onMediaClick = data.h as (() -> Unit)?,
        onClick = data.i as (() -> Unit)?,
    ) { hasHeader ->
        Row(
            modifier = Modifier.padding(
                start = spacingLarge,
                top = if (hasHeader) 0.dp else spacingSmall,
                end = spacingLarge,
                bottom = spacingSmall,
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val icon = data.d as ImageData
            AdIcon(uri = icon.uri, onClick = icon.onClick)
            // weight(1f) gives the text column whatever width the icon and button leave, which
            // keeps the button at the row's end.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = spacingSmall),
            ) {
                val title = data.b as TextData
                NativeTextComponent(text = title.text, onClick = title.onClick)
                // A null subtitle is skipped, so the column then shows only the title.
                val subtitle = data.c as TextData?
                if (subtitle != null) {
                    NativeSubtitleText(text = subtitle.text, onClick = subtitle.onClick)
                }
            }
            val cta = data.g as CtaData
            NativeAdButtons(text = cta.text, onClick = cta.onClick)
        }
    }
}

val spacingSmall = (10).dp

val spacingLarge = (18).dp
