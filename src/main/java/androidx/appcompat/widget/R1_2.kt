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
}
