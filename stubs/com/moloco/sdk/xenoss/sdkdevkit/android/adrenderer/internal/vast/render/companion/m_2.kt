// Stand-in for the Moloco VAST renderer's companion view state, a kind of companion ad.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion

class m_2 : i_2()
