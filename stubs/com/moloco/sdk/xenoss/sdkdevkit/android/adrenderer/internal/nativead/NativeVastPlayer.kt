// Stand-in for the Moloco SDK's native VAST player button: an empty clickable box (the stand-in SDK
// plays no video).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun NativeVastPlayer(onClick: () -> Unit) {
    Box(Modifier.size(20.dp).clickable(onClick = onClick))
}
