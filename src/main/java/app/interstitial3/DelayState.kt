package app.interstitial3

/**
 * The outcome of one ML delay round, sent as the "state" of ad_ml_interstitial_delay. DelayReporter
 * takes it as a number: the position in this list counted from 1 (0 is no state).
 */
enum class DelayState {
    /** The config was updated and the interstitial delay stayed the same. */
    DELAY_NOT_CHANGED,

    /** The config was updated with another interstitial delay. */
    DELAY_CHANGED,

    /** The config was already up to date. */
    CONFIG_ACTUAL,
    CONFIG_UPDATE_FAILED,
    ML_REQUEST_FAILED;

    /** The number DelayReporter.reportDelayState takes for this state. */
    val number: Int
        get() = ordinal + 1
}
