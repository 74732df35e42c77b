package sessioninfo

import java.util.concurrent.atomic.AtomicInteger

/** The number of ad sessions counted so far. */
class SessionCounter {
    val count = AtomicInteger()
}

/** The number of ad impressions counted so far. */
class ImpressionCounter {
    val count = AtomicInteger()
}
