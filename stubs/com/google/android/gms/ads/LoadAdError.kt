// Stand-in for com.google.android.gms.ads.LoadAdError: why a Google ad failed to load.
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
