package app.lanvitec.reward

/** Hears the reward a rewarded playable grants. */
interface RewardListener {
    fun onReward()
}
