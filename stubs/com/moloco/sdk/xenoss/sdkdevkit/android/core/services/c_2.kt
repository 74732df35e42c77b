// Stand-in for the Moloco SDK's ad button types (close, skip, mute, call to action...), by name.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services

data class c_2(val name: String)
