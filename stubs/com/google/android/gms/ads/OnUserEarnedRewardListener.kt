// Stand-in for com.google.android.gms.ads.OnUserEarnedRewardListener: told when the user earns the
// reward of a rewarded ad.
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
