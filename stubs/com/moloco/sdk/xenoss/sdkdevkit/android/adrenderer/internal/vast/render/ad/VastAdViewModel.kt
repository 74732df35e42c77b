// Stand-in for the Moloco SDK's VAST ad view model under its own name (the view model a_2) and its
// implementation; only their types are used.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

typealias VastAdViewModel = a_2

class VastAdViewModelImpl : a_2
