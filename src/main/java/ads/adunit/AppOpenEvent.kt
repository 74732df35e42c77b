package ads.adunit

import app.adunit.TypedAdUnit

/**
 * A banner ad unit's load result, as posted on the ads event stream.
 */
class AppOpenEvent(val adUnit: Result) {
    class Result(val unit: TypedAdUnit, val status: AdUnitStatus)
}
