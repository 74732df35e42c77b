// Stand-in for the Moloco VAST player's init event callback.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model

interface z_2
