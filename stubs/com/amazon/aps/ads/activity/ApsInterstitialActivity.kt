// Stand-in for com.amazon.aps.ads.activity.ApsInterstitialActivity, the activity Amazon shows its
// interstitials in.
package com.amazon.aps.ads.activity

import android.app.Activity

open class ApsInterstitialActivity : Activity()
