/*
 * Wraps native ad content in a white, full-width Column that can be made clickable as a whole.
 * When there is media or a media click handler, it draws a 20dp header row above the content. That
 * header holds an ad badge for media and, when onMediaClick is set, a NativeVastPlayer pushed to
 * the far end. The content lambda runs in the Column's scope and is told whether the header was
 * drawn, so it can adjust its own top spacing.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.NativeAdBadge
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeVastPlayer

val nativeAdBackgroundColor = Color.White

/**
 * Full-width container for native ad templates. Shows an optional header row above the content
 * and tells the content whether that header is shown.
 */
@Composable
fun NativeAdContainer(
    modifier: Modifier = Modifier,
    hasMedia: Boolean,
    onMediaClick: (() -> Unit)?,
    onClick: (() -> Unit)?,
    content: @Composable ColumnScope.(Boolean) -> Unit
) {
    var containerModifier = modifier
        .background(nativeAdBackgroundColor)

    // clickable is added only for a non-null onClick, so a null handler leaves the container
    // without a click target.
    containerModifier = if (onClick != null) {
        containerModifier.clickable(onClick = onClick)
    } else {
        containerModifier
    }

    Column(
        modifier = containerModifier
            .fillMaxWidth()
    ) {
        // For example, hasMedia false with onMediaClick set still draws the header, holding only
        // the spacer and the player with no badge.
        val hasHeader = hasMedia || onMediaClick != null
        if (hasHeader) {
            Row(Modifier.height(20.dp)) {
                if (hasMedia) {
                    NativeAdBadge(Modifier.padding(start = 1.dp, top = 1.dp))
                }
                if (onMediaClick != null) {
                    // Pushes the button to the end of the header row
                    Spacer(Modifier.weight(1f))
                    NativeVastPlayer(onClick = onMediaClick)
                }
            }
        }

        content(this, hasHeader)
    }
}
