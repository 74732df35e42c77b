package focus

/** Up to five values handed to a constructor together; [kind] and [flags] say how they are read. */
class ParamBundle(@JvmField val kind: Int, @JvmField val flags: Int) {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null
    @JvmField var fourth: Any? = null
    @JvmField var fifth: Any? = null
}
