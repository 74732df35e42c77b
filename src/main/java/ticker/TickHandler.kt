package ticker

/** Work done on each timer tick: [beforeTick] first, then [onTick]. */
interface TickHandler {
    val beforeTick: () -> Unit
    val onTick: () -> Unit
}
