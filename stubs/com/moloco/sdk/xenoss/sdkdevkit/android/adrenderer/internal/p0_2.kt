// Stand-in for the Moloco ad renderer's successful media load: the file that holds the media.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import java.io.File

class p0_2(@JvmField val a: File) : q0_2("Loaded")
