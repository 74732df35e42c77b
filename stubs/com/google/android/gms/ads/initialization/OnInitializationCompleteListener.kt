// Stand-in for Google Mobile Ads' OnInitializationCompleteListener: called when initialization
// completes.
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
