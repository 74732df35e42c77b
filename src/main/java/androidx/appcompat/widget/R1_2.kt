package androidx.appcompat.widget

/**
 * A native ad's rendering context: the listeners, services and callbacks that the ad's events and
 * template read. Each field holds what the one who builds it sets.
 */
open class R1_2 {
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null
    @JvmField var h: Any? = null
    @JvmField var i: Any? = null

    constructor()

    /** A native template's data: title, subtitle, icon, rating, CTA and the two click handlers. */
    constructor(b: Any?, c: Any?, d: Any?, f: Any?, g: Any?, h: Any?, i: Any?) {
        this.b = b; this.c = c; this.d = d; this.f = f; this.g = g; this.h = h; this.i = i
    }
}
