package dtb.ads

/**
 * The outcome of one Amazon bid request: [SuccessResult] or [FailResult].
 */
sealed class AdResult
