// Stand-in for the Moloco ad renderer's ad show error: what went wrong while showing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

class d_2(@JvmField val description: String)
