package holders

/** Holds one settable [value]. */
interface ValueHolder {
    var value: Any?
}
