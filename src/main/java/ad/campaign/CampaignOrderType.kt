package ad.campaign

/** How a placement picks its campaigns: each once in turn, or at random by weight. */
enum class CampaignOrderType {
    SHOW_ONCE,
    RANDOM;

    companion object {
        /** The type a config's order code stands for: 0 shows each once, any other picks at random. */
        fun fromCode(code: Int): CampaignOrderType = if (code == 0) SHOW_ONCE else RANDOM
    }
}
