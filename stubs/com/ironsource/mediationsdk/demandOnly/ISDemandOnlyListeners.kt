// Stand-in for ironSource's demand-only listener interfaces under their package
// com.ironsource.mediationsdk.demandOnly: the same interfaces as in com.ironsource.mediationsdk.sdk.
package com.ironsource.mediationsdk.demandOnly

typealias ISDemandOnlyInterstitialListener = com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener

typealias ISDemandOnlyRewardedVideoListener = com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener
