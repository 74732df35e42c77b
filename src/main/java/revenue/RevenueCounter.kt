package revenue

/**
 * Adds up the revenue of the ads shown.
 */
interface RevenueCounter {
    fun add(revenue: Double)
}
