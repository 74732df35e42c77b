// Stand-in for the Moloco SDK's VAST ad view model (its interface and implementation); only their
// types are used.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

interface VastAdViewModel

class VastAdViewModelImpl : VastAdViewModel
