package adtypes

import app.ads.impression.ImpressionData

/** Keeps the show events of a controller: the impressions it shows. */
class CalendarMapper private constructor() : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? = event is ImpressionData

    companion object {
        @JvmField
        val INSTANCE = CalendarMapper()
    }
}
