package timing

/** The clock of a post-bid auction that runs on its own, apart from the shared auction timer. */
class AdCalendar {
    fun now(): Long = System.currentTimeMillis()
}
