package com.amazon.aps.ads.util.adview

/**
 * Merged helper, one object per role: [b] is the kind the caller built it with and [c] the
 * value it carries (AttemptDataLogger reads b to pick its Gson instance).
 */
class h_2(@JvmField val b: Int, @JvmField val c: Any?) {
    constructor(kind: Int) : this(kind, null)
}
