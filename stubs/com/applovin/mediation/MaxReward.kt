// Stand-in for com.applovin.mediation.MaxReward: the reward a rewarded ad grants.
package com.applovin.mediation

interface MaxReward {
    val label: String
    val amount: Int
}
