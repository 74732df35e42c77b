// Stand-in for the Moloco ad renderer's creative types.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

enum class m_2 { STATIC, MRAID, VAST }
