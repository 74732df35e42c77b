// Stand-in for the Moloco ad renderer's VAST adapter: what a VAST ad model is built for.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.adapter

interface j_2
