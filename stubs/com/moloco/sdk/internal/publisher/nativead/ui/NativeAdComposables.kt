// Stand-in for the Moloco SDK's native-ad composables (icon, title and subtitle texts, CTA button, ad
// badge): plain foundation boxes and texts, clickable where the template gives a handler. The
// stand-in SDK loads no images, so the icon is an empty box.
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal fun Modifier.clickableIf(onClick: (() -> Unit)?): Modifier =
    if (onClick != null) clickable(onClick = onClick) else this

@Composable
fun AdIcon(uri: String, onClick: (() -> Unit)?) {
    Box(Modifier.size(48.dp).clickableIf(onClick))
}

@Composable
fun NativeTextComponent(text: String, onClick: (() -> Unit)?) {
    BasicText(text, Modifier.clickableIf(onClick))
}

@Composable
fun NativeSubtitleText(text: String, onClick: (() -> Unit)?) {
    BasicText(text, Modifier.clickableIf(onClick))
}

@Composable
fun NativeAdButtons(text: String, onClick: (() -> Unit)?) {
    BasicText(text, Modifier.clickableIf(onClick))
}

@Composable
fun NativeAdBadge(modifier: Modifier) {
    BasicText("Ad", modifier)
}
