package adsource

/** A source of rewarded ads: whether it may load one now. */
interface RewardedSource {
    val isAvailable: Boolean
}
