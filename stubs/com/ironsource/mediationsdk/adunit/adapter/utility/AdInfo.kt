// Stand-in for ironSource's adapter utility types: AdInfo (what a LevelPlay callback says of the ad)
// and AdData (what a network adapter is started with).
package com.ironsource.mediationsdk.adunit.adapter.utility

open class AdInfo

open class AdData
