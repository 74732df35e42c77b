// Stand-in for the Moloco ad renderer's internal error, passed to a load listener.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

class c_2
