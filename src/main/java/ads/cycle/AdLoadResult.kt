package ads.cycle

/** An ad cycle's show state: whether it is loading, whether its mediator step is over, whether it can show. */
data class AdLoadResult(
    val isLoading: Boolean,
    val isExpired: Boolean,
    val isReady: Boolean,
)
