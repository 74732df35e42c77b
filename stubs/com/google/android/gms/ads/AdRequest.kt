// Stand-in for com.google.android.gms.ads.AdRequest: an AdMob request; it carries nothing.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
